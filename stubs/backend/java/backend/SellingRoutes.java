// Stand-in for the main app's selling server: the number catalogue (goods by region and brand,
// their meals and activities), the YSM numbers, orders and their Ping++ charges, uploaded
// signatures and the real-name records that the signing steps open.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class SellingRoutes {
    /** Numbers: id, mobile, regionId, brandId, brandName, systematic (1 cards, 4 special, ysm), batchPrice, retailPrice, price, sold. */
    public final List<JSONObject> goods = new CopyOnWriteArrayList<>();
    /** Regions with their brands, as the number menu lists them. */
    public final JSONArray regions = new JSONArray();
    /** Meals (with their activities, listPa) by brandId. */
    public final Map<String, JSONArray> meals = new ConcurrentHashMap<>();
    public final List<JSONObject> orders = new CopyOnWriteArrayList<>();
    public final List<JSONObject> charges = new CopyOnWriteArrayList<>();
    /** Uploaded signature and photo files by file name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Real-name records: realNameId, realNameMobile, ordersNo, signatureUrl, status (signed, done). */
    public final List<JSONObject> realNames = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1);

    public SellingRoutes() {
        region("101", "东城营业区", "1", "全球通", "2", "动感地带");
        region("102", "西城营业区", "3", "神州行");
        meals.put("1", array(meal(11, "全球通畅享58元", 58, 1, activity(21, "预存100元送100元", 100, 0), activity(22, "入网送10G流量", 0, 2)),
                meal(12, "全球通基础0元", 0, 0)));
        meals.put("2", array(meal(13, "动感地带18元", 18, 1, activity(23, "学生流量包", 10, 0)), meal(14, "动感地带0元", 0, 0)));
        meals.put("3", array(meal(15, "神州行8元", 8, 1)));
        number("13512340001", "101", "1", "1", 0, 0, "0");
        number("13512340002", "101", "1", "1", 50, 100, "0");
        number("13512340003", "101", "2", "1", 0, 0, "0");
        number("13612340004", "102", "3", "1", 0, 0, "0");
        number("13888888888", "101", "1", "4", 800, 1000, "888");
        number("13866668888", "101", "1", "4", 300, 500, "388");
        number("18712340001", "101", "2", "ysm", 0, 0, "0");
        number("18712340002", "101", "2", "ysm", 20, 30, "0");
    }

    private void region(String regionId, String regionName, String... brands) {
        JSONObject region = new JSONObject(true);
        region.put("regionId", regionId);
        region.put("regionName", regionName);
        JSONArray brandMap = new JSONArray();
        for (int i = 0; i < brands.length; i += 2) {
            JSONObject brand = new JSONObject(true);
            brand.put("brandId", brands[i]);
            brand.put("brandName", brands[i + 1]);
            brandMap.add(brand);
        }
        region.put("brandMap", brandMap);
        regions.add(region);
    }

    private static JSONArray array(JSONObject... items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) array.add(item);
        return array;
    }

    private static JSONObject meal(int mealId, String mealName, float price, int defaultSelect, JSONObject... activities) {
        JSONObject meal = new JSONObject(true);
        meal.put("mealId", mealId);
        meal.put("mealName", mealName);
        meal.put("monthlyFee", price + "元/月");
        meal.put("domesticCallLen", "200分钟");
        meal.put("domesticDataFlux", "10GB");
        meal.put("info", "超出后0.19元/分钟");
        meal.put("price", price);
        meal.put("defaultSelect", defaultSelect);
        meal.put("listPa", array(activities));
        return meal;
    }

    /** paDefaultSelect: 1 chosen at first, 2 always included. */
    private static JSONObject activity(int paId, String paName, float paPrice, int paDefaultSelect) {
        JSONObject activity = new JSONObject(true);
        activity.put("paId", paId);
        activity.put("paName", paName);
        activity.put("paDataFlux", paName);
        activity.put("paPrice", paPrice);
        activity.put("paDefaultSelect", paDefaultSelect);
        return activity;
    }

    public JSONObject number(String mobile, String regionId, String brandId, String systematic, float batchPrice,
            float retailPrice, String price) {
        JSONObject number = new JSONObject(true);
        number.put("id", String.valueOf(ids.getAndIncrement()));
        number.put("mobile", mobile);
        number.put("regionId", regionId);
        number.put("brandId", brandId);
        for (Object region : regions) {
            for (Object brand : ((JSONObject) region).getJSONArray("brandMap")) {
                if (((JSONObject) brand).getString("brandId").equals(brandId)) number.put("brandName", ((JSONObject) brand).getString("brandName"));
            }
        }
        number.put("systematic", systematic);
        number.put("batchPrice", batchPrice);
        number.put("retailPrice", retailPrice);
        number.put("price", price);
        number.put("sold", false);
        goods.add(number);
        return number;
    }

    public static SellingRoutes register(MainRoutes routes) {
        SellingRoutes selling = new SellingRoutes();
        selling.registerOn(routes);
        return selling;
    }

    private void registerOn(MainRoutes routes) {
        routes.signedIn("goods/selectMenu", (request, p, user) -> {
            JSONObject menu = new JSONObject(true);
            menu.put("regionMap", regions);
            return routes.ok(array(menu));
        });
        routes.signedIn("goods/list", (request, p, user) -> routes.ok(page(p, p.getString("systematic"), "id", "mobile")));
        routes.signedIn("goods/beautifulList", (request, p, user) ->
                routes.ok(page(p, p.getString("systematic"), "id", "mobile", "price", "batchPrice")));
        routes.signedIn("goods/select", (request, p, user) -> {
            JSONObject number = find("id", p.getString("id"), null);
            return number == null ? routes.fail("0000001", "号码不存在") : routes.ok(detail(number));
        });
        routes.signedIn("appOrder/save", (request, p, user) -> {
            JSONObject item = p.getJSONArray("list").getJSONObject(0);
            JSONObject number = find("id", item.getString("shopId"), null);
            if (number == null || "ysm".equals(number.getString("systematic"))) return routes.fail("0000001", "号码不存在");
            return order(routes, user, p, number, item.getString("setMealId"), item.getString("activityName"));
        });
        routes.signedIn("ysmNumber/list", (request, p, user) -> {
            JSONObject reply = new JSONObject(true);
            reply.put("ysmAccount", ysmAccount(user));
            reply.put("list", page(p, "ysm", "mobile"));
            return routes.ok(reply);
        });
        routes.signedIn("ysmNumber/detail", (request, p, user) -> {
            JSONObject number = find("mobile", p.getString("mobile"), "ysm");
            if (!ysmAccount(user).equals(p.getString("ysmAccount")) || number == null) return routes.fail("0000001", "号码不存在");
            return routes.ok(detail(number));
        });
        routes.signedIn("ysmOrder/save", (request, p, user) -> {
            JSONObject number = find("mobile", p.getString("mobile"), "ysm");
            if (!ysmAccount(user).equals(p.getString("ysmAccount")) || number == null) return routes.fail("0000001", "号码不存在");
            return order(routes, user, p, number, p.getString("setMealId"), p.getString("activityName"));
        });
        routes.signedIn("pay/payOrders", (request, p, user) -> {
            JSONObject order = findOrder(p.getString("order_no"));
            if (order != null && "1".equals(order.getString("payStatus"))) return routes.fail("0000001", "订单已支付");
            return routes.ok(charge(p.getString("channel"), p.getString("order_no"), p.getDoubleValue("amount"), p.getString("subject"), p.getString("body")));
        });
        routes.signedIn("realName/query", (request, p, user) -> {
            JSONObject reply = new JSONObject(true);
            String mobile = p.getString("mobile");
            boolean done = realNames.stream().anyMatch(r -> mobile.equals(r.getString("realNameMobile")) && "done".equals(r.getString("status")));
            reply.put("code", done ? "1" : "0");
            reply.put("msg", done ? "该号码已完成实名登记" : "成功");
            JSONObject number = find("mobile", mobile, null);
            reply.put("data", number == null || done ? null : detail(number));
            return routes.ok(reply);
        });
        routes.signedIn("realName/signature", (request, p, user) -> {
            byte[] file = request.files.get("file");
            if (file == null || file.length == 0) return routes.fail("0000001", "签名文件为空");
            String name = fileName(request);
            files.put(name, file);
            JSONObject reply = new JSONObject(true);
            reply.put("fileName", name);
            return routes.ok(reply);
        });
        routes.signedIn("realName/submitSign", (request, p, user) -> {
            if (!files.containsKey(String.valueOf(p.getString("signatureUrl")))) return routes.fail("0000001", "请先上传签名");
            JSONObject record = realName(user, p);
            record.put("status", "signed");
            JSONObject reply = new JSONObject(true);
            reply.put("realNameId", record.getString("realNameId"));
            reply.put("realNameMobile", record.getString("realNameMobile"));
            reply.put("realNameStep", "1");
            return routes.ok(reply);
        });
        routes.signedIn("ysmRealName/realNameInsert", (request, p, user) -> {
            JSONObject order = findOrder(p.getString("ordersNo"));
            byte[] photo = request.files.get("file1");
            if (order == null || photo == null || photo.length == 0) return routes.fail("0000001", "订单或照片不存在");
            files.put(p.getString("photoUrl"), photo);
            JSONObject record = realName(user, p);
            JSONObject reply = new JSONObject(true);
            reply.put("ysmOrderId", order.getString("orderNo"));
            reply.put("realNameId", record.getString("realNameId"));
            reply.put("realNameMobile", record.getString("realNameMobile"));
            reply.put("number", "1");
            return routes.ok(reply);
        });
        routes.signedIn("ysmRealName/insert", (request, p, user) -> {
            JSONObject reply = new JSONObject(true);
            JSONObject order = findOrder(p.getString("ordersNo"));
            if (order == null || !files.containsKey(String.valueOf(p.getString("signatureUrl")))) {
                reply.put("realNameCode", "201");
                reply.put("realNameMsg", order == null ? "订单不存在" : "请先上传签名");
                return routes.ok(reply);
            }
            JSONObject record = realName(user, p);
            record.put("status", "done");
            reply.put("realNameId", record.getString("realNameId"));
            reply.put("realNameCode", "200");
            reply.put("realNameMsg", "实名登记成功");
            return routes.ok(reply);
        });
    }

    /** A new unpaid Ping++ charge for an order number (amount in yuan). */
    public JSONObject charge(String channel, String orderNo, double amount, String subject, String body) {
        JSONObject charge = new JSONObject(true);
        charge.put("id", "ch_" + UUID.randomUUID().toString().replace("-", ""));
        charge.put("object", "charge");
        charge.put("livemode", false);
        charge.put("paid", false);
        charge.put("channel", channel);
        charge.put("order_no", orderNo);
        charge.put("amount", Math.round(amount * 100));
        charge.put("currency", "cny");
        charge.put("subject", subject);
        charge.put("body", body);
        charges.add(charge);
        return charge;
    }

    /** One page (30 a page, pageNo from 1) of the unsold numbers of a systematic that match the menu choice and search. */
    private JSONArray page(JSONObject p, String systematic, String... fields) {
        JSONArray matching = new JSONArray();
        for (JSONObject number : goods) {
            if (number.getBooleanValue("sold") || !number.getString("systematic").equals(systematic)) continue;
            if (!blank(p.getString("regionId")) && !p.getString("regionId").equals(number.getString("regionId"))) continue;
            if (!blank(p.getString("brandId")) && !p.getString("brandId").equals(number.getString("brandId"))) continue;
            if (!blank(p.getString("search")) && !number.getString("mobile").contains(p.getString("search"))) continue;
            JSONObject row = new JSONObject(true);
            for (String field : fields) row.put(field, number.get(field));
            matching.add(row);
        }
        int from = Math.max(0, (p.getIntValue("pageNo") - 1) * 30);
        return new JSONArray(matching.subList(Math.min(from, matching.size()), Math.min(from + 30, matching.size())));
    }

    public JSONObject detail(JSONObject number) {
        JSONObject detail = new JSONObject(true);
        for (String field : new String[] {"id", "mobile", "brandName", "batchPrice", "retailPrice"}) detail.put(field, number.get(field));
        detail.put("listMeal", meals.getOrDefault(number.getString("brandId"), new JSONArray()));
        return detail;
    }

    /** Opens an order for a number, priced from the catalogue (number, meal, the meal's activities named); free orders count as paid. */
    private String order(MainRoutes routes, JSONObject user, JSONObject p, JSONObject number, String mealId, String activityName) {
        if (number.getBooleanValue("sold")) return routes.fail("0000001", "该号码已被选走");
        String cardCode = String.valueOf(p.getString("cardCode"));
        if (orders.stream().anyMatch(o -> !cardCode.isEmpty() && cardCode.equals(o.getString("cardCode")))) {
            return routes.fail("0000001", "该白卡已被使用");
        }
        JSONObject meal = null;
        for (Object m : meals.getOrDefault(number.getString("brandId"), new JSONArray())) {
            if (((JSONObject) m).getString("mealId").equals(mealId)) meal = (JSONObject) m;
        }
        if (meal == null) return routes.fail("0000001", "请选择套餐");
        // activityName holds id_name_price pieces joined by "*"; only the ids of the meal's own activities are priced.
        List<String> named = new ArrayList<>();
        for (String activity : blank(activityName) ? new String[0] : activityName.split("\\*")) named.add(activity.split("_")[0]);
        float activityPrice = 0;
        for (Object pa : meal.getJSONArray("listPa")) {
            if (named.contains(((JSONObject) pa).getString("paId"))) activityPrice += ((JSONObject) pa).getFloatValue("paPrice");
        }
        float total = number.getFloatValue("batchPrice") + meal.getFloatValue("price") + activityPrice;
        number.put("sold", true);
        JSONObject order = new JSONObject(true);
        order.put("orderNo", "D" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ids.getAndIncrement());
        order.put("storeId", user.getString("storeId"));
        order.put("mobile", number.getString("mobile"));
        order.put("goodsId", number.getString("id"));
        order.put("setMealId", mealId);
        order.put("setMealName", meal.getString("mealName"));
        order.put("activityName", activityName);
        order.put("cardCode", cardCode);
        order.put("payType", p.getString("payType"));
        order.put("totalPrice", total);
        order.put("payStatus", total == 0 ? "1" : "0");
        order.put("selectCardTime", p.getString("selectCardTime"));
        order.put("ysmAccount", p.getString("ysmAccount"));
        order.put("createTime", System.currentTimeMillis());
        orders.add(order);
        JSONObject reply = new JSONObject(true);
        reply.put("orderNo", order.getString("orderNo"));
        reply.put("paPrice", String.valueOf(activityPrice));
        return routes.ok(reply);
    }

    /** The real-name record of the request's realNameId (else of its order), or a new one; the request's fields are kept on it. */
    private JSONObject realName(JSONObject user, JSONObject p) {
        JSONObject record = null;
        for (JSONObject r : realNames) {
            if (r.getString("realNameId").equals(p.getString("realNameId"))
                    || p.getString("realNameId") == null && r.getString("ordersNo") != null && r.getString("ordersNo").equals(p.getString("ordersNo"))) {
                record = r;
            }
        }
        if (record == null) {
            record = new JSONObject(true);
            record.put("realNameId", String.valueOf(ids.getAndIncrement()));
            record.put("storeId", user.getString("storeId"));
            realNames.add(record);
        }
        for (Map.Entry<String, Object> field : p.entrySet()) {
            if (field.getValue() != null && !"realNameId".equals(field.getKey())) record.put(field.getKey(), field.getValue());
        }
        record.put("realNameMobile", p.getString("mobile"));
        return record;
    }

    private JSONObject find(String field, String value, String systematic) {
        for (JSONObject number : goods) {
            if (number.getString(field).equals(value) && (systematic == null || systematic.equals(number.getString("systematic")))) return number;
        }
        return null;
    }

    public JSONObject findOrder(String orderNo) {
        for (JSONObject order : orders) {
            if (order.getString("orderNo").equals(orderNo)) return order;
        }
        return null;
    }

    private static String ysmAccount(JSONObject user) {
        if (user.getString("ysmAccount") == null) user.put("ysmAccount", "YSM" + user.getString("storeId"));
        return user.getString("ysmAccount");
    }

    private static String fileName(StandInServer.Request request) {
        String text = new String(request.body, StandardCharsets.UTF_8);
        int start = text.indexOf("filename=\"") + 10;
        return start < 10 ? "" : text.substring(start, text.indexOf('"', start));
    }

    private static boolean blank(String text) {
        return text == null || text.isEmpty();
    }
}
