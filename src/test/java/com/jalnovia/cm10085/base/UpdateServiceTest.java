package com.jalnovia.cm10085.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.h.a.a.MultipartRequest;
import com.h.a.a.ParamException;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.StandIn;

import cz.msebera.android.httpclient.Header;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.DesBase64Codec;
import util.Http;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    private Intent checkVersion() {
        Robolectric.buildService(UpdateService.class, new Intent().putExtra("province", "100")).create().startCommand(0, 1);
        StandIn.await(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
    }

    @Test
    public void theVersionCheckStoresTheAnswerAndTellsIt() {
        StandIn.routes.latestVersionCode = 7;
        App.setMultiIps(false);

        Intent done = checkVersion();
        assertEquals("com.jalnovia.cm10085.ACTION_UPDATE_CHECK_COMPLETE", done.getAction());
        assertEquals(7, done.getIntExtra("versionCode", 0));
        assertTrue(App.isMultiIps());
    }

    @Test
    public void anOutdatedClientIsToldToUpdateAtOnce() {
        StandIn.routes.minVersionCode = App.getVersionCode() + 1;

        assertEquals("com.jalnovia.cm10085.ACTION_FORCE_UPDATE_IMMEDIATELY", checkVersion().getAction());
    }

    /** Records what a util.Http request ends in: the decrypted answer, or the failure. */
    static class Outcome extends VersionCheckHandler {
        Object result;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            result = response;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
            result = error;
        }
    }

    @Test
    public void anAnswerReplayedToAnotherRequestIsRefused() {
        Outcome first = new Outcome();
        Http.getHttpClient().post(RuntimeEnvironment.getApplication(), Http.buildUrl("/front/rn/ol!getVersionInfo"), new MultipartRequest(), first);
        StandIn.await(() -> first.result != null);
        String answer = (String) first.result;
        StandIn.server.route("front/rn/ol!getVersionInfo", request -> DesBase64Codec.encryptDes(answer, Http.encryptionKey));

        Outcome second = new Outcome();
        Http.getHttpClient().post(RuntimeEnvironment.getApplication(), Http.buildUrl("/front/rn/ol!getVersionInfo"), new MultipartRequest(), second);
        StandIn.await(() -> second.result != null);
        assertTrue(second.result instanceof ParamException);
    }
}
