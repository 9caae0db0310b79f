// Stand-in for the main app's server: it reads requestParam with the app's own XXTEA and
// Constants.KEY, answers in the HttpResult envelope (retCode/retInfo/retResult, retResult
// encrypted the same way) and keeps the signed-in users; each part's route set registers on it.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.welrelia.tongxinbang.app.Constants;
import net.welrelia.tongxinbang.base.XXTEA;

public class MainRoutes {
    public static final String OK = "0000000";
    public static final String EXPIRED = "0000019";

    /** A route of the main app: the request, its decoded requestParam and the signed-in user. */
    public interface Handler {
        String handle(StandInServer.Request request, JSONObject params, JSONObject user) throws Exception;
    }

    public final StandInServer server;
    /** Users by mobile: userAccountId, mobile, password, uuid, token, storeId, storeName, ... */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);

    public MainRoutes(StandInServer server) {
        this.server = server;
    }

    /** A route open to anyone (sign-in, register, logs). */
    public void open(String path, Handler handler) {
        server.route(path, request -> handler.handle(request, params(request), user(request)));
    }

    /** A route for a signed-in user; others get the expired-login code. */
    public void signedIn(String path, Handler handler) {
        server.route(path, request -> {
            JSONObject user = user(request);
            return user == null ? fail(EXPIRED, "登录已失效，请重新登录") : handler.handle(request, params(request), user);
        });
    }

    public JSONObject params(StandInServer.Request request) {
        String param = request.param("requestParam");
        if (param == null || param.isEmpty()) return new JSONObject();
        JSONObject json = JSON.parseObject(XXTEA.decrypt(param, Constants.KEY).trim());
        return json == null ? new JSONObject() : json;
    }

    public JSONObject user(StandInServer.Request request) {
        String token = request.headers.get("utoken");
        return token == null ? null : sessions.get(token);
    }

    /** Success: retResult is the result as JSON, encrypted as the app decrypts it (an empty result stays empty). */
    public String ok(Object result) {
        JSONObject reply = new JSONObject(true);
        reply.put("retCode", OK);
        reply.put("retInfo", "成功");
        String text = result instanceof String ? (String) result : JSON.toJSONString(result);
        reply.put("retResult", text.isEmpty() ? "" : XXTEA.encrypt(text, Constants.KEY));
        return reply.toJSONString();
    }

    public String fail(String code, String info) {
        JSONObject reply = new JSONObject(true);
        reply.put("retCode", code);
        reply.put("retInfo", info);
        reply.put("retResult", "");
        return reply.toJSONString();
    }

    /** Adds a user with a store of its own; isNext "1" until the store info is filled in. */
    public JSONObject addUser(String mobile, String password) {
        int id = ids.getAndIncrement();
        JSONObject user = new JSONObject(true);
        user.put("userAccountId", String.valueOf(id));
        user.put("mobile", mobile);
        user.put("password", password);
        user.put("uuid", UUID.randomUUID().toString().replace("-", ""));
        user.put("storeId", String.valueOf(1000 + id));
        user.put("isNext", "1");
        users.put(mobile, user);
        return user;
    }

    /** Opens a session for the user: a new token, which the app sends back as the utoken header. */
    public String startSession(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        sessions.put(token, user);
        return token;
    }
}
