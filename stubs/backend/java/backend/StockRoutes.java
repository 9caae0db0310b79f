// Stand-in for the main app's sales, commission, stock and address server: sale records of the
// store's number orders (SellingRoutes) and broadband orders, the commission paid on them, package
// cards by brand, carts, stock orders of special numbers and package cards (goods of the
// SellingRoutes catalogue) and of white cards, with their Ping++ charges, the store's stock and its
// mailing addresses.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;

import net.welrelia.tongxinbang.app.Constants;
import net.welrelia.tongxinbang.base.XXTEA;

public final class StockRoutes {
    static final int PAGE = 30;
    /** Seconds an unpaid online stock order waits for its payment before it expires. */
    static final int PAY_TIME = 30 * 60;

    /** Broadband sales: id, storeId, mobile, setMeal, orderTime (yyyy-MM-dd HH:mm:ss), saleUserName, status, noReturnReason. */
    public final List<JSONObject> broadband = new CopyOnWriteArrayList<>();
    /** Commission on a sale: kind (NSale, BBSale), id (of the sale), brokerageTime (yyyy-MM-dd), brokeragePrice, projectName; paid once its day has come. */
    public final List<JSONObject> brokerages = new CopyOnWriteArrayList<>();
    /** Package cards: brandId, cardType, lastActivateTime, cards (ids of SellingRoutes goods of systematic 3). */
    public final List<JSONObject> packages = new CopyOnWriteArrayList<>();
    /** Cart items by storeId, as the app sends them. */
    public final Map<String, List<JSONObject>> carts = new ConcurrentHashMap<>();
    /** Stock orders: ordersId, orderNo, storeId, payType, ordersStatus, logisticsStatus, totalPrice, createTime, consignee, receivePhone, receiveAddress, goodsList, cards. */
    public final List<JSONObject> orders = new CopyOnWriteArrayList<>();
    /** Mailing addresses: id, storeId and the fields of the app's AddressBean. */
    public final List<JSONObject> addresses = new CopyOnWriteArrayList<>();
    /** White cards sent to each store, by storeId. */
    public final Map<String, Integer> whiteCards = new ConcurrentHashMap<>();
    private final MainRoutes routes;
    private final SellingRoutes selling;
    private final AtomicInteger ids = new AtomicInteger(1);

    private StockRoutes(MainRoutes routes, SellingRoutes selling) {
        this.routes = routes;
        this.selling = selling;
        String lastActivate = day(System.currentTimeMillis() + 90L * 24 * 3600 * 1000);
        pack("1", "4G套餐卡", lastActivate, card("13712340001", "101", "1", 30), card("13712340002", "101", "1", 30));
        pack("2", "4G套餐卡", lastActivate, card("13712340003", "101", "2", 20), card("13712340004", "101", "2", 25));
        pack("3", "流量卡", lastActivate, card("13712340005", "102", "3", 10));
    }

    private String card(String mobile, String regionId, String brandId, float batchPrice) {
        return selling.number(mobile, regionId, brandId, "3", batchPrice, batchPrice, "0").getString("id");
    }

    private void pack(String brandId, String cardType, String lastActivateTime, String... cards) {
        JSONObject pack = new JSONObject(true);
        pack.put("brandId", brandId);
        pack.put("cardType", cardType);
        pack.put("lastActivateTime", lastActivateTime);
        pack.put("cards", new JSONArray(new ArrayList<>(Arrays.asList((Object[]) cards))));
        packages.add(pack);
    }

