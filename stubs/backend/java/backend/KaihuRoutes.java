// Stand-in for the cm10085 server's real-name verification and account-opening routes: photo
// uploads and verification, numbers, packages and offers, SIM data, accounts and work orders, kept
// in memory.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class KaihuRoutes {
    private final Cm10085Routes base;
    private final AtomicLong sequence = new AtomicLong(1);

    private final SecureRandom random = new SecureRandom();

    /** Uploaded photos by the name the client gave them (PIC_KEY + UPLOAD_PHOTO_URL + suffix). */
    public final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    /** Numbers on offer: NUMBER, FEE, STATUS (0 free, 1 preoccupied, 2 opened), PREEMPT_BY, PREEMPT_TIME. */
    public final List<JSONObject> numbers = new CopyOnWriteArrayList<>();
    /** Numbers in use before this server started, which may be main cards. */
    public final List<String> subscribers = new CopyOnWriteArrayList<>();
    /** Packages (TYPE 1) and offers (TYPE 2), as PackageItem fields. */
    public final List<JSONObject> products = new CopyOnWriteArrayList<>();
    /** Opened accounts and their work orders (ORDER_FLAG once submitted). */
    public final List<JSONObject> accounts = new CopyOnWriteArrayList<>();
    /** The number each preoccupation's transaction (INDICTSEQ) is for. */
    public final Map<String, String> transactions = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    KaihuRoutes(Cm10085Routes base) {
        this.base = base;
        String[][] offered = {{"13912340001", "0"}, {"13912340888", "300"}, {"13912345566", "50"}, {"13988881234", "100"},
                {"13855550000", "50"}, {"13812346666", "200"}};
        for (String[] number : offered) {
            JSONObject item = new JSONObject();
            item.put("NUMBER", number[0]);
            item.put("FEE", number[1]);
            item.put("STATUS", "0");
            numbers.add(item);
        }
        subscribers.add("13912345678");
        subscribers.add("13800000001");
        String[][] items = {{"1", "TC38", "4G飞享套餐38元", "38"}, {"1", "TC58", "4G飞享套餐58元", "58"}, {"1", "TC128", "畅享套餐128元", "128"},
                {"2", "HD100", "预存100元送100元话费", ""}, {"2", "HD12", "入网送12个月流量包", ""}};
        for (String[] item : items) {
            JSONObject product = new JSONObject();
            product.put("TYPE", item[0]);
            product.put("productCode", item[1]);
            product.put("productName", item[2]);
            product.put("productTariff", item[3]);
            products.add(product);
        }
    }

    private JSONObject number(String number) {
        for (JSONObject item : numbers) if (item.getString("NUMBER").equals(number)) return item;
        return null;
    }

    private JSONObject product(String type, String code) {
        for (JSONObject item : products) if (item.getString("TYPE").equals(type) && item.getString("productCode").equals(code)) return item;
        return null;
    }

    private JSONObject account(String indictSeq) {
        for (JSONObject account : accounts) if (account.getString("INDICTSEQ").equals(indictSeq)) return account;
        return null;
    }

    private static JSONObject beans(List<?> beans) {
        JSONObject reply = Cm10085Routes.ok();
        reply.put("beans", new JSONArray(new java.util.ArrayList<Object>(beans)));
        return reply;
    }

    /** A page (START_PAGE from 0, PAGE_NUM rows) of the packages or offers of a type, with ext1 pagecount and totalCnt. */
    private JSONObject page(String type, Map<String, String> f) {
        List<JSONObject> all = new java.util.ArrayList<>();
        for (JSONObject product : products) if (product.getString("TYPE").equals(type)) all.add(product);
        int rows = Integer.parseInt(f.get("PAGE_NUM"));
        int from = Math.min(all.size(), Integer.parseInt(f.get("START_PAGE")) * rows);
        JSONObject reply = beans(all.subList(from, Math.min(all.size(), from + rows)));
        JSONObject ext = new JSONObject();
        ext.put("pagecount", (all.size() + rows - 1) / rows);
        ext.put("totalCnt", all.size());
        reply.put("ext1", ext);
        return reply;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    void register(StandInServer server) {
        base.fields(server, "front/rn/ol!getUploadInfo", f -> {
            if (!base.sessions.containsKey(String.valueOf(f.get("ACCESS_ID")))) return Cm10085Routes.fail("10000", "登录已失效");
            JSONObject bean = new JSONObject();
            bean.put("UPLOAD_PHOTO_URL", "/photo/" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + "/");
            bean.put("INDICTSEQ", nextSeq());
            bean.put("PIC_KEY", UUID.randomUUID().toString().replace("-", ""));
            JSONObject reply = Cm10085Routes.ok();
            reply.put("bean", bean);
            return reply;
        });
        base.upload(server, "ftpUploadServlet2", (f, files) -> {
            byte[] file = files.get("file");
            if (file == null || f.get("fileparam") == null) return Cm10085Routes.fail("0001", "上传失败");
            photos.put(f.get("fileparam"), file);
            return Cm10085Routes.ok();
        });
        base.fields(server, "front/rn/ol!submitVerify", f -> {
            Cm10085Routes.Operator operator = base.sessions.get(String.valueOf(f.get("ACCESS_ID")));
            if (operator == null) return Cm10085Routes.fail("10000", "登录已失效");
            // A portrait is needed unless the order's verify level asks for no photo (bits 12 and 14).
            String level = f.get("VERIFY_LEVEL");
            boolean needsPortrait = level == null || level.isEmpty() || (Integer.parseInt(level, 2) & (1 << 12 | 1 << 14)) != 0;
            byte[] portrait = photos.get(f.get("PIC_KEY") + f.get("UPLOAD_PHOTO_URL") + "Z_N.jpg");
            JSONObject bean = new JSONObject();
            if (needsPortrait && (portrait == null || portrait.length == 0)) {
                bean.put("VERIFRESULT", 2);
                bean.put("NOPASS_RESON", "未上传人像照片");
            } else {
                bean.put("VERIFRESULT", 1);
                JSONObject order = base.findOrder(operator, f.get("BOSS_ID"));
                if (order != null) order.put("RECORD_STATE", "1");
            }
            JSONObject reply = Cm10085Routes.ok();
            reply.put("bean", bean);
            return reply;
        });
        registerKaihu(server);
    }

    private void registerKaihu(StandInServer server) {
        base.json(server, "front/oa/oarnca!queryNumbers", (operator, f) -> {
            // rules: 0 starting with the digits, 1 holding them, 2 lucky (ending in three alike), 3 ending with them
            String rule = f.get("RULE"), digits = String.valueOf(f.get("CONDITION"));
            List<JSONObject> found = new java.util.ArrayList<>();
            for (JSONObject item : numbers) {
                String n = item.getString("NUMBER");
                boolean fits = "0".equals(rule) ? n.startsWith(digits) : "1".equals(rule) ? n.contains(digits)
                        : "2".equals(rule) ? n.charAt(10) == n.charAt(9) && n.charAt(9) == n.charAt(8) : n.endsWith(digits);
                if ("0".equals(item.getString("STATUS")) && fits) found.add(item);
            }
            return beans(found);
        });
        base.json(server, "front/oa/oarnca!preoccupyNumber", (operator, f) -> {
            JSONObject item = number(f.get("TEL_NUM"));
            if (item == null || !"0".equals(item.getString("STATUS"))) return Cm10085Routes.fail("0001", "号码已被占用，请重新选号");
            item.put("STATUS", "1");
            item.put("PREEMPT_BY", operator.username);
            item.put("PREEMPT_TIME", now("yyyy-MM-dd HH:mm"));
            String seq = nextSeq();
            transactions.put(seq, item.getString("NUMBER"));
            JSONObject reply = Cm10085Routes.ok();
            reply.put("bean", new JSONObject());
            reply.getJSONObject("bean").put("INDICTSEQ", seq);
            return reply;
        });
        base.json(server, "front/oa/oarnca!queryPreemption", (operator, f) -> {
            List<JSONObject> found = new java.util.ArrayList<>();
            for (JSONObject item : numbers) {
                if ("1".equals(item.getString("STATUS")) && operator.username.equals(item.getString("PREEMPT_BY"))
                        && item.getString("NUMBER").contains(String.valueOf(f.get("CONDITION")))) found.add(item);
            }
            return beans(found);
        });
        base.json(server, "front/oa/oarnca!queryNumberStatus", (operator, f) -> {
            String telNum = f.get("TEL_NUM");
            JSONObject item = number(telNum);
            boolean inUse = subscribers.contains(telNum) || item != null && "2".equals(item.getString("STATUS"));
            if (!inUse && item == null) return Cm10085Routes.fail("0001", "未查询到号码信息");
            JSONObject bean = new JSONObject();
            bean.put("TEL_NUM", telNum);
            bean.put("PHONE_STATUS", inUse ? "正常使用" : "1".equals(item.getString("STATUS")) ? "已预占" : "空闲");
            bean.put("CUITING", "未催停");
            bean.put("REAL_NAME", inUse ? "已实名" : "未实名");
            JSONObject reply = Cm10085Routes.ok();
            reply.put("bean", bean);
            return reply;
        });
        base.json(server, "front/oa/oarnca!sendSmsCode", (operator, f) -> {
            String main = f.get("MAIN_NUM");
            JSONObject item = number(main);
            if (!subscribers.contains(main) && (item == null || !"2".equals(item.getString("STATUS")))) {
                return Cm10085Routes.fail("0001", "该号码不能办理副卡");
            }
            String code = String.format(Locale.CHINA, "%06d", random.nextInt(1000000));
            smsCodes.put(main, code);
            server.log("SMS to " + main + ": 您办理副卡的验证码为" + code);
            return Cm10085Routes.ok();
        });
        base.json(server, "front/oa/oarnca!checkMainNumber", (operator, f) -> {
            String code = smsCodes.get(f.get("MAIN_NUM"));
            if (code == null || !code.equals(f.get("SMS_CODE"))) return Cm10085Routes.fail("0002", "验证码错误");
            smsCodes.remove(f.get("MAIN_NUM"));
            return Cm10085Routes.ok();
        });
        base.json(server, "front/oa/oarnca!queryProductList", (operator, f) -> page(f.get("TYPE"), f));
        base.json(server, "front/oa/oarnca!queryProList", (operator, f) -> page(f.get("QUERY_TYPE"), f));
        base.json(server, "front/oa/oarnca!openAccount", (operator, f) -> {
            String seq = f.get("INDICTSEQ"), telNum = f.get("TEL_NUM");
            JSONObject item = number(telNum);
            if (!telNum.equals(transactions.get(seq)) || item == null || !operator.username.equals(item.getString("PREEMPT_BY"))
                    || !"1".equals(item.getString("STATUS"))) {
                return Cm10085Routes.fail("0001", "号码未预占或已开户");
            }
            JSONObject pkg = product("1", f.get("PRODUCT_CODE"));
            JSONObject offer = product("2", f.get("MARKET_CODE"));
            if (pkg == null) return Cm10085Routes.fail("0002", "请选择套餐");
            if (String.valueOf(f.get("CERT_NO")).isEmpty()) return Cm10085Routes.fail("0003", "缺少客户证件");
            if (!String.valueOf(f.get("ICCID")).matches("\\d{19,20}")) return Cm10085Routes.fail("0004", "白卡卡号有误");
            item.put("STATUS", "2");
            JSONObject account = new JSONObject();
            account.put("INDICTSEQ", seq);
            account.put("TEL_NUM", telNum);
            account.put("MAIN_NUM", f.get("MAIN_NUM"));
            account.put("CUST_NAME", f.get("CUST_NAME"));
            account.put("CERT_NO", f.get("CERT_NO"));
            account.put("PRODUCT_NAME", pkg.getString("productName"));
            account.put("MARKET_NAME", offer == null ? "不参加活动" : offer.getString("productName"));
            account.put("FEE", pkg.getString("productTariff"));
            account.put("ICCID", f.get("ICCID"));
            account.put("IMSI", "46000" + String.format(Locale.CHINA, "%010d", Math.abs(random.nextLong()) % 10000000000L));
            account.put("OPERATOR", operator.username);
            account.put("CREATE_TIME", now("yyyy-MM-dd HH:mm:ss"));
            accounts.add(account);
            JSONObject bean = new JSONObject();
            bean.put("IMSI", account.getString("IMSI"));
            bean.put("SMSP", "+8613800" + operator.province + "500");
            JSONObject reply = Cm10085Routes.ok();
            reply.put("bean", bean);
            return reply;
        });
        base.json(server, "front/oa/oarnca!notifyWorkOrder", (operator, f) -> {
            JSONObject account = account(f.get("INDICTSEQ"));
            if (account == null) return Cm10085Routes.fail("0001", "工单不存在");
            server.log("SMS to " + account.getString("TEL_NUM") + ": 您的入网电子工单" + f.get("INDICTSEQ") + "已生成");
            return Cm10085Routes.ok();
        });
        base.json(server, "front/oa/oarnca!submitWorkOrder", (operator, f) -> {
            JSONObject account = account(f.get("INDICTSEQ"));
            if (account == null) return Cm10085Routes.fail("0001", "工单不存在");
            account.put("ORDER_FLAG", f.get("ORDER_FLAG"));
            return Cm10085Routes.ok();
        });
        base.json(server, "front/oa/oarnca!queryHistory", (operator, f) -> {
            List<JSONObject> found = new java.util.ArrayList<>();
            for (JSONObject account : accounts) {
                String day = account.getString("CREATE_TIME").substring(0, 10);
                if (operator.username.equals(account.getString("OPERATOR")) && day.compareTo(f.get("START_DATE")) >= 0
                        && day.compareTo(f.get("END_DATE")) <= 0 && account.getString("TEL_NUM").contains(String.valueOf(f.get("TEL_NUM")))) {
                    found.add(account);
                }
            }
            return beans(found);
        });
    }

    private String nextSeq() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + String.format(Locale.CHINA, "%04d", sequence.getAndIncrement());
    }
}
