// Stand-in for the cm10085 part's server: the util.Http routes (signed or DES-encrypted fields,
// DES-encrypted replies that carry the request's token p) and the com.melvera Retrofit JSON routes
// (returnCode "0000" for success), over operators, sessions, work orders and notices in memory.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import util.DesBase64Codec;
import util.Signer;

public final class Cm10085Routes {

    /** Computes the reply of a util.Http route from the request's fields. */
    interface FieldsRoute {
        JSONObject handle(Map<String, String> fields) throws Exception;
    }

    /** Computes the reply of a util.Http route from the request's fields and files. */
    interface UploadRoute {
        JSONObject handle(Map<String, String> fields, Map<String, byte[]> files) throws Exception;
    }

    /** The real-name and account-opening routes. */
    public final KaihuRoutes kaihu = new KaihuRoutes(this);

    /** Who may sign in: page type (0 BOSS, 1 4A, 2 telephone), account, password, phone, province. */
    public static final class Operator {
        final int type;
        final String username, password, phone, province, channel;

        public Operator(int type, String username, String password, String phone, String province, String channel) {
            this.type = type;
            this.username = username;
            this.password = password;
            this.phone = phone;
            this.province = province;
            this.channel = channel;
        }
    }

    private final String key = System.getProperty("cm10085.key", "localkey");
    private final String salt = System.getProperty("cm10085.salt", "local-salt");
    private final SecureRandom random = new SecureRandom();

    public final List<Operator> operators = new CopyOnWriteArrayList<>();
    /** Sent login codes by "type:account", sessions by access id, RANAES by UUID. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final Map<String, Operator> sessions = new ConcurrentHashMap<>();
    final Map<String, String> ranaes = new ConcurrentHashMap<>();
    /** Work orders; STAFF_ID names the operator they belong to. */
    public final List<JSONObject> orders = new CopyOnWriteArrayList<>();
    public final List<JSONObject> notices = new CopyOnWriteArrayList<>();
    /** Provinces whose ID cards may be read by NFC. */
    public final List<String> nfcProvinces = new CopyOnWriteArrayList<>();
    public int latestVersionCode = 1;
    public String latestVersionName = "1.0";
    /** Clients below this version are told to update at once (returnCode 1026). */
    public int minVersionCode = 0;
    /** The routes of the service flows (customers, card reissue, broadband, enterprise, invoices, queries). */
    public final Cm10085ServiceRoutes service = new Cm10085ServiceRoutes(this);