    /** Registers after SellingRoutes (and any route set answering pay/retrieve): stock orders and their charges are answered here, others handed on. */
    public static StockRoutes register(MainRoutes routes, SellingRoutes selling) {
        StockRoutes s = new StockRoutes(routes, selling);
        for (String kind : new String[] {"NSale", "BBSale"}) {
            String path = kind.equals("NSale") ? "appOrder/" : "broadbandOrders/";
            routes.signedIn(path + "list", (q, p, u) -> routes.ok(s.records(kind, p, u)));
            routes.signedIn(path + "brokerageList", (q, p, u) -> routes.ok(s.commission(kind, p, u)));
            routes.signedIn(path + "brokerageDetail", (q, p, u) -> {
                JSONObject reply = new JSONObject(true);
                reply.put("list", page(s.paidIn(kind, p.getString("brokerageTime"), u), p));
                return routes.ok(reply);
            });
        }
        routes.signedIn("appOrder/detail", (q, p, u) -> s.saleDetail(p, u));
        routes.signedIn("broadbandOrders/detail", (q, p, u) -> s.broadbandDetail(p, u));
        routes.signedIn("brand/brandList", (q, p, u) -> routes.ok(s.brands()));
        routes.signedIn("goods/cardPackageList", (q, p, u) -> routes.ok(s.packageCards(p)));
        routes.signedIn("shoppingCart/list", (q, p, u) -> routes.ok(s.cart(u)));
        routes.signedIn("shoppingCart/getCartCount", (q, p, u) -> routes.ok(String.valueOf(s.cart(u).size())));
        s.listRoute("shoppingCart/insert", (items, u) -> {
            for (Object item : items) if (inCart(s.cart(u), (JSONObject) item) == null) s.cart(u).add((JSONObject) item);
            return routes.ok(String.valueOf(s.cart(u).size()));
        });
        s.listRoute("shoppingCart/delete", (items, u) -> {
            for (Object item : items) s.cart(u).remove(inCart(s.cart(u), (JSONObject) item));
            return routes.ok(String.valueOf(s.cart(u).size()));
        });
        StandInServer.Route sellingOrder = routes.server.route("appOrder/save");
        routes.signedIn("appOrder/save", (q, p, u) -> "JH".equals(p.getString("businessType")) ? s.order(p, u) : sellingOrder.handle(q));
        StandInServer.Route otherCharges = routes.server.route("pay/retrieve");
        routes.signedIn("pay/retrieve", (q, p, u) -> {
            for (JSONObject order : s.orders) {
                String id = s.chargeOf(order);
                if (mine(order, u) && id != null && id.equals(p.getString("chargeId"))) {
                    return routes.ok(selling.charges.stream().filter(c -> id.equals(c.getString("id"))).findFirst().get());
                }
            }
            return otherCharges != null ? otherCharges.handle(q) : routes.fail("0000001", "支付单不存在");
        });
        routes.signedIn("goods/inOrderList", (q, p, u) -> routes.ok(s.stockOrders(p, u)));
        routes.signedIn("goods/inOrderDetail", (q, p, u) -> s.stockOrderDetail(p, u));
        routes.signedIn("goods/repertoryList", (q, p, u) -> routes.ok(s.repertory(p, u)));
        routes.signedIn("whiteCard/getCardRepertory", (q, p, u) -> {
            JSONObject reply = new JSONObject(true);
            reply.put("cardRepertory", s.whiteCardsLeft(u));
            reply.put("realNameCount", selling.realNames.stream()
                    .filter(r -> mine(r, u) && "done".equals(r.getString("status"))).count());
            return routes.ok(reply);
        });
        routes.signedIn("whiteCard/applyWhiteCards", (q, p, u) -> {
            if (s.whiteCardsLeft(u) >= 10) return routes.fail("0000001", "库存数小于10张才能申请");
            s.whiteCards.merge(u.getString("storeId"), p.getIntValue("amount"), Integer::sum);
            JSONObject cards = new JSONObject(true);
            cards.put("ordersType", "白卡");
            cards.put("cardAmount", p.getIntValue("amount"));
            cards.put("ordersPrice", 0);
            return routes.ok(s.newOrder(u, "3", 0, p.getString("applierUserName"), p.getString("applierMobile"),
                    p.getString("applierAddress"), new JSONArray(new ArrayList<>(Arrays.asList(cards))), new JSONArray()));
        });
        routes.signedIn("address/list", (q, p, u) -> {
            JSONArray list = new JSONArray();
            for (JSONObject address : s.addresses) if (mine(address, u)) list.add(address);
            return routes.ok(list);
        });
        routes.signedIn("address/getDefault", (q, p, u) -> routes.ok(find(s.addresses, "isSelected", "1", u)));
        routes.signedIn("address/insert", (q, p, u) -> {
            JSONObject address = new JSONObject(true);
            address.put("id", String.valueOf(s.ids.getAndIncrement()));
            address.put("storeId", u.getString("storeId"));
            s.addresses.add(address);
            return s.saveAddress(address, p, u);
        });
        routes.signedIn("address/update", (q, p, u) -> {
            JSONObject address = find(s.addresses, "id", p.getString("id"), u);
            return address == null ? routes.fail("0000001", "地址不存在") : s.saveAddress(address, p, u);
        });
        routes.signedIn("address/delete", (q, p, u) -> {
            JSONObject address = find(s.addresses, "id", p.getString("id"), u);
            return s.addresses.remove(address) ? routes.ok(address) : routes.fail("0000001", "地址不存在");
        });
        return s;
    }

