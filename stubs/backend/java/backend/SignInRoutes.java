// Stand-in for the main app server's sign-in part: SMS codes (written to the server log), register,
// store info, sign-in by password, password reset, and the client id, device and log uploads.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.welrelia.tongxinbang.app.Constants;
import net.welrelia.tongxinbang.base.XXTEA;

public final class SignInRoutes {
    public static final String FAILED = "0000001";

    private final MainRoutes routes;
    private final SecureRandom random = new SecureRandom();
    /** The last code sent to each mobile; a code is good for one use. */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Uploads kept as they came: device info on sign-in, operator logs, crash logs. */
    public final List<JSONObject> loginLogs = new CopyOnWriteArrayList<>();
    public final List<Object> operatorLogs = new CopyOnWriteArrayList<>();
    public final List<Object> errorLogs = new CopyOnWriteArrayList<>();

    private SignInRoutes(MainRoutes routes) {
        this.routes = routes;
    }

    public static SignInRoutes register(MainRoutes routes) {
        SignInRoutes r = new SignInRoutes(routes);
        routes.open("userRegister/sendCode", (request, p, user) -> r.sendCode(p.getString("mobile"), "注册"));
        routes.open("userRegister/validateCode", (request, p, user) -> r.useCode(p.getString("mobile"), p.getString("code"))
                ? routes.ok("success") : routes.fail(FAILED, "验证码错误"));
        routes.open("userRegister/require", (request, p, user) -> routes.ok(r.require(p)));
        routes.open("userRegister/storeInfo", (request, p, user) -> routes.ok(r.storeInfo(p, user)));
        routes.signedIn("userRegister/isNext", (request, p, user) -> {
            JSONObject status = new JSONObject(true);
            status.put("storeId", user.getString("storeId"));
            status.put("status", user.getString("auditStatus"));
            return routes.ok(status);
        });
        routes.open("user/appLogin", (request, p, user) -> r.login(p));
        routes.signedIn("user/appLoginLog", (request, p, user) -> {
            r.loginLogs.add(p);
            return routes.ok("success");
        });
        routes.open("user/getMobileCode", (request, p, user) -> routes.users.containsKey(String.valueOf(p.getString("mobile")))
                ? r.sendCode(p.getString("mobile"), "找回密码") : routes.fail(FAILED, "该手机号未注册"));
        routes.open("user/forgetPassword", (request, p, user) -> {
            JSONObject account = routes.users.get(String.valueOf(p.getString("mobile")));
            if (account == null || !r.useCode(p.getString("mobile"), p.getString("code"))) {
                return routes.fail(FAILED, "验证码错误");
            }
            account.put("password", p.getString("newPassword"));
            return routes.ok("success");
        });
        routes.signedIn("push/insert", (request, p, user) -> {
            user.put("clientId", p.getString("clientId"));
            return routes.ok("success");
        });
        r.logUpload("operatorTime/insert", r.operatorLogs);
        r.logUpload("errorLog/insert", r.errorLogs);
        return r;
    }

    private String sendCode(String mobile, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        routes.server.log("SMS to " + mobile + ": 您的" + purpose + "验证码为" + code);
        return routes.ok("success");
    }

    private boolean useCode(String mobile, String code) {
        return mobile != null && code != null && codes.remove(mobile, code);
    }

    /** Registers a user (RegisterBean: code "000" on success, else the reason in result). */
    private JSONObject require(JSONObject p) {
        String mobile = String.valueOf(p.getString("mobile"));
        JSONObject reply = new JSONObject(true);
        if (routes.users.containsKey(mobile)) {
            reply.put("code", "001");
            reply.put("result", "该手机号已注册");
        } else if (!useCode(mobile, p.getString("code"))) {
            reply.put("code", "002");
            reply.put("result", "验证码错误");
        } else {
            JSONObject user = routes.addUser(mobile, p.getString("password"));
            reply.put("code", "000");
            reply.put("result", "注册成功");
            reply.put("storeId", user.getString("storeId"));
            reply.put("userAccountId", user.getString("userAccountId"));
        }
        return reply;
    }

    /**
     * Fills in the store of the user named by userAccountId and storeMobile (StoreInfoBean: code
     * "200" and the signed-in user). Open to a user whose store isn't filled in yet, else only to
     * that user signed in.
     */
    private JSONObject storeInfo(JSONObject p, JSONObject signedIn) {
        JSONObject user = routes.users.get(String.valueOf(p.getString("storeMobile")));
        JSONObject reply = new JSONObject(true);
        if (user == null || !user.getString("userAccountId").equals(p.getString("userAccountId"))
                || !("1".equals(user.getString("isNext")) || user == signedIn)) {
            reply.put("code", "401");
            reply.put("msg", "用户信息有误");
            return reply;
        }
        for (String key : new String[] {"storeName", "storeUserName", "province", "city", "county", "longitude",
                "dimension", "consumerCode", "auditStatus"}) {
            user.put(key, p.getString(key));
        }
        user.put("address", p.getString("storeAddress"));
        user.put("areaName", p.getString("county"));
        user.put("isNext", "0");
        routes.startSession(user);
        reply.put("code", "200");
        reply.put("msg", "提交成功");
        reply.put("userInfo", tokenBean(user));
        return reply;
    }

    private String login(JSONObject p) {
        JSONObject user = routes.users.get(String.valueOf(p.getString("userName")));
        if (user == null || !user.getString("password").equals(p.getString("password"))) {
            return routes.fail(FAILED, "用户名或密码错误");
        }
        routes.startSession(user);
        loginLogs.add(p);
        return routes.ok(tokenBean(user));
    }

    /** The user as the app's TokenBean reads it. */
    private static JSONObject tokenBean(JSONObject user) {
        JSONObject bean = new JSONObject(true);
        for (String key : new String[] {"address", "areaId", "areaName", "storeName", "storeUserName", "token",
                "userAccountId", "uuid", "mobile", "officeId", "storeCategory", "storeId", "isNext"}) {
            bean.put(key, user.getString(key));
        }
        return bean;
    }

    /** A list upload (requestParam is a JSON array); success with no result marks it uploaded. */
    private void logUpload(String path, List<Object> kept) {
        routes.server.route(path, request -> {
            if (routes.user(request) == null) return routes.fail(MainRoutes.EXPIRED, "登录已失效，请重新登录");
            JSONArray list = JSON.parseArray(XXTEA.decrypt(request.param("requestParam"), Constants.KEY).trim());
            kept.addAll(list);
            return routes.fail(MainRoutes.OK, "成功");
        });
    }
}
