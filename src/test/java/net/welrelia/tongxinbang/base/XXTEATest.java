package net.welrelia.tongxinbang.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.welrelia.tongxinbang.R;

@RunWith(RobolectricTestRunner.class)
public class XXTEATest {

    @Test
    public void requestParamRoundTripsAndShortTextPassesThrough() {
        String json = "{\"mobile\":\"13912345678\",\"name\":\"张三\"}";
        String hex = XXTEA.encrypt(json, "key");
        assertNotEquals(json, hex);
        assertEquals(json, XXTEA.decrypt(hex, "key"));
        assertEquals("short", XXTEA.decrypt("short", "key"));
        assertEquals("通信帮", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
