// Stand-in for the main app's real-name server (ID card, OCR, photos, pending orders, refunds,
// charges, chat history and accounts) and for the Qiniu upload host that chat pictures go to and
// are served from. It works on the selling routes' orders and real-name records; the OCR engine
// knows the cards put in `cards` by their photographed sides.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class RealNameRoutes {
    /** A page of the pending list and of the chat history. */
    static final int PAGE = 30;

    /** Cards the OCR engine can read: name, sex, nation, birth (yyyyMMdd), address, cardNo, authority, period. */
    public final List<JSONObject> cards = new CopyOnWriteArrayList<>();
    /** Files on the upload host (chat pictures and logs) by key. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Chat history by realNameId, oldest first. */
    public final Map<String, List<JSONObject>> chats = new ConcurrentHashMap<>();
    /** The store's OCR device setting: "2" offers the OCR reading. */
    public String isDevice = "2";
    /** The reviewer's chat account, given to a record when its photos come in. */
    public String reviewer = "reviewer01";
    private final byte[] uploadSecret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private final MainRoutes routes;
    private final SellingRoutes selling;

    private RealNameRoutes(MainRoutes routes, SellingRoutes selling) {
        this.routes = routes;
        this.selling = selling;
    }

    /** The routes work on the selling routes' orders, charges, files and real-name records. */
    public static RealNameRoutes register(MainRoutes routes, SellingRoutes selling) {
        RealNameRoutes r = new RealNameRoutes(routes, selling);
        routes.signedIn("goods/isOcr", (q, p, u) -> routes.ok(one("isDevice", r.isDevice)));
        routes.signedIn("appOrder/getNowDateTime", (q, p, u) -> routes.ok(String.valueOf(System.currentTimeMillis())));
        routes.signedIn("realName/realNameInsert", r::saveIdentity);
        routes.signedIn("realName/nfcSignature", r::saveSignature);
        routes.signedIn("realName/baiduValidate", r::compareFaces);
        routes.signedIn("realName/insert", r::insert);
        routes.signedIn("otherRealName/insert", r::insert);
        routes.signedIn("idCard/idCardFrontReader", r::readFront);
        routes.signedIn("idCard/idCardBackReader", r::readBack);
        routes.signedIn("appOrder/orderPending", r::pending);
        routes.signedIn("appOrder/orderPendingDetail", r::detail);
        routes.signedIn("pay/refundOrder", r::refund);
        routes.signedIn("pay/retrieve", r::charge);
        routes.signedIn("chat/list", r::history);
        routes.signedIn("realName/freeInstallInfo", (q, p, u) -> {
            JSONObject record = r.record(p.getString("realNameId"), u);
            String text = record == null ? null : record.getString("freeInstallText");
            JSONObject reply = one("isShow", text == null ? "0" : "1");
            reply.put("showText", text);
            return routes.ok(reply);
        });
        routes.signedIn("realName/getRY", (q, p, u) -> {
            if (u.getString("huanxinPassword") == null) {
                u.put("huanxinAccount", "store" + u.getString("storeId"));
                u.put("huanxinPassword", UUID.randomUUID().toString().replace("-", ""));
            }
            JSONObject reply = one("huanxinAccount", u.getString("huanxinAccount"));
            reply.put("huanxinPassword", u.getString("huanxinPassword"));
            return routes.ok(reply);
        });
        routes.signedIn("realName/getQiNiuToken", (q, p, u) -> routes.ok(one("uptoken", r.uploadToken("chat-images"))));
        routes.signedIn("realName/getQiNiuLogToken", (q, p, u) -> routes.ok(one("uptoken", r.uploadToken("chat-logs"))));
        // The upload host's form upload: token, key and file at its root.
        routes.server.route("", r::upload);
        return r;
    }

    /** Adds a card the OCR engine can read from photographs of its sides; its head is served for the info page. */
    public void addCard(JSONObject card, byte[] front, byte[] back, byte[] head) throws IOException {
        card.put("frontPrint", fingerprint(front));
        card.put("backPrint", fingerprint(back));
        card.put("head", head);
        cards.add(card);
    }

    private static JSONObject one(String key, Object value) {
        JSONObject json = new JSONObject(true);
        json.put(key, value);
        return json;
    }

    private static boolean mine(JSONObject item, JSONObject user) {
        return item != null && user.getString("storeId").equals(item.getString("storeId"));
    }

    /** The store's real-name record. */
    private JSONObject record(String realNameId, JSONObject user) {
        for (JSONObject record : selling.realNames) {
            if (mine(record, user) && record.getString("realNameId").equals(realNameId)) return record;
        }
        return null;
    }

    private JSONObject order(String orderNo, JSONObject user) {
        JSONObject order = orderNo == null ? null : selling.findOrder(orderNo);
        return mine(order, user) ? order : null;
    }

    /** The card read (or its liveness fields) for the record; the head photo comes as "file". */
    private String saveIdentity(StandInServer.Request request, JSONObject p, JSONObject user) {
        JSONObject record = record(p.getString("realNameId"), user);
        if (record == null) return routes.fail("0000001", "实名记录不存在");
        if (p.containsKey("cardNo") && (empty(p.getString("cardNo")) || empty(p.getString("userName")))) {
            return routes.fail("0000001", "身份证信息不完整");
        }
        byte[] head = request.files.get("file");
        if (head != null && head.length > 0) selling.files.put(p.getString("avatarUrl"), head);
        p.remove("realNameId");
        record.putAll(p);
        return routes.ok(one("realNameId", record.getString("realNameId")));
    }

    /** The signature of the card read last for the number goes on its latest record. */
    private String saveSignature(StandInServer.Request request, JSONObject p, JSONObject user) {
        JSONObject found = null;
        for (JSONObject record : selling.realNames) {
            if (mine(record, user) && p.getString("mobile") != null && p.getString("mobile").equals(record.getString("realNameMobile"))) found = record;
        }
        if (found == null) return routes.fail("0000001", "实名记录不存在");
        found.put("uuid", p.getString("uuid"));
        found.put("nfcSignature", p.getString("nfcSignature"));
        return routes.ok(one("realNameId", found.getString("realNameId")));
    }

    /** Face comparison stand-in: both pictures must be images; the match is how alike they look. */
    private String compareFaces(StandInServer.Request request, JSONObject p, JSONObject user) throws IOException {
        Long card = fingerprintOrNull(request.files.get("file1"));
        Long live = fingerprintOrNull(request.files.get("file2"));
        JSONObject reply = one("code", "200");
        reply.put("msg", card != null && live != null ? "success" : "fail");
        reply.put("huotiMatchingVal", card == null || live == null ? "0"
                : String.valueOf(100 - Long.bitCount(card ^ live) * 100 / 64));
        return routes.ok(reply);
    }

    /** The photos of the person: the record must hold the card read, file1 must be a picture; then it waits for review. */
    private String insert(StandInServer.Request request, JSONObject p, JSONObject user) throws IOException {
        JSONObject record = record(p.getString("realNameId"), user);
        JSONObject reply = new JSONObject(true);
        reply.put("realNameId", p.getString("realNameId"));
        if (record == null || empty(record.getString("cardNo")) || !record.getString("cardNo").equals(p.getString("cardNo"))) {
            reply.put("realNameCode", "201");
            reply.put("realNameMsg", "未读取身份证，请先读取身份证");
        } else if (fingerprintOrNull(request.files.get("file1")) == null) {
            reply.put("realNameCode", "201");
            reply.put("realNameMsg", "照片无法识别，请重新拍摄");
        } else {
            for (String name : new String[] {"file1", "file2", "file3"}) {
                String url = name.equals("file1") ? p.getString("photoUrl")
                        : name.equals("file2") ? p.getString("photoSecondUrl") : p.getString("photoThirdUrl");
                if (request.files.containsKey(name) && url != null) selling.files.put(url, request.files.get(name));
            }
            for (String key : new String[] {"photoUrl", "huotiPhotoUrl", "readCardType", "frontPic", "backPic"}) {
                if (p.get(key) != null) record.put(key, p.get(key));
            }
            record.put("status", "reviewing");
            record.put("huanxinAccount", reviewer);
            message(record.getString("realNameId"), "系统", "实名资料已提交，请等待审核");
            reply.put("realNameCode", "200");
            reply.put("realNameMsg", "提交成功");
        }
        return routes.ok(reply);
    }

    /** Adds a message to the record's history as the server keeps it. */
    public void message(String realNameId, String from, String text) {
        JSONObject msg = new JSONObject(true);
        msg.put("contentType", "1");
        msg.put("msgType", "0");
        msg.put("sendContent", text);
        msg.put("sendTime", System.currentTimeMillis());
        msg.put("sendUserName", from);
        msg.put("showPlace", "2");
        chats.computeIfAbsent(realNameId, k -> new CopyOnWriteArrayList<>()).add(msg);
    }

    private JSONObject recognise(byte[] picture, String side) throws IOException {
        Long seen = fingerprintOrNull(picture);
        if (seen == null) return null;
        for (JSONObject card : cards) {
            if (Long.bitCount(card.getLongValue(side) ^ seen) <= 8) return card;
        }
        return null;
    }

    private String readFront(StandInServer.Request request, JSONObject p, JSONObject user) throws Exception {
        JSONObject card = recognise(request.files.get("file1"), "frontPrint");
        JSONObject reply = new JSONObject(true);
        if (card != null) {
            String head = "idCard/head/" + card.getString("cardNo") + ".png";
            routes.server.publish(head, card.getBytes("head"));
            reply.put("name", card.getString("name"));
            reply.put("sex", card.getString("sex"));
            reply.put("folk", card.getString("nation"));
            reply.put("birthday", new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(card.getString("birth"))));
            reply.put("address", card.getString("address"));
            reply.put("cardno", card.getString("cardNo"));
            reply.put("headerPic", "http://" + request.headers.get("host") + "/" + head);
            selling.files.put(p.getString("frontUrl"), request.files.get("file1"));
        }
        return routes.ok(reply);
    }

    private String readBack(StandInServer.Request request, JSONObject p, JSONObject user) throws Exception {
        JSONObject card = recognise(request.files.get("file1"), "backPrint");
        JSONObject reply = new JSONObject(true);
        if (card != null) {
            String[] period = card.getString("period").split("-");
            SimpleDateFormat dotted = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            Date now = new Date();
            reply.put("issueAuthority", card.getString("authority"));
            reply.put("validPeriod", card.getString("period"));
            reply.put("validite", dotted.parse(period[0]).before(now) && dotted.parse(period[1]).after(now) ? "Y" : "N");
            selling.files.put(p.getString("backUrl"), request.files.get("file1"));
        }
        return routes.ok(reply);
    }

    /** The store's orders, newest first, a page at a time, each with the state of its real-name record. */
    private String pending(StandInServer.Request request, JSONObject p, JSONObject user) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject order : selling.orders) {
            if (mine(order, user)) mine.add(order);
        }
        mine.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : page(mine, p.getIntValue("pageNo"))) rows.add(row(order));
        return routes.ok(rows);
    }

    private JSONObject recordOf(JSONObject order) {
        JSONObject found = null;
        for (JSONObject record : selling.realNames) {
            if (order.getString("orderNo").equals(record.getString("ordersNo"))) found = record;
        }
        return found;
    }

    /** An order as the list shows it: payStatus 1 unpaid, 2 paid, 5 refunded; status 3 under way, 1 registered. */
    private JSONObject row(JSONObject order) {
        JSONObject row = new JSONObject(true);
        row.put("orderNo", order.getString("orderNo"));
        row.put("realNameMobile", order.getString("mobile"));
        row.put("totalPrice", order.getString("totalPrice"));
        row.put("payStatus", order.getBooleanValue("refunded") ? "5" : "1".equals(order.getString("payStatus")) ? "2" : "1");
        row.put("payOrderNo", "");
        for (JSONObject charge : selling.charges) {
            if (order.getString("orderNo").equals(charge.getString("order_no"))) row.put("payOrderNo", charge.getString("id"));
        }
        row.put("ysmAccount", order.getString("ysmAccount"));
        JSONObject record = recordOf(order);
        boolean done = record != null && "done".equals(record.getString("status"));
        row.put("orderStatus", done ? "2" : "1");
        row.put("status", done ? "1" : "3");
        if (record != null) {
            row.put("realNameId", record.getString("realNameId"));
            row.put("signUrl", record.getString("signatureUrl"));
            for (String key : new String[] {"avatarUrl", "photoUrl", "huotiPhotoUrl", "cardNo", "huanxinAccount", "realNameFinishTime"}) {
                row.put(key, record.getString(key));
            }
        }
        return row;
    }

    private static <T> List<T> page(List<T> all, int pageNo) {
        int from = Math.min(all.size(), Math.max(0, pageNo - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private String detail(StandInServer.Request request, JSONObject p, JSONObject user) {
        JSONObject record = record(p.getString("realNameId"), user);
        JSONObject order = record == null ? null : order(record.getString("ordersNo"), user);
        if (order == null) return routes.fail("0000001", "订单不存在");
        JSONObject reply = new JSONObject(true);
        reply.put("orderNo", order.getString("orderNo"));
        reply.put("mobile", order.getString("mobile"));
        reply.put("price", (int) order.getFloatValue("totalPrice"));
        reply.put("selectedMeal", order.getString("setMealName"));
        reply.put("selectedActivity", order.getString("activityName"));
        reply.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(order.getLongValue("createTime"))));
        reply.put("orderStatus", row(order).getString("orderStatus"));
        return routes.ok(reply);
    }

    /** A paid order goes back to the payer; others are refused. */
    private String refund(StandInServer.Request request, JSONObject p, JSONObject user) {
        JSONObject order = order(p.getString("orderNo"), user);
        JSONObject reply = one("ordersNo", p.getString("orderNo"));
        if (order == null || !"1".equals(order.getString("payStatus")) || order.getBooleanValue("refunded")) {
            reply.put("code", "error");
            reply.put("message", order == null ? "订单不存在" : "订单未支付，无法退款");
        } else {
            order.put("refunded", true);
            reply.put("code", "success");
            reply.put("message", "退款成功");
        }
        return routes.ok(reply);
    }

    /** The Ping++ charge made for one of the store's orders, as the pay SDK takes it. */
    private String charge(StandInServer.Request request, JSONObject p, JSONObject user) {
        for (JSONObject charge : selling.charges) {
            if (charge.getString("id").equals(p.getString("chargeId")) && order(charge.getString("order_no"), user) != null) {
                return routes.ok(charge);
            }
        }
        return routes.fail("0000001", "支付单不存在");
    }

    private String history(StandInServer.Request request, JSONObject p, JSONObject user) {
        JSONObject record = record(p.getString("realNameRecordId"), user);
        List<JSONObject> all = record == null ? new ArrayList<>() : chats.getOrDefault(record.getString("realNameId"), new ArrayList<>());
        JSONObject reply = new JSONObject();
        reply.put("list", new JSONArray(new ArrayList<>(page(all, p.getIntValue("pageNo")))));
        return routes.ok(reply);
    }

    /** A Qiniu upload token: access key, signature and the encoded put policy. */
    private String uploadToken(String scope) throws Exception {
        JSONObject policy = one("scope", scope);
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        return "standin:" + sign(encoded) + ":" + encoded;
    }

    private String sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(uploadSecret, "HmacSHA1"));
        return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private String upload(StandInServer.Request request) throws Exception {
        String[] token = String.valueOf(request.param("token")).split(":");
        if (token.length != 3 || !sign(token[2]).equals(token[1])) return "{\"error\":\"bad token\"}";
        JSONObject policy = JSONObject.parseObject(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8));
        if (policy.getLongValue("deadline") < System.currentTimeMillis() / 1000) return "{\"error\":\"expired token\"}";
        byte[] file = request.files.get("file");
        uploads.put(request.param("key"), file);
        routes.server.publish(request.param("key"), file);
        JSONObject reply = one("key", request.param("key"));
        reply.put("hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
        return reply.toJSONString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long fingerprint(byte[] picture) throws IOException {
        Long print = fingerprintOrNull(picture);
        if (print == null) throw new IOException("not a picture");
        return print;
    }

    /** An 8x8 average hash: bit i is set where the picture is brighter than its mean. */
    private static Long fingerprintOrNull(byte[] picture) throws IOException {
        BufferedImage image = picture == null ? null : ImageIO.read(new ByteArrayInputStream(picture));
        if (image == null) return null;
        BufferedImage small = new BufferedImage(8, 8, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = small.createGraphics();
        g.drawImage(image.getScaledInstance(8, 8, java.awt.Image.SCALE_AREA_AVERAGING), 0, 0, null);
        g.dispose();
        int[] grey = small.getRaster().getPixels(0, 0, 8, 8, (int[]) null);
        long sum = 0;
        for (int v : grey) sum += v;
        long print = 0;
        for (int i = 0; i < 64; i++) {
            if (grey[i] * 64L > sum) print |= 1L << i;
        }
        return print;
    }
}