    /** A signed-in route whose requestParam is a JSON array (the app's encryptList). */
    private void listRoute(String path, BiFunction<JSONArray, JSONObject, String> handler) {
        routes.server.route(path, request -> {
            JSONObject user = routes.user(request);
            if (user == null) return routes.fail(MainRoutes.EXPIRED, "登录已失效，请重新登录");
            return handler.apply(JSON.parseArray(XXTEA.decrypt(request.param("requestParam"), Constants.KEY).trim()), user);
        });
    }

    // ---- sales and commission

    /** The store's sales of a kind: id, mobile, setMeal, orderTime (number sales also carry their order). */
    private List<JSONObject> sales(String kind, JSONObject user) {
        List<JSONObject> sales = new ArrayList<>();
        if (kind.equals("BBSale")) {
            for (JSONObject sale : broadband) if (mine(sale, user)) sales.add(sale);
            return sales;
        }
        for (JSONObject order : selling.orders) {
            if (!mine(order, user)) continue;
            JSONObject sale = new JSONObject(true);
            sale.put("id", order.getString("orderNo"));
            sale.put("mobile", order.getString("mobile"));
            sale.put("setMeal", order.getString("setMealName"));
            sale.put("orderTime", time(order.getLongValue("createTime")));
            sale.put("order", order);
            sales.add(sale);
        }
        return sales;
    }

    private JSONObject sale(String kind, String id, JSONObject user) {
        for (JSONObject sale : sales(kind, user)) if (sale.getString("id").equals(id)) return sale;
        return null;
    }

    private static boolean paid(JSONObject brokerage) {
        return brokerage.getString("brokerageTime").compareTo(day(System.currentTimeMillis())) <= 0;
    }

    /** The commission on a sale: what is paid by today, or all that is planned. */
    private int brokerage(String kind, String id, boolean paidOnly) {
        int sum = 0;
        for (JSONObject b : brokerages) {
            if (b.getString("kind").equals(kind) && b.getString("id").equals(id) && (!paidOnly || paid(b))) sum += b.getIntValue("brokeragePrice");
        }
        return sum;
    }

