package com.jalnovia.cm10085;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalnovia.cm10085.account.LoginActivity;

import net.welrelia.tongxinbang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
    }

    @Test
    public void entriesOpenTheirScreensAndTheUpdateCheckIsTold() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("A1000001", activity.account.getText().toString());
        int[] entries = {R.id.setting_pattern, R.id.setting_notice, R.id.setting_trick, R.id.setting_about};
        Class<?>[] screens = {PatternSettingActivity.class, NoticeActivity.class, TrickActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; ++i) {
            activity.findViewById(entries[i]).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        activity.sendBroadcast(new Intent("com.jalnovia.cm10085.ACTION_UPDATE_CHECK_COMPLETE").putExtra("versionCode", App.getVersionCode() + 1));
        shadowOf(getMainLooper()).idle();
        assertEquals("发现新版本", StandIn.toast());
    }

    @Test
    public void turningThePatternOffAsksAndSignsOut() {
        PatternSettingActivity activity = Robolectric.setupActivity(PatternSettingActivity.class);
        CompoundButton toggle = activity.findViewById(R.id.pattern_toggle);
        toggle.setChecked(true);
        toggle.setChecked(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTrickEntryShowsItsTip() {
        TrickActivity activity = Robolectric.setupActivity(TrickActivity.class);
        activity.findViewById(R.id.trick_1).performClick();
        shadowOf(getMainLooper()).idle();

        String tip = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
        assertEquals(activity.getResources().getStringArray(R.array.cm_tricks)[2], tip);
    }

    @Test
    public void aboutShowsTheVersionAndGoesBack() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        assertEquals(App.getPackageInfo().versionName, activity.currentVersion.getText().toString());
        activity.findViewById(R.id.back_guide).performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