    public Cm10085Routes() {
        operators.add(new Operator(0, "A1000001", "boss123", "13800000001", "100", "C10001"));
        operators.add(new Operator(1, "zhangsan", "4a123456", "13800000002", "100", "C10001"));
        operators.add(new Operator(2, "13800000003", "", "13800000003", "220", "C22001"));
        nfcProvinces.add("100");
        long now = System.currentTimeMillis();
        orders.add(order("A1000001", "BO2001000000012345", "13912345678", "00", "0", "1101000000000000", "1", now));
        orders.add(order("A1000001", "BO2001000000023456", "13912345679", "00", "0", "1000000000000000", "0", now - 1));
        orders.add(order("A1000001", "BO2001000000034567", "13912345680", "00", "2", "1101000000000000", "1", now - 2));
        JSONObject notice = new JSONObject();
        notice.put("activityTitle", "读卡器升级通知");
        notice.put("activityDesc", "请在本周内将读卡器固件升级到最新版本。");
        notice.put("activityTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(now)));
        notice.put("activityType", "1");
        notices.add(notice);
    }

    private static JSONObject order(String staff, String bossId, String billId, String certType, String recordState,
            String verifyLevel, String orderType, long created) {
        JSONObject order = new JSONObject();
        order.put("STAFF_ID", staff);
        order.put("BOSS_ID", bossId);
        order.put("RECORD_ID", "R" + bossId.substring(bossId.length() - 6));
        order.put("REGION_ID", "0100");
        order.put("BILL_ID", billId);
        order.put("CUST_CERT_TYPE", certType);
        order.put("RECORD_STATE", recordState);
        order.put("VERIFY_LEVEL", verifyLevel);
        order.put("ORDER_TYPE", orderType);
        order.put("IS_CHECK_CERT_REAL", "1");
        order.put("CREATE_DATE", created);
        return order;
    }

    public void register(StandInServer server) {
        fields(server, "front/rn/ol!getVersionInfo", f -> {
            JSONObject reply = ok();
            reply.put("versionCode", latestVersionCode);
            reply.put("versionName", latestVersionName);
            reply.put("multiIPs", true);
            return reply;
        });
        fields(server, "front/rn/ol!sendSmsCode", f -> {
            Operator operator = find(f);
            if (operator == null) return fail("0001", "账号或密码错误");
            String code = String.format(Locale.CHINA, "%06d", random.nextInt(1000000));
            smsCodes.put(operator.type + ":" + operator.username, code);
            server.log("SMS to " + operator.phone + ": 您的登录随机码为" + code);
            return ok();
        });
        fields(server, "front/rn/ol!login", f -> {
            Operator operator = find(f);
            if (operator == null) return fail("0001", "账号或密码错误");
            String code = smsCodes.get(operator.type + ":" + operator.username);
            if (code == null || !code.equals(f.get("smsCode"))) return fail("0002", "验证码错误");
            smsCodes.remove(operator.type + ":" + operator.username);
            String accessId = UUID.randomUUID().toString().replace("-", "");
            sessions.put(accessId, operator);
            JSONObject reply = ok();
            reply.put("bean", new JSONObject());
            reply.getJSONObject("bean").put("accessId", accessId);
            reply.getJSONObject("bean").put("channelId", operator.channel);
            return reply;
        });
        fields(server, "front/rn/ol!queryNotice", f -> {
            JSONObject reply = ok();
            reply.put("beans", new JSONArray(new java.util.ArrayList<Object>(notices)));
            return reply;
        });
        fields(server, "front/rn/ol!getRecogModeConfig", f -> {
            JSONObject reply = ok();
            reply.put("flag", nfcProvinces.contains(f.get("proCode")));
            reply.put("defalutV", "XT");
            reply.put("enabledVendors", "YS|XT|SR|SYD");
            for (String vendor : new String[] {"YS", "XT", "SR", "SYD"}) {
                reply.put(vendor + "_ip", "127.0.0.1");
                reply.put(vendor + "_port", "0");
            }
            String uuid = UUID.randomUUID().toString().replace("-", "");
            String after = Long.toHexString(random.nextLong());
            ranaes.put(uuid, after);
            reply.put("UUID", uuid);
            reply.put("RANAES", after);
            reply.put("isUpRPhotoFlag", "1");
            return reply;
        });
        kaihu.register(server);
        json(server, "front/rn/ol!orderQueryNew", (operator, f) -> {
            JSONArray beans = new JSONArray();
            SimpleDateFormat month = new SimpleDateFormat("yyyyMM", Locale.CHINA);
            for (JSONObject order : orders) {
                if (order.getString("STAFF_ID").equals(f.get("STAFFID"))
                        && month.format(new Date(order.getLongValue("CREATE_DATE"))).equals(f.get("QUERYDATE"))) {
                    beans.add(order);
                }
            }
            JSONObject reply = ok();
            reply.put("beans", beans);
            return reply;
        });
        json(server, "front/rn/ol!removeBusiRecord", (operator, f) -> {
            JSONObject order = findOrder(operator, f.get("BOSS_ID"));
            if (order == null) return fail("0001", "工单不存在");
            orders.remove(order);
            return ok();
        });
        json(server, "front/busi/busi!createPreView", (operator, f) -> {
            JSONObject order = findOrder(operator, f.get("BOSS_ID"));
            if (order == null) return fail("0001", "工单不存在");
            return service.preview(order);
        });
        service.register(server);
    }

    /** The operator named by the request's type, account and province; the password too unless a phone signs in. */
    private Operator find(Map<String, String> f) {
        for (Operator operator : operators) {
            if (String.valueOf(operator.type).equals(f.get("type")) && operator.username.equals(f.get("msOpcode"))
                    && operator.province.equals(f.get("proCode"))
                    && (operator.type == 2 || operator.password.equals(f.get("password")))) {
                return operator;
            }
        }
        return null;
    }

    JSONObject findOrder(Operator operator, String bossId) {
        for (JSONObject order : orders) {
            if (order.getString("BOSS_ID").equals(bossId) && order.getString("STAFF_ID").equals(operator.username)) return order;
        }
        return null;
    }

    static JSONObject ok() {
        return fail("0000", "成功");
    }

    static JSONObject fail(String code, String message) {
        JSONObject reply = new JSONObject();
        reply.put("returnCode", code);
        reply.put("returnMessage", message);
        return reply;
    }

    /** A util.Http route: reads the fields, answers 1026 to an old client, else the route's reply with p in bean. */
    void fields(StandInServer server, String path, FieldsRoute route) {
        upload(server, path, (fields, files) -> route.handle(fields));
    }

    void upload(StandInServer server, String path, UploadRoute route) {
        server.route(path, request -> {
            Map<String, String> fields = fields(request);
            JSONObject reply;
            if (parseInt(fields.get("v")) < minVersionCode) {
                reply = fail("1026", "请更新到最新版本");
                JSONObject bean = new JSONObject();
                bean.put("versionName", latestVersionName);
                bean.put("force", true);
                reply.put("bean", bean);
            } else {
                reply = route.handle(fields, request.files);
                if (reply.getJSONObject("bean") == null) reply.put("bean", new JSONObject());
                reply.getJSONObject("bean").put("p", fields.get("p"));
            }
            return DesBase64Codec.encryptDes(reply.toJSONString(), key);
        });
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The fields of a util.Http request: "1a2B3c" (or "4D5f6e" and a UUID this server gave out)
     * before the URL-encoded, signed fields; or a multipart form whose values are DES-encrypted.
     */
    private Map<String, String> fields(StandInServer.Request request) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        String text = request.text();
        if (text.startsWith("1a2B3c") || text.startsWith("4D5f6e")) {
            String signKey = salt;
            text = text.substring(6);
            if (request.text().startsWith("4D5f6e")) {
                String uuid = null;
                for (String issued : ranaes.keySet()) if (text.startsWith(issued)) uuid = issued;
                if (uuid == null) throw new IllegalArgumentException("unknown UUID");
                signKey = swapPairs(ranaes.get(uuid));
                text = text.substring(uuid.length());
            }
            String signed = URLDecoder.decode(text, "UTF-8");
            String params = signed.substring(0, signed.lastIndexOf("&sign="));
            if (!Signer.sign(params, signKey).equals(signed)) throw new IllegalArgumentException("bad signature");
            for (String pair : params.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        } else {
            for (Map.Entry<String, String> field : request.params.entrySet()) {
                String value = field.getValue();
                try {
                    fields.put(field.getKey(), DesBase64Codec.decryptDes(URLDecoder.decode(value, "UTF-8"), key));
                } catch (Exception notUrlEncoded) {
                    fields.put(field.getKey(), DesBase64Codec.decryptDes(value, key));
                }
            }
        }
        return fields;
    }

    /** The client signs critical requests with RANAES read two characters at a time, each pair swapped. */
    private static String swapPairs(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < s.length(); i += 2) sb.append(s.charAt(i + 1)).append(s.charAt(i));
        return sb.toString();
    }

    /** A Retrofit route: form fields in, JSON out; the access id header must name a session. */
    interface SessionRoute {
        JSONObject handle(Operator operator, Map<String, String> fields) throws Exception;
    }

    void json(StandInServer server, String path, SessionRoute route) {
        server.route(path, request -> {
            Operator operator = sessions.get(String.valueOf(request.headers.get("osversion")));
            return (operator == null ? fail("10000", "登录已失效") : route.handle(operator, request.params)).toJSONString();
        });
    }
}
