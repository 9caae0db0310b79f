package com.jalnovia.cm10085;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import backend.Cm10085Routes;
import backend.StandInServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

/** The stand-in server with the cm10085 routes, started once; util.Http and Retrofit point at it. */
public final class StandIn {
    public static final StandInServer server = new StandInServer();
    public static Cm10085Routes routes;

    static {
        try {
            System.setProperty("cm10085.hosts", "http://127.0.0.1:" + server.listen(0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Call first in each test: the server starts over with its first data. */
    public static void start() {
        routes = new Cm10085Routes();
        routes.register(server);
    }

    /** Signs the BOSS operator A1000001 of province 100 in, as a login leaves it. */
    public static void signIn() {
        routes.sessions.put("session-A1000001", routes.operators.get(0));
        App.setUsernames(0, new String[] {"A1000001"});
        App.setSignInType(0);
        App.setProvince("100");
        App.setAccessId("session-A1000001");
    }

    /** Runs the main looper until done holds (replies come from other threads), thirty seconds at most. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks, then runs the main looper (ButterKnife takes one click until the looper has run). */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Awaits the next screen activity starts, which must be screen, and returns its intent. */
    public static android.content.Intent next(android.app.Activity activity, Class<?> screen) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs send, awaits the code the server texts a customer and returns it. */
    public static String textedCode(Runnable send) {
        int sent = server.log().size();
        send.run();
        await(() -> server.log().size() > sent);
        java.util.regex.Matcher code = java.util.regex.Pattern.compile("验证码为(\\d{6})").matcher(server.log().get(server.log().size() - 1));
        if (!code.find()) throw new AssertionError("no code in " + server.log().get(server.log().size() - 1));
        return code.group(1);
    }

    /** The text of the last toast (App.showToast shows it in a TextView). */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
