// Stand-in for the main app's store routes: shop posters and their history, the identity-card
// application, store auth records ("escalation", with their images), and phone recharge (offers,
// number segments, orders charged through Ping++), all kept in memory; uploaded images are served.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class StoreRoutes {
    private static final String[] POSTER_KEYS = {"image1", "image2", "image3"};
    private static final String[] AUTH_KEYS = {"authorizeImage1", "authorizeImage2", "cardFrontUrl", "cardBackUrl"};

    /** Poster uploads: storeId, createTime (ms), image1..3 (file names), type, auditStatus. */
    public final List<JSONObject> posters = new CopyOnWriteArrayList<>();
    /** Applications (type 10: identity-card reader) by store. */
    public final List<JSONObject> applies = new CopyOnWriteArrayList<>();
    /** Store auth records: storeEscalationId, storeId, status, bank and image fields as sent. */
    public final List<JSONObject> escalations = new CopyOnWriteArrayList<>();
    /** Uploaded images by file name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Recharge offers: type (1 data, 2 credit), standard (MB or yuan), prices, province ("" nationwide). */
    public final List<JSONObject> offers = new CopyOnWriteArrayList<>();
    /** Number segments (first seven digits): province, city, operator. */
    public final Map<String, JSONObject> segments = new ConcurrentHashMap<>();
    /** Recharge orders: orderNo, storeId, mobile, type, standard, realPayPrice, orderTime, chargeStatus ("" until paid). */
    public final List<JSONObject> recharges = new CopyOnWriteArrayList<>();
    private final SellingRoutes selling;
    private final StandInServer server;
    private final AtomicInteger ids = new AtomicInteger(1);

    private StoreRoutes(SellingRoutes selling, StandInServer server) {
        this.selling = selling;
        this.server = server;
        for (int yuan : new int[] {10, 30, 50, 100, 200, 300}) offer("2", yuan, yuan, yuan * 0.995, yuan * 0.98, "");
        offer("2", 50, 50, 49.5, 48.5, "江苏");
        for (int mb : new int[] {100, 500, 1024, 2048}) offer("1", mb, mb / 20, mb / 20 * 0.98, mb / 20 * 0.95, "");
        offer("1", 1024, 51, 50, 48, "江苏");
        segment("1391234", "江苏", "南京", "中国移动");
        segment("1861234", "上海", "上海", "中国联通");
    }

    public JSONObject offer(String type, int standard, int originalPrice, double advisePrice, double userSellPrice, String province) {
        JSONObject offer = new JSONObject(true);
        offer.put("type", type);
        offer.put("standard", standard);
        offer.put("originalPrice", originalPrice);
        offer.put("advisePrice", advisePrice);
        offer.put("userSellPrice", userSellPrice);
        offer.put("province", province);
        offers.add(offer);
        return offer;
    }

    public void segment(String prefix, String province, String city, String operator) {
        JSONObject segment = new JSONObject(true);
        segment.put("province", province);
        segment.put("city", city);
        segment.put("operator", operator);
        segments.put(prefix, segment);
    }

    public static StoreRoutes register(MainRoutes routes, SellingRoutes selling) {
        StoreRoutes store = new StoreRoutes(selling, routes.server);
        store.registerOn(routes);
        return store;
    }

    private void registerOn(MainRoutes routes) {
        routes.signedIn("escalation/pictureList", (request, p, user) -> {
            JSONArray list = new JSONArray();
            for (JSONObject poster : posters) {
                if (poster.getString("storeId").equals(user.getString("storeId"))) list.add(0, poster);
            }
            return routes.ok(list);
        });
        // Three poster images, parts file0..file2 named by image1..image3; code 200 when all arrived.
        routes.signedIn("escalation/uploadStorePicture", (request, p, user) -> {
            boolean[] sent = images(request, p, POSTER_KEYS);
            if (!sent[0] || !sent[1] || !sent[2]) return routes.ok(code("201"));
            JSONObject poster = new JSONObject(true);
            poster.put("storeId", user.getString("storeId"));
            poster.put("createTime", String.valueOf(System.currentTimeMillis()));
            for (String key : POSTER_KEYS) poster.put(key, p.getString(key));
            poster.put("type", p.getString("type"));
            poster.put("auditStatus", p.getString("auditStatus"));
            posters.add(poster);
            return routes.ok(code("200"));
        });
        routes.signedIn("escalation/apply", (request, p, user) -> {
            JSONObject apply = new JSONObject(true);
            apply.put("storeId", user.getString("storeId"));
            apply.put("type", p.getString("type"));
            apply.put("createTime", String.valueOf(System.currentTimeMillis()));
            applies.add(apply);
            return routes.ok(apply);
        });
        routes.signedIn("escalation/get", (request, p, user) -> {
            JSONObject record = escalation(user, p.getIntValue("storeEscalationId"));
            if (record == null) return routes.fail("0000001", "认证信息不存在");
            JSONObject reply = (JSONObject) record.clone();
            reply.put("auditStatus", new String[] {"未认证", "认证中", "已认证", "认证失败"}[record.getIntValue("status")]);
            return routes.ok(reply);
        });
        // Store auth: the authorization images (file0, file1 the captured page) or the ID card
        // (file2, file3); a new record, or the given one again, under review (status 1).
        routes.signedIn("escalation/insert", (request, p, user) -> {
            int id = p.getIntValue("storeEscalationId");
            JSONObject record = id == 0 ? new JSONObject(true) : escalation(user, id);
            boolean[] sent = record == null ? new boolean[4] : images(request, p, AUTH_KEYS);
            if (!(sent[0] && sent[1] || sent[2] && sent[3])) return routes.ok(code("201"));
            for (Map.Entry<String, Object> field : p.entrySet()) record.put(field.getKey(), field.getValue());
            if (id == 0) {
                record.put("storeEscalationId", ids.getAndIncrement());
                record.put("storeId", user.getString("storeId"));
                escalations.add(record);
            }
            record.put("status", p.getString("auditStatus"));
            user.put("escalation", record);
            return routes.ok(code("200"));
        });
        routes.signedIn("recharge/defaultShow", (request, p, user) -> {
            JSONArray list = new JSONArray();
            for (JSONObject offer : offers) {
                if (!offer.getString("province").isEmpty()) continue;
                JSONObject item = new JSONObject(true);
                for (String field : new String[] {"standard", "originalPrice", "userSellPrice", "type"}) item.put(field, offer.get(field));
                item.put("standard", offer.getString("standard"));
                list.add(item);
            }
            return routes.ok(list);
        });
        routes.signedIn("recharge/rechargeQuery", (request, p, user) -> {
            JSONObject segment = segment(p.getString("mobile"));
            if (segment == null) return routes.fail("0000001", "未查询到该号码的归属地");
            JSONObject reply = (JSONObject) segment.clone();
            reply.put("wholeList", offers(p.getString("type"), ""));
            reply.put("provinceList", offers(p.getString("type"), segment.getString("province")));
            return routes.ok(reply);
        });
        // An order for one of the number's offers at its price; the reply is its unpaid Ping++ charge.
        routes.signedIn("recharge/saveOrders", (request, p, user) -> {
            JSONObject segment = segment(p.getString("mobile"));
            JSONObject offer = null;
            for (JSONObject o : offers) {
                if (segment != null && o.getString("type").equals(p.getString("type"))
                        && (o.getString("province").isEmpty() || o.getString("province").equals(segment.getString("province")))
                        && ("2".equals(p.getString("type")) || o.getString("standard").equals(p.getString("packageSize")))
                        && o.getDoubleValue("originalPrice") == p.getDoubleValue("originalPrice")
                        && o.getDoubleValue("userSellPrice") == p.getDoubleValue("realPayPrice")) {
                    offer = o;
                }
            }
            if (offer == null) return routes.fail("0000001", "充值面额不存在");
            JSONObject order = new JSONObject(true);
            order.put("orderNo", "R" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ids.getAndIncrement());
            order.put("storeId", user.getString("storeId"));
            order.put("chargeMobile", p.getString("mobile"));
            order.put("type", offer.getString("type"));
            order.put("standard", offer.getIntValue("standard"));
            order.put("realPayPrice", offer.getDoubleValue("userSellPrice"));
            order.put("orderTime", System.currentTimeMillis());
            order.put("chargeStatus", "");
            recharges.add(order);
            String channel = "1".equals(p.getString("payType")) ? "alipay" : "wx";
            return routes.ok(JSON.toJSONString(selling.charge(channel, order.getString("orderNo"), order.getDoubleValue("realPayPrice"),
                    "手机充值", order.getString("chargeMobile"))));
        });
        // The store's paid recharges of a type, newest first, 30 a page.
        routes.signedIn("recharge/rechargeRecord", (request, p, user) -> {
            JSONArray list = new JSONArray();
            for (JSONObject order : recharges) {
                if (order.getString("storeId").equals(user.getString("storeId")) && order.getString("type").equals(p.getString("type"))
                        && !order.getString("chargeStatus").isEmpty()) {
                    list.add(0, order);
                }
            }
            int from = Math.max(0, (p.getIntValue("pageNo") - 1) * 30);
            return routes.ok(new JSONArray(list.subList(Math.min(from, list.size()), Math.min(from + 30, list.size()))));
        });
    }

    /** Keeps the images sent: part file{i} under the file name in p[keys[i]]; tells which arrived. */
    private boolean[] images(StandInServer.Request request, JSONObject p, String[] keys) {
        boolean[] sent = new boolean[keys.length];
        for (int i = 0; i < keys.length; i++) {
            byte[] file = request.files.get("file" + i);
            sent[i] = file != null && file.length > 0 && p.getString(keys[i]) != null;
            if (sent[i]) {
                files.put(p.getString(keys[i]), file);
                server.publish(p.getString(keys[i]), file);
            } else if (file == null && p.getString(keys[i]) != null) {
                // an image kept from the record comes by its name alone
                sent[i] = files.containsKey(p.getString(keys[i]));
            }
        }
        return sent;
    }

    private JSONObject escalation(JSONObject user, int id) {
        for (JSONObject record : escalations) {
            if (record.getIntValue("storeEscalationId") == id && record.getString("storeId").equals(user.getString("storeId"))) return record;
        }
        return null;
    }

    private JSONObject segment(String mobile) {
        return mobile == null || mobile.length() != 11 ? null : segments.get(mobile.substring(0, 7));
    }

    private JSONArray offers(String type, String province) {
        JSONArray list = new JSONArray();
        for (JSONObject offer : offers) {
            if (offer.getString("type").equals(type) && offer.getString("province").equals(province)) list.add(offer);
        }
        return list;
    }

    private static JSONObject code(String code) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        return reply;
    }
}
