package com.jalnovia.cm10085;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.jalnovia.cm10085.realname.read.NfcActivity;

import net.welrelia.tongxinbang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdentityAuthenticationActivityTest {

    @Test
    public void theNumberGoesToTheReaderChosenInSettings() {
        StandIn.start();
        StandIn.signIn();
        App.setNfcWay(0);
        IdentityAuthenticationActivity activity = Robolectric.setupActivity(IdentityAuthenticationActivity.class);
        ((EditText) activity.findViewById(R.id.telephone)).setText("13912345678");
        activity.findViewById(R.id.next).performClick();
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(NfcActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("13912345678", reader.getStringExtra("billId"));
    }
}
