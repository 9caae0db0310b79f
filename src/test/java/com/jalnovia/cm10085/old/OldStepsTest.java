package com.jalnovia.cm10085.old;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.StandIn;
import com.jalnovia.cm10085.realname.read.NfcActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.welrelia.tongxinbang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldStepsTest {

    private static Intent next(Activity activity) {
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theTextedCodeThenTheServicePasswordLeadToTheCardReader() {
        StandIn.start();
        StandIn.signIn();
        App.setNfcWay(0);
        Step1Activity step1 = Robolectric.setupActivity(Step1Activity.class);
        ((EditText) step1.findViewById(R.id.titlebar_sms)).setText("13912345678");
        List<String> log = StandIn.server.log();
        int sent = log.size();
        step1.findViewById(R.id.getsmscode).performClick();
        StandIn.await(() -> log.size() > sent);
        Matcher code = Pattern.compile("验证码为(\\d{6})").matcher(log.get(log.size() - 1));
        code.find();
        ((EditText) step1.findViewById(R.id.input_sms_code)).setText(code.group(1));
        step1.findViewById(R.id.submit).performClick();
        Intent intent = next(step1);
        assertEquals("13912345678", StandIn.routes.service.transactions.get(intent.getStringExtra("TRANSACTIONID")));

        Step2Activity step2 = Robolectric.buildActivity(Step2Activity.class, intent).setup().get();
        ((EditText) step2.findViewById(R.id.password)).setText("123456");
        step2.findViewById(R.id.submit).performClick();

        Intent reader = next(step2);
        assertEquals(NfcActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("13912345678", reader.getStringExtra("billId"));
    }
}
