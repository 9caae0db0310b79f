package net.welrelia.tongxinbang;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.HomeRoutes;
import backend.MainRoutes;
import backend.RealNameRoutes;
import backend.SellingRoutes;
import backend.SignInRoutes;
import backend.StandInServer;
import backend.StockRoutes;
import backend.StoreRoutes;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.white.easysp.EasySP;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.model.bean.TokenBean;
import net.welrelia.tongxinbang.model.http.Api;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The stand-in server with the main app's routes; the app's server_address and image.host settings point at it. */
public final class StandIn {
    public static final StandInServer server = new StandInServer();
    public static final int port;
    public static MainRoutes routes;
    public static SellingRoutes selling;
    public static StoreRoutes store;
    public static SignInRoutes signInRoutes;
    public static HomeRoutes home;
    public static RealNameRoutes realName;
    public static StockRoutes stock;

    static {
        try {
            port = server.listen(Integer.getInteger("standin.port", 0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Call first in each test: the server starts over with no data, the app's setting points at it. */
    public static void start() {
        // The Application reads the stored sign-in on a thread of its own, ending with its activity
        // callbacks: wait for it, or it may overwrite the sign-in below.
        await(() -> !((List<?>) ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks")).isEmpty());
        routes = new MainRoutes(server);
        selling = SellingRoutes.register(routes);
        store = StoreRoutes.register(routes, selling);
        signInRoutes = SignInRoutes.register(routes);
        home = HomeRoutes.register(routes);
        realName = RealNameRoutes.register(routes, selling);
        stock = StockRoutes.register(routes, selling);
        System.setProperty("qiniu.up.host", "127.0.0.1:" + port);
        System.setProperty("image.host", "127.0.0.1:" + port);
        EasySP.init(RuntimeEnvironment.getApplication()).putString("server_address", "http://127.0.0.1:" + port + "/");
        Api.setTokenService(null);
        // ButterKnife's click debouncer is static; a tap in the last test may have left it off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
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

    /** The user allows what the app asks for (location, storage, phone, calls, camera). */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA);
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

    /** The text of the last toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The view of a list's row, the list laid out full width with every row shown. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
