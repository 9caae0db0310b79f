package com.jalnovia.cm10085.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.PhotoCamera;
import com.jalnovia.cm10085.StandIn;

import net.welrelia.tongxinbang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoCamera.class)
public class EnterpriseFlowTest {

    /** The first view of type in the latest dialog, laid out. */
    private static <T extends View> T inDialog(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        T view = find(dialog.getWindow().getDecorView(), type);
        view.measure(0, 0);
        view.layout(0, 0, 480, 1600);
        return view;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theAgentsCertificateIsShotTheCompanyCheckedRegisteredAndPickedAgain() {
        StandIn.start();
        StandIn.signIn();
        WayActivity way = Robolectric.setupActivity(WayActivity.class);
        StandIn.click(way.findViewById(R.id.way_camera));
        Intent shoot = StandIn.next(way, CameraActivity.class);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shoot).setup().get();
        assertEquals("请将经办人证件放入框内", ((TextView) camera.findViewById(R.id.tip)).getText().toString());
        StandIn.click(camera.findViewById(R.id.shoot));
        shadowOf(way).receiveResult(shoot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        Intent infoIntent = StandIn.next(way, AdditionalInfoActivity.class);
        AdditionalInfoActivity info = Robolectric.buildActivity(AdditionalInfoActivity.class, infoIntent).setup().get();
        StandIn.click(info.mCardType);
        StandIn.click(inDialog(RecyclerView.class).getChildAt(0));
        assertEquals("营业执照", info.mCardType.getText().toString());
        info.mNumber.setText("91110108MA01ABCD1X");
        info.mName.setText("北京星辰科技有限公司");
        info.mTelephone.setText("13912345679");
        StandIn.click(info.mNext);

        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, StandIn.next(info, CheckActivity.class)).setup().get();
        check.mRecyclerView.measure(0, 0);
        check.mRecyclerView.layout(0, 0, 480, 1600);
        View agentRow = check.mRecyclerView.getChildAt(3);
        StandIn.click(agentRow.findViewById(R.id.edit));
        ((TextView) agentRow.findViewById(R.id.value)).setText("王五");
        StandIn.click(check.mNextButton);
        ResultListActivity results = Robolectric.buildActivity(ResultListActivity.class,
                StandIn.next(check, ResultListActivity.class)).setup().get();
        StandIn.await(() -> results.mList.getAdapter().getItemCount() == 1);
        JSONObject registered = StandIn.routes.service.enterprises.get(0);
        assertEquals("王五", registered.getString("AGENT_NAME"));
        assertEquals("营业执照", registered.getString("CERT_TYPE"));

        AdditionalInfoActivity again = Robolectric.buildActivity(AdditionalInfoActivity.class, infoIntent).setup().get();
        StandIn.click(again.mLabelName);
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
        ListView companies = inDialog(ListView.class);
        companies.performItemClick(companies.getChildAt(0), 0, 0);
        assertEquals("北京星辰科技有限公司", again.mName.getText().toString());
        assertFalse(again.mNumber.isEnabled());
    }
}
