package com.jalnovia.cm10085.kaihu.step1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.StandIn;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.step2.ReadCardActivity;

import net.welrelia.tongxinbang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickNumberActivityTest {

    @Test
    public void aLuckyNumberIsPreoccupiedAndTheCustomersCardIsReadNext() {
        StandIn.start();
        StandIn.signIn();
        App.setNfcWay(0);
        PickNumberActivity activity = Robolectric.setupActivity(PickNumberActivity.class);
        RecyclerView list = activity.findViewById(R.id.list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 6);

        activity.findViewById(R.id.rule_special).performClick();
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("已选号码：139 1234 0888", ((TextView) activity.findViewById(R.id.current)).getText().toString());
        activity.findViewById(R.id.next).performClick();
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadCardActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("13912340888", read.getStringExtra("billId"));
        assertEquals("13912340888", KaiHu.telNum);
        assertEquals("1", StandIn.routes.kaihu.numbers.get(1).getString("STATUS"));
    }
}
