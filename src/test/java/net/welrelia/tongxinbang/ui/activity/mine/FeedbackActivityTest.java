package net.welrelia.tongxinbang.ui.activity.mine;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Test
    public void feedbackReachesTheServer() {
        StandIn.start();
        StandIn.signIn("13912345678");
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("扫码时常常对不上焦");
        ((EditText) activity.findViewById(R.id.feedback_contact)).setText("zhang@example.com");
        activity.findViewById(R.id.feedback_submit).performClick();
        StandIn.await(activity::isFinishing);
        assertEquals("提交成功", StandIn.toast());
        JSONObject feedback = StandIn.home.feedback.get(0);
        assertEquals("13912345678", feedback.getString("mobile"));
        assertEquals("扫码时常常对不上焦", feedback.getString("content"));
        assertEquals("zhang@example.com", feedback.getString("contact"));
    }
}
