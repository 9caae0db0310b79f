package com.jalnovia.cm10085.user_query;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoCamera.class)
public class CertificateCheckTest {

    @Test
    public void anotherCertificateIsShotSubmittedAndItsManualCheckFollowed() {
        StandIn.start();
        StandIn.signIn();
        Step1Activity step1 = Robolectric.setupActivity(Step1Activity.class);
        ((EditText) step1.findViewById(R.id.input_phone)).setText("13912345679");
        StandIn.click(step1.findViewById(R.id.next));
        Step2Activity step2 = Robolectric.buildActivity(Step2Activity.class, StandIn.next(step1, Step2Activity.class)).setup().get();
        StandIn.click(step2.findViewById(R.id.step2_other));

        CertificateConfirmActivity confirm = Robolectric.buildActivity(CertificateConfirmActivity.class,
                StandIn.next(step2, CertificateConfirmActivity.class)).setup().get();
        Intent shoot = StandIn.next(confirm, CertificateActivity.class);
        CertificateActivity camera = Robolectric.buildActivity(CertificateActivity.class, shoot).setup().get();
        StandIn.click(camera.findViewById(R.id.shoot));
        shadowOf(confirm).receiveResult(shoot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        StandIn.click(confirm.mSubmit);

        Step3Activity step3 = Robolectric.buildActivity(Step3Activity.class, StandIn.next(confirm, Step3Activity.class)).setup().get();
        StandIn.click(step3.findViewById(R.id.submit));
        ManualCheckActivity check = Robolectric.buildActivity(ManualCheckActivity.class,
                StandIn.next(step3, ManualCheckActivity.class)).setup().get();
        assertEquals(View.VISIBLE, check.mTipWaiting.getVisibility());
        assertEquals("MC000001", check.mNumber.getText().toString());

        JSONObject record = StandIn.routes.service.manualChecks.get(0);
        record.put("STATUS", "2");
        record.put("FAILED_DESC", "证件照片不清晰");
        StandIn.click(check.findViewById(R.id.manual_check_refresh));
        StandIn.await(() -> check.mFailure.getVisibility() == View.VISIBLE);
        assertEquals("证件照片不清晰", check.mFailedDesc.getText().toString());

        StandIn.click(step1.findViewById(R.id.manual_check_records));
        ManualCheckListActivity list = Robolectric.buildActivity(ManualCheckListActivity.class,
                StandIn.next(step1, ManualCheckListActivity.class)).setup().get();
        RecyclerView rows = list.mList;
        StandIn.await(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals("审核未通过", ((TextView) rows.getChildAt(0).findViewById(R.id.status)).getText().toString());
    }
}
