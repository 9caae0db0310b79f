package net.welrelia.tongxinbang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.MainRoutes;
import backend.RealNameRoutes;
import backend.StandInServer;

import com.alibaba.fastjson.JSONObject;
import com.white.easysp.EasySP;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.model.bean.TokenBean;
import net.welrelia.tongxinbang.model.http.Api;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The stand-in server with the main app's routes; the app's server_address setting points at it. */
public final class StandIn {
    public static final StandInServer server = new StandInServer();
    public static final int port;
    public static MainRoutes routes;
    public static RealNameRoutes realName;

    static {
        try {
            port = server.listen(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Call first in each test: the server starts over with no data, the app's setting points at it. */
    public static void start() {
        routes = new MainRoutes(server);
        realName = RealNameRoutes.register(routes);
        System.setProperty("qiniu.up.host", "127.0.0.1:" + port);
        EasySP.init(RuntimeEnvironment.getApplication()).putString("server_address", "http://127.0.0.1:" + port + "/");
        Api.setTokenService(null);
    }

    /** A user with a filled-in store, signed in as the login screen leaves it. */
    public static JSONObject signIn(String mobile) {
        JSONObject user = routes.addUser(mobile, "abc12345");
        user.put("isNext", "0");
        user.put("storeName", "测试手机店");
        user.put("storeUserName", "张三");
        String token = routes.startSession(user);
        EasySP sp = EasySP.init(RuntimeEnvironment.getApplication());
        sp.putString("utoken", token);
        sp.putString("uuid", user.getString("uuid"));
        sp.putString("userAccountId", user.getString("userAccountId"));
        sp.putString("userAccountMobile", mobile);
        sp.putString("storeId", user.getString("storeId"));
        sp.putString("storeName", user.getString("storeName"));
        sp.putString("storeUserName", user.getString("storeUserName"));
        TokenBean bean = new TokenBean();
        bean.setToken(token);
        bean.setUuid(user.getString("uuid"));
        bean.setUserAccountId(user.getString("userAccountId"));
        bean.setMobile(mobile);
        bean.setStoreName(user.getString("storeName"));
        bean.setStoreUserName(user.getString("storeUserName"));
        SampleApplicationLike.tokenBean = bean;
        return user;
    }

    /** Runs the main looper until done holds (replies come from other threads), ten seconds at most. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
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

    /** The text of the last toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
