package com.jalnovia.cm10085.old;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.StandIn;
import com.jalnovia.cm10085.realname.read.NfcActivity;

import net.welrelia.tongxinbang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldStepsTest {

    @Test
    public void theTextedCodeThenTheServicePasswordLeadToTheCardReader() {
        StandIn.start();
        StandIn.signIn();
        App.setNfcWay(0);
        Step1Activity step1 = Robolectric.setupActivity(Step1Activity.class);
        ((EditText) step1.findViewById(R.id.titlebar_sms)).setText("13912345678");
        ((EditText) step1.findViewById(R.id.input_sms_code)).setText(StandIn.textedCode(() -> StandIn.click(step1.findViewById(R.id.getsmscode))));
        StandIn.click(step1.findViewById(R.id.submit));
        Intent intent = StandIn.next(step1, Step2Activity.class);
        assertEquals("13912345678", StandIn.routes.service.transactions.get(intent.getStringExtra("TRANSACTIONID")));

        Step2Activity step2 = Robolectric.buildActivity(Step2Activity.class, intent).setup().get();
        ((EditText) step2.findViewById(R.id.password)).setText("123456");
        StandIn.click(step2.findViewById(R.id.submit));

        Intent reader = StandIn.next(step2, NfcActivity.class);
        assertEquals("13912345678", reader.getStringExtra("billId"));
    }
}
