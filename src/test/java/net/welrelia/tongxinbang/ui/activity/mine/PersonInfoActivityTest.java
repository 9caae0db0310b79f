package net.welrelia.tongxinbang.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.white.easysp.EasySP;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {
    @Test
    public void showsTheStoreAndSignsOut() {
        StandIn.start();
        StandIn.signIn("13912345678");
        PersonInfoActivity activity = Robolectric.setupActivity(PersonInfoActivity.class);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.person_info_name)).getText().toString());
        assertEquals("13912345678", ((TextView) activity.findViewById(R.id.person_info_phone)).getText().toString());
        assertEquals("测试手机店", ((TextView) activity.findViewById(R.id.person_info_shop)).getText().toString());

        activity.findViewById(R.id.person_info_logout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", EasySP.init(activity).getString("utoken"));
        assertNull(SampleApplicationLike.tokenBean);
    }
}
