package net.welrelia.tongxinbang.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.model.bean.AddressBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddressManageActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn("13900001111");
    }

    private static AddressNewOrEditActivity fill(Intent intent, String name, String address) {
        AddressNewOrEditActivity edit = Robolectric.buildActivity(AddressNewOrEditActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.address_newOrEdit_name)).setText(name);
        ((EditText) edit.findViewById(R.id.address_newOrEdit_number)).setText("13700001234");
        ((EditText) edit.findViewById(R.id.address_newOrEdit_address)).setText(address);
        ((EditText) edit.findViewById(R.id.address_newOrEdit_code)).setText("100020");
        return edit;
    }

    private static void pickers(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) found.add((NumberPicker) view);
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) pickers(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void addsAnAddressWithItsRegionThenEditsAndDeletesIt() {
        AddressManageActivity manage = Robolectric.setupActivity(AddressManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.address_manage_list);
        manage.findViewById(R.id.titlebar_right).performClick();
        Intent newIntent = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals("new", newIntent.getStringExtra("type"));
        AddressNewOrEditActivity edit = fill(newIntent, "李四", "建国路88号");
        ((android.widget.CheckBox) edit.findViewById(R.id.address_newOrEdit_default)).setChecked(true);

        edit.findViewById(R.id.address_newOrEdit_area_ll).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_linkage_enter) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(picker.getWindow().getDecorView(), wheels);
        wheels.get(2).setValue(2);
        picker.findViewById(R.id.dialog_linkage_enter).performClick();
        assertEquals("北京市 北京市 朝阳区", ((TextView) edit.findViewById(R.id.address_newOrEdit_area)).getText().toString());

        edit.findViewById(R.id.address_newOrEdit_save).performClick();
        StandIn.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JSONObject saved = StandIn.stock.addresses.get(0);
        assertEquals("朝阳区", saved.getString("county"));
        assertEquals("1", saved.getString("isSelected"));

        shadowOf(manage).receiveResult(newIntent, Activity.RESULT_OK, null);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        View row = StandIn.row(list, 0);
        assertEquals("北京市北京市朝阳区建国路88号", ((TextView) row.findViewById(R.id.item_address_manage_list_address)).getText().toString());

        row.findViewById(R.id.item_address_manage_list_edit_ll).performClick();
        Intent editIntent = shadowOf(manage).getNextStartedActivityForResult().intent;
        AddressBean bean = editIntent.getParcelableExtra("addressBean");
        assertEquals("李四", bean.getMailingUserName());
        edit = fill(editIntent, "李四", "建国路99号");
        edit.findViewById(R.id.address_newOrEdit_save).performClick();
        StandIn.await(() -> "建国路99号".equals(StandIn.stock.addresses.get(0).getString("address")));

        row.findViewById(R.id.item_address_manage_list_top_ll).performLongClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_noTitle_TwoButton_enter) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_noTitle_TwoButton_enter).performClick();
        StandIn.await(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(StandIn.stock.addresses.isEmpty());
    }

    @Test
    public void anEmptyNameIsRefusedBeforeAnythingIsSent() {
        AddressNewOrEditActivity edit = fill(new Intent().putExtra("type", "new"), "", "建国路88号");
        edit.findViewById(R.id.address_newOrEdit_save).performClick();
        assertEquals("请输入收货人姓名", StandIn.toast());
        assertTrue(StandIn.stock.addresses.isEmpty());
        assertTrue(!edit.isFinishing());
    }
}