    private JSONObject records(String kind, JSONObject p, JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        int sum = 0;
        for (JSONObject sale : sales(kind, user)) {
            if (!sale.getString("orderTime").startsWith(String.valueOf(p.getString("saleTime")))) continue;
            JSONObject row = copy(sale, "id", "mobile", "setMeal", "orderTime");
            row.put("returnPrice", brokerage(kind, sale.getString("id"), true));
            row.put("totalPrice", brokerage(kind, sale.getString("id"), false));
            sum += row.getIntValue("returnPrice");
            rows.add(row);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("count", rows.size());
        reply.put("sumPrice", sum);
        reply.put("list", page(rows, p));
        return reply;
    }

    /** Commission paid on the store's sales of a kind in a period (yyyy, yyyy-MM or a day): brokerageTime, brokeragePrice, projectName, mobile, setMeal. */
    private List<JSONObject> paidIn(String kind, String period, JSONObject user) {
        List<JSONObject> paid = new ArrayList<>();
        for (JSONObject b : brokerages) {
            JSONObject sale = b.getString("kind").equals(kind) ? sale(kind, b.getString("id"), user) : null;
            if (sale != null && paid(b) && b.getString("brokerageTime").startsWith(String.valueOf(period))) {
                JSONObject row = copy(b, "brokerageTime", "brokeragePrice", "projectName");
                row.put("mobile", sale.getString("mobile"));
                row.put("setMeal", sale.getString("setMeal"));
                paid.add(row);
            }
        }
        return paid;
    }

    /** The period's commission, one row a day. */
    private JSONObject commission(String kind, JSONObject p, JSONObject user) {
        Map<String, Integer> byDay = new TreeMap<>();
        for (JSONObject b : paidIn(kind, p.getString("brokerageTime"), user)) {
            byDay.merge(b.getString("brokerageTime"), b.getIntValue("brokeragePrice"), Integer::sum);
        }
        List<JSONObject> rows = new ArrayList<>();
        int sum = 0;
        for (Map.Entry<String, Integer> day : byDay.entrySet()) {
            JSONObject row = new JSONObject(true);
            row.put("brokerageTime", day.getKey());
            row.put("brokeragePrice", day.getValue());
            rows.add(row);
            sum += day.getValue();
        }
        JSONObject reply = new JSONObject(true);
        reply.put("sumPrice", String.valueOf(sum));
        reply.put("list", page(rows, p));
        return reply;
    }

    private String saleDetail(JSONObject p, JSONObject user) {
        JSONObject sale = sale("NSale", p.getString("id"), user);
        if (sale == null) return routes.fail("0000001", "订单不存在");
        JSONObject order = sale.getJSONObject("order");
        JSONObject number = goods(order.getString("goodsId"));
        String id = sale.getString("id");
        JSONObject detail = new JSONObject(true);
        detail.put("orderNo", id);
        detail.put("type", "4".equals(number.getString("systematic")) ? "靓号" : "号卡");
        detail.put("orderMobile", sale.getString("mobile"));
        detail.put("brokerageFinish", String.valueOf(brokerage("NSale", id, true)));
        detail.put("brokerageResidue", String.valueOf(brokerage("NSale", id, false) - brokerage("NSale", id, true)));
        detail.put("orderPrice", Math.round(order.getFloatValue("totalPrice")));
        detail.put("brandName", number.getString("brandName"));
        detail.put("meatName", sale.getString("setMeal"));
        detail.put("activity", order.getString("activityName"));
        detail.put("saleTime", sale.getString("orderTime"));
        detail.put("orderStatus", "1".equals(order.getString("payStatus")) ? "已支付" : "未支付");
        JSONArray listBro = new JSONArray();
        for (JSONObject b : brokerages) {
            if (b.getString("kind").equals("NSale") && b.getString("id").equals(id) && paid(b)) listBro.add(copy(b, "brokerageTime", "brokeragePrice"));
        }
        detail.put("listBro", listBro);
        return routes.ok(detail);
    }

    private String broadbandDetail(JSONObject p, JSONObject user) {
        JSONObject sale = sale("BBSale", p.getString("id"), user);
        if (sale == null) return routes.fail("0000001", "订单不存在");
        JSONObject detail = copy(sale, "setMeal", "saleUserName", "status", "noReturnReason");
        detail.put("orderMobile", sale.getString("mobile"));
        detail.put("saleTime", sale.getString("orderTime"));
        detail.put("storeUserName", user.getString("storeUserName"));
        detail.put("storeMobile", user.getString("mobile"));
        detail.put("storeAddress", user.getString("address"));
        detail.put("returnPrice", brokerage("BBSale", sale.getString("id"), true));
        for (JSONObject b : brokerages) {
            if (b.getString("kind").equals("BBSale") && b.getString("id").equals(sale.getString("id")) && paid(b)) {
                detail.put("returnTime", b.getString("brokerageTime"));
            }
        }
        return routes.ok(detail);
    }

    // ---- stock

    /** The catalogue's brands: id, name. */
    private JSONArray brands() {
        Map<String, JSONObject> brands = new LinkedHashMap<>();
        for (Object region : selling.regions) {
            for (Object b : ((JSONObject) region).getJSONArray("brandMap")) {
                JSONObject brand = new JSONObject(true);
                brand.put("id", ((JSONObject) b).getIntValue("brandId"));
                brand.put("name", ((JSONObject) b).getString("brandName"));
                brands.putIfAbsent(brand.getString("id"), brand);
            }
        }
        return new JSONArray(new ArrayList<>(brands.values()));
    }

    /** The packages not yet sold, of the brands chosen (all when none is). */
    private JSONArray packageCards(JSONObject p) {
        String brandIds = p.getString("brandIds");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject pack : packages) {
            if (!blank(brandIds) && !Arrays.asList(brandIds.split(",")).contains(pack.getString("brandId"))) continue;
            JSONObject row = copy(pack, "brandId", "cardType", "lastActivateTime");
            JSONArray cardList = new JSONArray();
            float total = 0;
            for (Object id : pack.getJSONArray("cards")) {
                JSONObject card = goods(id.toString());
                if (card.getBooleanValue("sold")) row = null;
                cardList.add(copy(card, "id", "mobile", "batchPrice"));
                total += card.getFloatValue("batchPrice");
                if (row != null) row.put("brandName", card.getString("brandName"));
            }
            if (row == null) continue;
            row.put("totalPrice", String.valueOf(total));
            row.put("cardList", cardList);
            rows.add(row);
        }
        return page(rows, p);
    }

