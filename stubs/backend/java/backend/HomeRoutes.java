// Stand-in for the main app's home, mine-tab and shop routes: the home config (banners, service
// cells, popups, the start-up ad; their images served), store auth status, the recycle partners,
// the Youzan token, and the logs the app uploads (H5 visits, button clicks, feedback), kept in memory. Store review
// (userRegister/isNext) and the device, client id and log uploads are SignInRoutes'.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class HomeRoutes {
    /** home/getAdvertise entries: module 1 home (type 1 banner, 2 service cell, 4 popup), 4 start-up ad, 5 real-name popup. */
    public final List<JSONObject> adverts = new CopyOnWriteArrayList<>();
    /** recovery/list partners: type 1, 2, 3; type 2 carries a per-store token in extendsX. */
    public final List<String> recyclers = new CopyOnWriteArrayList<>();
    public final List<JSONObject> recoveryLogs = new CopyOnWriteArrayList<>();
    public final List<JSONObject> clicks = new CopyOnWriteArrayList<>();
    public final List<JSONObject> feedback = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    private final StandInServer server;

    private HomeRoutes(StandInServer server) {
        this.server = server;
    }

    public static HomeRoutes register(MainRoutes routes) {
        HomeRoutes home = new HomeRoutes(routes.server);
        home.addAdvert("1", 1, "", "banner/home.png", "", "2");
        home.addAdvert("1", 2, "选号卡", "R.mipmap.first_xuanhaoka", "", "1");
        home.addAdvert("1", 2, "实名登记", "R.mipmap.first_shiming", "", "1");
        home.addAdvert("1", 2, "买靓号", "R.mipmap.first_mailianghao", "", "1");
        home.addAdvert("1", 2, "云上门", "icon/yunshangmen.png", "", "1");
        home.addAdvert("1", 2, "小刘商城", "icon/shop.png", "", "1");
        home.addAdvert("1", 2, "手机回收", "icon/huishou.png", "http://127.0.0.1/h5/recycle.html", "1");
        home.addAdvert("1", 2, "装宽带", "R.mipmap.first_kuandai", "", "2");
        home.recyclers.add("1");
        home.recyclers.add("2");
        home.recyclers.add("3");
        home.addRoutes(routes);
        return home;
    }

    /** Adds a home config entry and returns it; its terminalHomeId is new, its image (unless an app icon) is served. */
    public JSONObject addAdvert(String module, int type, String name, String imgUrl, String pathUrl, String isOpen) {
        JSONObject advert = new JSONObject(true);
        advert.put("terminalHomeId", String.valueOf(ids.getAndIncrement()));
        advert.put("module", module);
        advert.put("type", type);
        advert.put("name", name);
        advert.put("imgUrl", imgUrl);
        advert.put("pathUrl", pathUrl);
        advert.put("isOpen", isOpen);
        advert.put("remark", "");
        advert.put("waitTime", 3);
        adverts.add(advert);
        if (!imgUrl.startsWith("R.mipmap.")) server.publish(imgUrl, picture(imgUrl));
        return advert;
    }

    /** A small PNG in a colour of its own path. */
    private static byte[] picture(String path) {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 32; i++) image.setRGB(i % 64, i / 64, path.hashCode());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    private void addRoutes(MainRoutes routes) {
        // The module's entries as a list; asked with a type, the first entry of that type alone.
        routes.signedIn("home/getAdvertise", (request, params, user) -> {
            JSONArray list = new JSONArray();
            for (JSONObject advert : adverts) {
                if (advert.getString("module").equals(params.getString("module"))
                        && (!params.containsKey("type") || advert.getString("type").equals(params.getString("type")))) {
                    list.add(advert);
                }
            }
            if (!params.containsKey("type")) return routes.ok(list);
            return routes.ok(list.isEmpty() ? new JSONObject() : list.get(0));
        });
        // Store auth: the user's "escalation" record {storeEscalationId, status}, id 0 when none.
        routes.signedIn("escalation/getAuthorizeStatus", (request, params, user) -> {
            JSONObject escalation = user.getJSONObject("escalation");
            JSONObject reply = new JSONObject(true);
            reply.put("storeEscalationId", escalation == null ? 0 : escalation.getIntValue("storeEscalationId"));
            reply.put("status", escalation == null ? "" : escalation.getString("status"));
            reply.put("storeId", user.getIntValue("storeId"));
            reply.put("storeMobile", user.getString("mobile"));
            return routes.ok(reply);
        });
        routes.signedIn("recovery/list", (request, params, user) -> {
            JSONArray list = new JSONArray();
            for (String type : recyclers) {
                JSONObject partner = new JSONObject(true);
                partner.put("type", type);
                partner.put("extendsX", "2".equals(type) ? user.getString("uuid") : "");
                list.add(partner);
            }
            JSONObject reply = new JSONObject();
            reply.put("list", list);
            return routes.ok(reply);
        });
        routes.signedIn("recovery/insert", (request, params, user) -> {
            recoveryLogs.add(params);
            return routes.ok("");
        });
        routes.signedIn("userclick/saveuserclickandquery", (request, params, user) -> {
            clicks.add(params);
            return routes.ok("");
        });
        routes.signedIn("feedback/insert", (request, params, user) -> {
            feedback.add(params);
            return routes.ok("");
        });
        // The Youzan session of this user: one access token and cookie, kept for later calls.
        routes.signedIn("mall/getYZMallAccessToken", (request, params, user) -> {
            if (!user.containsKey("youzanToken")) {
                user.put("youzanToken", UUID.randomUUID().toString().replace("-", ""));
            }
            JSONObject data = new JSONObject(true);
            data.put("access_token", user.getString("youzanToken"));
            data.put("cookie_key", "open_cookie_" + user.getString("userAccountId"));
            data.put("cookie_value", user.getString("youzanToken"));
            JSONObject reply = new JSONObject();
            reply.put("data", data);
            return routes.ok(reply);
        });
    }
}
