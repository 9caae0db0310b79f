package com.jalnovia.cm10085.kaihu.step1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnovia.cm10085.StandIn;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.welrelia.tongxinbang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KaiHuMoreActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
    }

    private static <T extends Activity> T open(Activity from, int entry, Class<T> screen) {
        from.findViewById(entry).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aPreoccupiedNumberIsListedAndItsStateTold() {
        StandIn.routes.kaihu.numbers.get(0).put("STATUS", "1");
        StandIn.routes.kaihu.numbers.get(0).put("PREEMPT_BY", "A1000001");
        StandIn.routes.kaihu.numbers.get(0).put("PREEMPT_TIME", "2026-01-02 10:00");
        KaiHuMoreActivity more = Robolectric.setupActivity(KaiHuMoreActivity.class);

        QueryPreemptionActivity preemption = open(more, R.id.more_query_preemption, QueryPreemptionActivity.class);
        RecyclerView list = preemption.findViewById(R.id.list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);

        QueryPhoneStatusActivity status = open(more, R.id.more_query_status, QueryPhoneStatusActivity.class);
        ((EditText) status.findViewById(R.id.input_number)).setText("13912340001");
        status.findViewById(R.id.query).performClick();
        StandIn.await(() -> "号码状态：已预占".equals(((TextView) status.findViewById(R.id.phone_status)).getText().toString()));
    }

    @Test
    public void aMainNumberProvesItselfByTheCodeSentToIt() {
        MainNumberCheckActivity check = Robolectric.setupActivity(MainNumberCheckActivity.class);
        ((EditText) check.findViewById(R.id.number)).setText("13912345678");
        check.findViewById(R.id.send_sms).performClick();
        List<String> log = StandIn.server.log();
        StandIn.await(() -> !log.isEmpty() && !check.findViewById(R.id.send_sms).isEnabled());
        Matcher code = Pattern.compile("SMS to 13912345678: .*?(\\d{6})").matcher(log.get(log.size() - 1));
        code.find();
        ((EditText) check.findViewById(R.id.code)).setText(code.group(1));
        check.findViewById(R.id.next).performClick();
        StandIn.await(check::isFinishing);

        assertEquals("13912345678", shadowOf(check).getResultIntent().getStringExtra("mainNumber"));
        assertEquals(MainNumberSuccessActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }
}
