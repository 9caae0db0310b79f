package com.jalnovia.cm10085.broadband;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.StandIn;
import com.jalnovia.cm10085.broadband.step1.MainActivity;
import com.jalnovia.cm10085.broadband.step1.SelectDistrictActivity;
import com.jalnovia.cm10085.broadband.step2.ChangePackageActivity;
import com.jalnovia.cm10085.broadband.step2.GeneralInfoActivity;
import com.jalnovia.cm10085.broadband.step2.NumberVerifyActivity;
import com.jalnovia.cm10085.broadband.step3.SelectProductActivity;
import com.jalnovia.cm10085.broadband.step3.SelectProductListActivity;
import com.jalnovia.cm10085.broadband.step4.activity.KuandaiSubmitSuccessActivity;
import com.jalnovia.cm10085.broadband.step4.activity.PPPoEElectronicOrderActivity;
import com.jalnovia.cm10085.broadband.step4.activity.PPPoEPayTypeActivity;
import com.jalnovia.cm10085.broadband.step4.activity.SubmitActivity;
import com.jalnovia.cm10085.nopaper.SignActivity;

import java.util.List;

import net.welrelia.tongxinbang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BroadbandFlowTest {

    private static <T extends Activity> T open(Class<T> screen, Activity from) {
        return Robolectric.buildActivity(screen, StandIn.next(from, screen)).setup().get();
    }

    /** Taps the row of list that shows text, once the list holds it. */
    private static void tapRow(RecyclerView list, String text) {
        StandIn.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 1600);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((TextView) list.getChildAt(i)).getText().toString().startsWith(text)) {
                    StandIn.click(list.getChildAt(i));
                    return true;
                }
            }
            return false;
        });
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void anAddressTheOwnersNumberAProductAndTheSignedOrderMakeABroadband() {
        StandIn.start();
        StandIn.signIn();
        SelectDistrictActivity district = Robolectric.setupActivity(SelectDistrictActivity.class);
        type(district, R.id.filter, "海淀");
        tapRow(district.findViewById(R.id.recycler_view), "海淀区");

        MainActivity address = open(MainActivity.class, district);
        RecyclerView levels = address.findViewById(R.id.selection_list);
        type(address, R.id.input_name, "知春");
        tapRow(address.findViewById(R.id.recycler_view), "知春里小区");
        for (String level : new String[] {"1号楼", "1单元", "1层", "101"}) tapRow(levels, level);
        type(address, R.id.input_name, "中关村");
        tapRow(address.findViewById(R.id.recycler_view), "中关村小区");
        StandIn.click(address.findViewById(R.id.next)); // another address starts its levels again
        assertEquals("请选择到门牌", StandIn.toast());
        for (String level : new String[] {"1号楼", "2单元", "2层", "202"}) tapRow(levels, level);
        StandIn.click(address.findViewById(R.id.next));

        NumberVerifyActivity verify = open(NumberVerifyActivity.class, address);
        assertEquals("海淀区中关村小区1号楼2单元2层202", verify.getIntent().getStringExtra("address"));
        ((ViewPager) verify.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        type(verify, R.id.input_number, "13912345678");
        type(verify, R.id.input_sms_code, StandIn.textedCode(() -> StandIn.click(verify.findViewById(R.id.btn_getSmsCode))));
        StandIn.click(verify.findViewById(R.id.next));

        GeneralInfoActivity info = open(GeneralInfoActivity.class, verify);
        TextView packageName = info.findViewById(R.id.package_name);
        StandIn.await(() -> packageName.length() > 0);
        StandIn.click(info.findViewById(R.id.change_package));
        Intent change = StandIn.next(info, ChangePackageActivity.class);
        ChangePackageActivity packages = Robolectric.buildActivity(ChangePackageActivity.class, change).setup().get();
        tapRow(packages.findViewById(R.id.package_list), "4G飞享套餐88元");
        StandIn.click(packages.findViewById(R.id.confirm));
        StandIn.await(packages::isFinishing);
        shadowOf(info).receiveResult(change, shadowOf(packages).getResultCode(), null);
        StandIn.await(() -> packageName.getText().toString().equals("4G飞享套餐88元"));
        StandIn.click(info.findViewById(R.id.next));

        SelectProductActivity groups = open(SelectProductActivity.class, info);
        tapRow(groups.findViewById(R.id.recycler_view), "100M宽带");
        SelectProductListActivity products = open(SelectProductListActivity.class, groups);
        tapRow(products.findViewById(R.id.recycler_view), "100M包年宽带");
        StandIn.click(products.findViewById(R.id.next));

        SubmitActivity form = open(SubmitActivity.class, products);
        type(form, R.id.input_password, "pppoe123");
        type(form, R.id.input_cof_pwd, "pppoe123");
        type(form, R.id.input_contact_name, "张三");
        type(form, R.id.input_contact_phone, "13912345678");
        StandIn.click(form.findViewById(R.id.appointment));
        StandIn.click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.click(form.findViewById(R.id.pay_type_detal));
        Intent pick = StandIn.next(form, PPPoEPayTypeActivity.class);
        PPPoEPayTypeActivity payTypes = Robolectric.buildActivity(PPPoEPayTypeActivity.class, pick).setup().get();
        RecyclerView payList = payTypes.findViewById(R.id.recyler_view);
        StandIn.await(() -> payList.getAdapter().getItemCount() == 2);
        payList.measure(0, 0);
        payList.layout(0, 0, 480, 800);
        StandIn.click(payList.getChildAt(1));
        StandIn.click(payTypes.findViewById(R.id.done_button));
        shadowOf(form).receiveResult(pick, shadowOf(payTypes).getResultCode(), shadowOf(payTypes).getResultIntent());
        StandIn.click(form.findViewById(R.id.done_button));

        PPPoEElectronicOrderActivity order = open(PPPoEElectronicOrderActivity.class, form);
        View agreements = order.findViewById(R.id.agreements);
        StandIn.await(() -> ((ViewGroup) agreements).getChildCount() == 1);
        StandIn.click(order.findViewById(R.id.sign));
        Intent sign = StandIn.next(order, SignActivity.class);
        SignActivity pad = Robolectric.buildActivity(SignActivity.class, sign).setup().get();
        View signView = pad.findViewById(R.id.signView);
        signView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signView.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 60, 40, 0));
        StandIn.click(pad.findViewById(R.id.ok));
        shadowOf(order).receiveResult(sign, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        ((CheckBox) agreements.findViewById(R.id.checkbox)).setChecked(true);
        StandIn.click(order.findViewById(R.id.submit));
        StandIn.next(order, KuandaiSubmitSuccessActivity.class);

        JSONObject submitted = StandIn.routes.service.broadbandOrders.get(0);
        assertEquals("1", submitted.getString("STATUS"));
        assertEquals("A110108001-1-2-2-2", submitted.getString("ADDR_CODE"));
        assertEquals("P100Y", submitted.getString("PRODUCT_ID"));
        assertEquals("2", submitted.getString("PAY_TYPE"));
    }

    @Test
    public void theOwnersNumberIsCheckedAfterTheScreenIsRecreated() {
        StandIn.start();
        StandIn.signIn();
        ActivityController<NumberVerifyActivity> controller = Robolectric.buildActivity(NumberVerifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NumberVerifyActivity.class).putExtra("address", "海淀区中关村小区1号楼2单元2层202")).setup();
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        NumberVerifyActivity verify = controller.get();
        assertEquals(2, ((ViewPager) verify.findViewById(R.id.pager)).getCurrentItem());
        type(verify, R.id.input_number, "13912345678");
        type(verify, R.id.input_sms_code, StandIn.textedCode(() -> StandIn.click(verify.findViewById(R.id.btn_getSmsCode))));
        StandIn.click(verify.findViewById(R.id.next));
        StandIn.next(verify, GeneralInfoActivity.class);
    }
}