    private List<JSONObject> cart(JSONObject user) {
        return carts.computeIfAbsent(user.getString("storeId"), store -> new CopyOnWriteArrayList<>());
    }

    private static JSONObject inCart(List<JSONObject> cart, JSONObject item) {
        for (JSONObject held : cart) {
            if (Objects.equals(held.getString("shopId"), item.getString("shopId")) && Objects.equals(held.getString("shopName"), item.getString("shopName"))) return held;
        }
        return null;
    }

    /** A stock order (businessType JH) of special numbers and package cards to one of the store's addresses. */
    private String order(JSONObject p, JSONObject user) {
        JSONObject address = find(addresses, "id", p.getString("mailingAddressId"), user);
        if (address == null) return routes.fail("0000001", "请选择收货地址");
        List<JSONObject> cards = new ArrayList<>();
        for (Object o : p.getJSONArray("list")) {
            JSONObject item = (JSONObject) o;
            JSONObject card = goods(item.getString("shopId"));
            if (card == null || card.getBooleanValue("sold") || !card.getString("systematic").equals(item.getString("systematic"))) {
                return routes.fail("0000001", "商品已被选走");
            }
            cards.add(card);
        }
        JSONArray goodsList = new JSONArray();
        JSONArray ids = new JSONArray();
        Map<JSONObject, JSONArray> bundles = new LinkedHashMap<>();
        for (JSONObject card : cards) {
            card.put("sold", true);
            ids.add(card.getString("id"));
            JSONObject line = new JSONObject(true);
            line.put("mobile", card.getString("mobile"));
            line.put("ordersPrice", card.getFloatValue("batchPrice"));
            JSONObject pack = packageOf(card.getString("id"));
            if (pack == null) {
                line.put("ordersType", "靓号");
                goodsList.add(line);
            } else {
                bundles.computeIfAbsent(pack, k -> {
                    JSONObject bundle = new JSONObject(true);
                    bundle.put("ordersType", "卡包");
                    bundle.put("listcard", new JSONArray());
                    goodsList.add(bundle);
                    return bundle.getJSONArray("listcard");
                }).add(line);
            }
        }
        JSONObject order = newOrder(user, p.getString("payType"), p.getFloatValue("totalPrice"), address.getString("mailingUserName"),
                address.getString("mailingUserMobile"), address.getString("province") + address.getString("city")
                        + address.getString("county") + address.getString("address"), goodsList, ids);
        order.put("remark", p.getString("remark"));
        JSONObject reply = new JSONObject(true);
        reply.put("orderNo", order.getString("orderNo"));
        return routes.ok(reply);
    }

    /** Opens a stock order; free orders count as paid. */
    private JSONObject newOrder(JSONObject user, String payType, float total, String consignee, String phone, String address,
            JSONArray goodsList, JSONArray cards) {
        JSONObject order = new JSONObject(true);
        order.put("ordersId", String.valueOf(ids.getAndIncrement()));
        order.put("orderNo", "J" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + order.getString("ordersId"));
        order.put("storeId", user.getString("storeId"));
        order.put("payType", payType);
        order.put("ordersStatus", total == 0 ? "2" : "1");
        order.put("logisticsStatus", "1");
        order.put("totalPrice", total);
        order.put("createTime", System.currentTimeMillis());
        order.put("consignee", consignee);
        order.put("receivePhone", phone);
        order.put("receiveAddress", address);
        order.put("goodsList", goodsList);
        order.put("cards", cards);
        orders.add(order);
        return order;
    }

    private static boolean online(JSONObject order) {
        return !"3".equals(order.getString("payType"));
    }

    private static long payTimeLeft(JSONObject order) {
        return Math.max(0, PAY_TIME - (System.currentTimeMillis() - order.getLongValue("createTime")) / 1000);
    }

    /** 1 unpaid, 2 paid, 3 expired (unpaid online past its pay time), 4 cancelled. */
    private static String status(JSONObject order) {
        String status = order.getString("ordersStatus");
        return "1".equals(status) && online(order) && payTimeLeft(order) == 0 ? "3" : status;
    }

    /** The id of the order's latest Ping++ charge, or null. */
    private String chargeOf(JSONObject order) {
        String id = null;
        for (JSONObject charge : selling.charges) if (order.getString("orderNo").equals(charge.getString("order_no"))) id = charge.getString("id");
        return id;
    }

