package com.jalnovia.cm10085.kaihu.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.StandIn;

import java.util.Calendar;

import net.welrelia.tongxinbang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private static JSONObject account(String telNum, String created) {
        JSONObject account = new JSONObject();
        account.put("INDICTSEQ", "T" + telNum);
        account.put("TEL_NUM", telNum);
        account.put("CUST_NAME", "张三");
        account.put("PRODUCT_NAME", "4G飞享套餐58元");
        account.put("MARKET_NAME", "不参加活动");
        account.put("FEE", "58");
        account.put("OPERATOR", "A1000001");
        account.put("CREATE_TIME", created);
        return account;
    }

    @Test
    public void theAccountsOfThePeriodPickedAreListedWithTheirDetail() {
        StandIn.start();
        StandIn.signIn();
        StandIn.routes.kaihu.accounts.add(account("13912340888", "2026-01-05 10:00:00"));
        StandIn.routes.kaihu.accounts.add(account("13912345566", "2026-02-20 10:00:00"));
        HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.list);

        history.findViewById(R.id.period).performClick();
        Intent pick = shadowOf(history).getNextStartedActivity();
        PickDateActivity dates = Robolectric.buildActivity(PickDateActivity.class, pick).setup().get();
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.JANUARY, 1);
        dates.onStartDateSelected((Calendar) day.clone());
        day.set(2026, Calendar.JANUARY, 31);
        dates.onEndDateSelected(day);
        dates.findViewById(R.id.ok).performClick();
        shadowOf(history).receiveResult(pick, Activity.RESULT_OK, shadowOf(dates).getResultIntent());
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("2026-01-01 至 2026-01-31", ((TextView) history.findViewById(R.id.period)).getText().toString());

        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = Robolectric.buildActivity(HistoryDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals("流水号：T13912340888", ((TextView) detail.findViewById(R.id.liushuihao)).getText().toString());
    }
}
