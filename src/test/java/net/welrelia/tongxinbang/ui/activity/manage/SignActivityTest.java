package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn("13900001111");
    }

    @Test
    public void theSignatureIsUploadedAndSubmittedThenTheIdCardIsRead() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignActivity.class).putExtra("orderNo", "D1")
                .putExtra("phoneNo", "13512340001").putExtra("orderCreateTime", "2024-05-01 10:01:00")
                .putExtra("selectCardTime", "2024-05-01 10:00:00");
        SignActivity activity = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/js_webView.html", shadowOf((WebView) activity.findViewById(R.id.sign_WebView)).getLastLoadedUrl());

        TextView agreement = activity.findViewById(R.id.sign_text);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        Intent protocol = shadowOf(activity).getNextStartedActivity();
        ShowProtocolActivity shown = Robolectric.buildActivity(ShowProtocolActivity.class, protocol).setup().get();
        assertEquals("file:///android_asset/ruwang.html", shadowOf((WebView) shown.findViewById(R.id.protocol_WebView)).getLastLoadedUrl());
        shown.getAssets().open("ruwang.html").close();

        // What the pad page hands over when the customer has signed.
        activity.signResult("data:image/jpeg;base64,AAECAwQ=");
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent realName = shadowOf(activity).getNextStartedActivity();
        assertEquals(RealNameActivity.class.getName(), realName.getComponent().getClassName());
        JSONObject record = StandIn.selling.realNames.get(0);
        assertEquals(record.getString("realNameId"), realName.getStringExtra("realNameId"));
        assertEquals("D1", record.getString("ordersNo"));
        assertEquals("13512340001", record.getString("realNameMobile"));
        String file = realName.getStringExtra("signFileName");
        assertEquals(file, record.getString("signatureUrl"));
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4}, StandIn.selling.files.get(file));
    }
}