    /** The store's stock orders, newest first. */
    private JSONArray stockOrders(JSONObject p, JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : orders) {
            if (!mine(order, user)) continue;
            JSONObject row = copy(order, "ordersId", "payType", "logisticsStatus", "goodsList");
            row.put("ordersStatus", status(order));
            row.put("syPayTime", "1".equals(status(order)) && online(order) ? payTimeLeft(order) : 0);
            row.put("payOrderNo", chargeOf(order));
            rows.add(0, row);
        }
        return page(rows, p);
    }

    private String stockOrderDetail(JSONObject p, JSONObject user) {
        JSONObject order = find(orders, "ordersId", p.getString("ordersId"), user);
        if (order == null) return routes.fail("0000001", "订单不存在");
        JSONObject detail = copy(order, "orderNo", "totalPrice", "consignee", "receivePhone", "receiveAddress", "goodsList");
        detail.put("orderStatus", status(order));
        detail.put("createTime", time(order.getLongValue("createTime")));
        detail.put("payPrice", "2".equals(status(order)) ? order.getString("totalPrice") : "0");
        return routes.ok(detail);
    }

    /** The cards of the store's paid orders and of its offline orders still open. */
    private JSONObject repertory(JSONObject p, JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        float sum = 0;
        for (JSONObject order : orders) {
            String status = status(order);
            if (!mine(order, user) || !("2".equals(status) || "1".equals(status) && !online(order))) continue;
            for (Object id : order.getJSONArray("cards")) {
                JSONObject card = goods(id.toString());
                JSONObject pack = packageOf(id.toString());
                JSONObject row = new JSONObject(true);
                row.put("mobile", card.getString("mobile"));
                row.put("price", card.getString("batchPrice"));
                row.put("setMealName", pack == null ? card.getString("brandName") : pack.getString("cardType"));
                row.put("lastActivateTime", pack == null ? "" : pack.getString("lastActivateTime"));
                rows.add(row);
                sum += card.getFloatValue("batchPrice");
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("count", rows.size());
        reply.put("price", sum);
        reply.put("list", page(rows, p));
        return reply;
    }

    /** White cards sent to the store less those its number orders have written. */
    private int whiteCardsLeft(JSONObject user) {
        long used = selling.orders.stream().filter(o -> mine(o, user) && !blank(o.getString("cardCode")) && !"null".equals(o.getString("cardCode"))).count();
        return (int) Math.max(0, whiteCards.getOrDefault(user.getString("storeId"), 0) - used);
    }

    private String saveAddress(JSONObject address, JSONObject p, JSONObject user) {
        if ("1".equals(p.getString("isSelected"))) {
            for (JSONObject other : addresses) if (mine(other, user)) other.put("isSelected", "0");
        }
        address.put("mailingUserName", p.getString("name"));
        address.put("mailingUserMobile", p.getString("mobile"));
        for (String field : new String[] {"province", "city", "county", "address", "postcode", "isSelected"}) address.put(field, p.getString(field));
        return routes.ok(address);
    }

    // ---- helpers

    private JSONObject goods(String id) {
        for (JSONObject number : selling.goods) if (number.getString("id").equals(id)) return number;
        return null;
    }

    private JSONObject packageOf(String cardId) {
        for (JSONObject pack : packages) if (pack.getJSONArray("cards").contains(cardId)) return pack;
        return null;
    }

    private static boolean mine(JSONObject item, JSONObject user) {
        return user.getString("storeId").equals(item.getString("storeId"));
    }

    private static JSONObject find(List<JSONObject> items, String field, String value, JSONObject user) {
        for (JSONObject item : items) if (mine(item, user) && item.getString(field) != null && item.getString(field).equals(value)) return item;
        return null;
    }

    private static JSONObject copy(JSONObject from, String... fields) {
        JSONObject copy = new JSONObject(true);
        for (String field : fields) copy.put(field, from.get(field));
        return copy;
    }

    /** One page (30 a page, pageNo from 1). */
    private static JSONArray page(List<JSONObject> rows, JSONObject p) {
        int from = Math.max(0, (p.getIntValue("pageNo") - 1) * PAGE);
        return new JSONArray(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size()))));
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    private static boolean blank(String text) {
        return text == null || text.isEmpty();
    }
}
