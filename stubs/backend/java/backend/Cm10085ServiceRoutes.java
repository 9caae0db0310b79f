// Stand-in for the cm10085 server's service routes (util.Http, DES fields and replies, through
// Cm10085Routes): customers' numbers and their checks, over data kept in memory.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class Cm10085ServiceRoutes {
    private final Cm10085Routes routes;
    private final SecureRandom random = new SecureRandom();

    /** Customers by number: name, ID number, service password, called numbers, brand, package... */
    public final Map<String, JSONObject> customers = new ConcurrentHashMap<>();
    /** Codes texted to customers by number; verified transactions by their id, naming the number. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final Map<String, String> transactions = new ConcurrentHashMap<>();

    /** Payments by their transaction id (payTel, money), invoice titles known, invoices by number. */
    public final Map<String, JSONObject> payments = new ConcurrentHashMap<>();
    public final List<String> invoiceTitles = new CopyOnWriteArrayList<>(Arrays.asList(
            "北京星辰科技有限公司", "北京星河贸易有限公司", "上海星辰电子有限公司"));
    public final Map<String, JSONObject> invoices = new ConcurrentHashMap<>();
    /**
     * Card reissues: ORDER_ID, BILL_ID, STAFF_ID, CREATE_TIME, STATUS (0 in review, 1 passed,
     * 2 failed with FAILED_DESC, 3 written), ICCID and IMSI of the new card.
     */
    public final List<JSONObject> reissues = new CopyOnWriteArrayList<>();
    /**
     * Company registrations: ORDER_ID, the company's certificate, agent and contacts, STAFF_ID,
     * CREATE_TIME, STATUS (0 in process, 1 opened, 2 failed).
     */
    public final List<JSONObject> enterprises = new CopyOnWriteArrayList<>();
    /** Districts of the province (code, name) and their standard addresses (addrCode, name, district). */
    public final List<JSONObject> districts = new CopyOnWriteArrayList<>();
    public final List<JSONObject> standardAddresses = new CopyOnWriteArrayList<>();
    /** Packages a number may change to, broadband product groups and products, pay types. */
    public final List<JSONObject> packages = new CopyOnWriteArrayList<>();
    public final List<JSONObject> productGroups = new CopyOnWriteArrayList<>();
    public final List<JSONObject> products = new CopyOnWriteArrayList<>();
    public final List<JSONObject> payTypes = new CopyOnWriteArrayList<>();
    /** Broadband orders: the form's fields, ORDER_ID, STAFF_ID, STATUS (0 to sign, 1 signed). */
    public final List<JSONObject> broadbandOrders = new CopyOnWriteArrayList<>();
    /** Manual checks of other certificates: ORDER_ID, BILL_ID, STAFF_ID, CREATE_TIME, STATUS (0 waiting, 1 passed, 2 failed), FAILED_DESC. */
    public final List<JSONObject> manualChecks = new CopyOnWriteArrayList<>();

    Cm10085ServiceRoutes(Cm10085Routes routes) {
        this.routes = routes;
        JSONObject payment = new JSONObject();
        payment.put("payTel", "13912345678");
        payment.put("money", "58.00");
        payments.put("T20240501000123", payment);
        districts.add(row("code", "110108", "name", "海淀区"));
        districts.add(row("code", "110105", "name", "朝阳区"));
        districts.add(row("code", "110101", "name", "东城区"));
        standardAddresses.add(row("addrCode", "A110108001", "name", "中关村小区", "district", "110108"));
        standardAddresses.add(row("addrCode", "A110108002", "name", "知春里小区", "district", "110108"));
        standardAddresses.add(row("addrCode", "A110105001", "name", "望京花园", "district", "110105"));
        packages.add(row("PRODUCT_ID", "K58", "PRODUCT_NAME", "4G飞享套餐58元"));
        packages.add(row("PRODUCT_ID", "K88", "PRODUCT_NAME", "4G飞享套餐88元"));
        packages.add(row("PRODUCT_ID", "K128", "PRODUCT_NAME", "4G飞享套餐128元"));
        productGroups.add(row("GROUP_ID", "G100", "GROUP_NAME", "100M宽带", "TYPE", "0"));
        productGroups.add(row("GROUP_ID", "G200", "GROUP_NAME", "200M宽带", "TYPE", "0"));
        productGroups.add(row("GROUP_ID", "GFUSE", "GROUP_NAME", "宽带+手机融合", "TYPE", "1"));
        products.add(row("PRODUCT_ID", "P100Y", "PRODUCT_NAME", "100M包年宽带", "FEE", "600元/年", "GROUP_ID", "G100"));
        products.add(row("PRODUCT_ID", "P100M", "PRODUCT_NAME", "100M包月宽带", "FEE", "60元/月", "GROUP_ID", "G100"));
        products.add(row("PRODUCT_ID", "P200Y", "PRODUCT_NAME", "200M包年宽带", "FEE", "900元/年", "GROUP_ID", "G200"));
        products.add(row("PRODUCT_ID", "PFUSE", "PRODUCT_NAME", "100M宽带融合套餐", "FEE", "128元/月", "GROUP_ID", "GFUSE"));
        payTypes.add(row("PAY_TYPE", "1", "PAY_NAME", "现金缴费"));
        payTypes.add(row("PAY_TYPE", "2", "PAY_NAME", "话费账户代扣"));
        customer("13912345678", "张三", "11010519900101123X", "123456", "13800001111,13800002222,13800003333");
        customer("13912345679", "李四", "110105198502021234", "654321", "13800004444,13800005555,13800006666");
    }

    private static JSONObject row(String... pairs) {
        JSONObject row = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) row.put(pairs[i], pairs[i + 1]);
        return row;
    }

    /** The rows of list whose field holds value (whose field contains it, when contains). */
    private static JSONObject beans(List<JSONObject> list, String field, String value, boolean contains) {
        JSONArray beans = new JSONArray();
        for (JSONObject row : list) {
            String own = row.getString(field);
            if (value != null && (contains ? own.contains(value) : own.equals(value))) beans.add(row);
        }
        JSONObject reply = Cm10085Routes.ok();
        reply.put("beans", beans);
        return reply;
    }

    private void customer(String number, String name, String certNo, String password, String calls) {
        JSONObject customer = new JSONObject();
        customer.put("BILL_ID", number);
        customer.put("CUST_NAME", name);
        customer.put("CERT_NO", certNo);
        customer.put("PASSWORD", password);
        customer.put("CALLS", calls);
        customer.put("BRAND_NAME", "全球通");
        customer.put("PRODUCT_NAME", "4G飞享套餐58元");
        customer.put("STATE", "正常");
        customer.put("IS_4G", "是");
        customer.put("REGION_NAME", "北京");
        customers.put(number, customer);
    }

    void register(StandInServer server) {
        routes.fields(server, "front/rn/ol!sendCustSmsCode", f -> {
            String number = f.get("BILL_ID");
            if (!customers.containsKey(number)) return Cm10085Routes.fail("0001", "号码不存在");
            String code = String.format(Locale.CHINA, "%06d", random.nextInt(1000000));
            smsCodes.put(number, code);
            server.log("SMS to " + number + ": 您的验证码为" + code);
            return Cm10085Routes.ok();
        });
        routes.fields(server, "front/rn/ol!checkCustSmsCode", f -> {
            String code = smsCodes.get(f.get("BILL_ID"));
            if (code == null || !code.equals(f.get("SMS_CODE"))) return Cm10085Routes.fail("0002", "验证码错误");
            smsCodes.remove(f.get("BILL_ID"));
            return transaction(f.get("BILL_ID"));
        });
        routes.fields(server, "front/rn/ol!passCheck", f -> {
            JSONObject customer = customers.get(f.get("BILLID"));
            if (customer == null || !customer.getString("PASSWORD").equals(f.get("SERVICEPWD"))) {
                return Cm10085Routes.fail("0003", "服务密码错误");
            }
            return transaction(f.get("BILLID"));
        });
        routes.fields(server, "front/rn/ol!verifyCallLog", f -> {
            JSONObject customer = customers.get(f.get("TELEPHONE"));
            HashSet<String> given = new HashSet<>(Arrays.asList(f.get("PHONE1"), f.get("PHONE2"), f.get("PHONE3")));
            if (customer == null || given.size() < 3
                    || !Arrays.asList(customer.getString("CALLS").split(",")).containsAll(given)) {
                return Cm10085Routes.fail("0004", "通话记录验证失败");
            }
            return transaction(f.get("TELEPHONE"));
        });
        routes.fields(server, "front/oa/oarnca!queryInvoiceTitle", f -> {
            JSONArray beans = new JSONArray();
            for (String title : invoiceTitles) {
                if (title.contains(f.get("payName"))) beans.add(new JSONObject(java.util.Collections.<String, Object>singletonMap("payName", title)));
            }
            JSONObject reply = Cm10085Routes.ok();
            reply.put("beans", beans);
            return reply;
        });
        routes.fields(server, "front/oa/oarnca!queryPayment", f -> {
            JSONObject payment = payments.get(f.get("transactionID"));
            if (payment == null || !payment.getString("payTel").equals(f.get("payTel"))) {
                return Cm10085Routes.fail("0006", "未找到该笔缴费");
            }
            JSONObject reply = Cm10085Routes.ok();
            reply.put("bean", payment.clone());
            return reply;
        });
        routes.fields(server, "front/oa/oarnca!createInvoice", f -> {
            JSONObject payment = payments.get(f.get("transactionID"));
            String code = smsCodes.get(f.get("payTel"));
            if (code == null || !code.equals(f.get("SMS_CODE"))) return Cm10085Routes.fail("0002", "验证码错误");
            if (payment == null || !payment.getString("payTel").equals(f.get("payTel"))) {
                return Cm10085Routes.fail("0006", "未找到该笔缴费");
            }
            if (payment.containsKey("invoiceNo")) return Cm10085Routes.fail("0007", "该笔缴费已开具发票");
            if (new java.math.BigDecimal(f.get("money")).compareTo(payment.getBigDecimal("money")) > 0) {
                return Cm10085Routes.fail("0008", "开票金额超过缴费金额");
            }
            smsCodes.remove(f.get("payTel"));
            JSONObject invoice = new JSONObject(new java.util.HashMap<String, Object>(f));
            invoice.put("invoiceNo", String.format(Locale.CHINA, "%08d", invoices.size() + 1));
            invoices.put(invoice.getString("invoiceNo"), invoice);
            payment.put("invoiceNo", invoice.getString("invoiceNo"));
            JSONObject reply = Cm10085Routes.ok();
            reply.put("bean", invoice.clone());
            return reply;
        });
        routes.fields(server, "front/oa/oarnca!printInvoice", f -> {
            JSONObject invoice = invoices.get(f.get("invoiceNo"));
            if (invoice == null) return Cm10085Routes.fail("0009", "发票不存在");
            invoice.put("printed", true);
            server.log("printed invoice " + invoice.getString("invoiceNo") + " to " + invoice.getString("payName"));
            return Cm10085Routes.ok();
        });
        routes.fields(server, "front/rn/ol!queryCompanies", f -> {
            JSONArray beans = new JSONArray();
            for (JSONObject each : enterprises) {
                if (each.getString("STAFF_ID").equals(f.get("MS_OPCODE"))) {
                    JSONObject company = new JSONObject();
                    company.put("COMPANY_NAME", each.getString("COMPANY_NAME"));
                    company.put("CERT_NO", each.getString("CERT_NO"));
                    if (!beans.contains(company)) beans.add(company);
                }
            }
            JSONObject reply = Cm10085Routes.ok();
            reply.put("beans", beans);
            return reply;
        });
        routes.fields(server, "front/rn/ol!submitEnterprise", f -> {
            if (f.get("CERT_NO") == null || f.get("CERT_NO").isEmpty() || f.get("COMPANY_NAME") == null || f.get("COMPANY_NAME").isEmpty()) {
                return Cm10085Routes.fail("0015", "单位证件信息不全");
            }
            boolean agentRead = f.get("AGENT_CERT_NO") != null && !f.get("AGENT_CERT_NO").isEmpty();
            if (!agentRead && !isImage(f.get("PHOTO"))) return Cm10085Routes.fail("0016", "缺少经办人证件");
            JSONObject enterprise = new JSONObject(new java.util.HashMap<String, Object>(f));
            enterprise.remove("PHOTO");
            enterprise.put("ORDER_ID", String.format(Locale.CHINA, "QY%06d", enterprises.size() + 1));
            enterprise.put("STAFF_ID", f.get("MS_OPCODE"));
            enterprise.put("CREATE_TIME", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new java.util.Date()));
            enterprise.put("STATUS", "0");
            enterprises.add(enterprise);
            return record(enterprise);
        });
        routes.fields(server, "front/rn/ol!queryEnterpriseList", f -> {
            JSONArray beans = new JSONArray();
            for (JSONObject each : enterprises) if (each.getString("STAFF_ID").equals(f.get("MS_OPCODE"))) beans.add(each);
            JSONObject reply = Cm10085Routes.ok();
            reply.put("beans", beans);
            return reply;
        });
        routes.fields(server, "front/rn/ol!checkCustCert", f -> {
            JSONObject customer = customers.get(f.get("BILL_ID"));
            if (customer == null || !customer.getString("CERT_NO").equals(f.get("CERT_NO"))
                    || !customer.getString("CUST_NAME").equals(f.get("CUST_NAME"))) {
                return Cm10085Routes.fail("0017", "身份证件与机主不符");
            }
            return transaction(f.get("BILL_ID"));
        });
        routes.fields(server, "front/rn/ol!queryCustInfo", f -> {
            JSONObject customer = customers.get(f.get("BILL_ID"));
            if (customer == null || !f.get("BILL_ID").equals(transactions.get(f.get("TRANSACTIONID")))) {
                return Cm10085Routes.fail("0012", "号码未通过验证");
            }
            JSONObject bean = (JSONObject) customer.clone();
            bean.remove("PASSWORD");
            bean.remove("CALLS");
            JSONObject reply = Cm10085Routes.ok();
            reply.put("bean", bean);
            return reply;
        });
        routes.fields(server, "front/rn/ol!queryPackages", f -> beans(packages, "PRODUCT_ID", "", true));
        routes.fields(server, "front/rn/ol!changePackage", f -> {
            JSONObject customer = customers.get(f.get("BILL_ID"));
            if (customer == null || !f.get("BILL_ID").equals(transactions.get(f.get("TRANSACTIONID")))) {
                return Cm10085Routes.fail("0012", "号码未通过验证");
            }
            for (JSONObject each : packages) {
                if (each.getString("PRODUCT_ID").equals(f.get("PRODUCT_ID"))) {
                    customer.put("PRODUCT_NAME", each.getString("PRODUCT_NAME"));
                    return Cm10085Routes.ok();
                }
            }
            return Cm10085Routes.fail("0018", "套餐不存在");
        });
        routes.fields(server, "front/rn/ol!queryDistricts", f -> beans(districts, "code", "", true));
        routes.fields(server, "front/rn/ol!queryStandardAddress", f -> {
            JSONObject reply = beans(standardAddresses, "district", f.get("DISTRICT_CODE"), false);
            JSONArray named = new JSONArray();
            for (Object each : reply.getJSONArray("beans")) {
                if (!f.get("KEYWORD").isEmpty() && ((JSONObject) each).getString("name").contains(f.get("KEYWORD"))) named.add(each);
            }
            reply.put("beans", named);
            return reply;
        });
        routes.fields(server, "front/rn/ol!queryAddressLevel", f -> {
            // each level below a standard address: 2 buildings, 2 units, 3 floors, 2 doors a floor
            int level = Integer.parseInt(f.get("LEVEL"));
            String parent = f.get("PARENT_CODE");
            String[] names = {"%d号楼", "%d单元", "%d层", "%d0%d"};
            int[] counts = {2, 2, 3, 2};
            JSONArray beans = new JSONArray();
            if (level >= 0 && level < 4 && parent != null && parent.split("-").length == level + 1) {
                String floor = parent.substring(parent.lastIndexOf('-') + 1);
                for (int i = 1; i <= counts[level]; i++) {
                    beans.add(row("addrCode", parent + "-" + i, "address",
                            level == 3 ? String.format(Locale.CHINA, names[3], Integer.parseInt(floor), i) : String.format(Locale.CHINA, names[level], i)));
                }
            }
            JSONObject reply = Cm10085Routes.ok();
            reply.put("beans", beans);
            return reply;
        });
        routes.fields(server, "front/rn/ol!queryProductGroups", f -> beans(productGroups, "TYPE", f.get("TYPE"), false));
        routes.fields(server, "front/rn/ol!queryProducts", f -> beans(products, "GROUP_ID", f.get("GROUP_ID"), false));
        routes.fields(server, "front/rn/ol!queryPayTypes", f -> beans(payTypes, "PAY_TYPE", "", true));
        routes.fields(server, "front/rn/ol!submitBroadband", f -> {
            if (!f.get("BILL_ID").equals(transactions.get(f.get("TRANSACTIONID")))) return Cm10085Routes.fail("0012", "号码未通过验证");
            if (f.get("ADDR_CODE") == null || f.get("ADDR_CODE").split("-").length != 5) return Cm10085Routes.fail("0019", "请选择到门牌");
            if (beans(products, "PRODUCT_ID", f.get("PRODUCT_ID"), false).getJSONArray("beans").isEmpty()) {
                return Cm10085Routes.fail("0020", "产品不存在");
            }
            JSONObject order = new JSONObject(new java.util.HashMap<String, Object>(f));
            order.put("ORDER_ID", String.format(Locale.CHINA, "KD%06d", broadbandOrders.size() + 1));
            order.put("STAFF_ID", f.get("MS_OPCODE"));
            order.put("STATUS", "0");
            broadbandOrders.add(order);
            return record(order);
        });
        routes.fields(server, "front/rn/ol!createBroadbandPreView", f -> {
            JSONObject order = broadbandOrder(f);
            if (order == null) return Cm10085Routes.fail("0021", "宽带工单不存在");
            JSONObject page = new JSONObject();
            page.put("BOSS_ID", order.getString("ORDER_ID"));
            page.put("BILL_ID", order.getString("BILL_ID"));
            page.put("RECORD_ID", order.getString("PRODUCT_ID"));
            page.put("REGION_ID", order.getString("ADDR_CODE"));
            return preview(page);
        });
        routes.fields(server, "front/rn/ol!submitBroadbandSign", f -> {
            JSONObject order = broadbandOrder(f);
            if (order == null) return Cm10085Routes.fail("0021", "宽带工单不存在");
            if (!isImage(f.get("SIGN_PIC"))) return Cm10085Routes.fail("0005", "签名无效");
            order.put("STATUS", "1");
            return record(order);
        });
        routes.fields(server, "front/rn/ol!submitReissue", f -> {
            JSONObject customer = customers.get(f.get("BILL_ID"));
            if (customer == null || !f.get("BILL_ID").equals(transactions.get(f.get("TRANSACTIONID")))) {
                return Cm10085Routes.fail("0012", "号码未通过验证");
            }
            JSONObject reissue = new JSONObject();
            reissue.put("ORDER_ID", String.format(Locale.CHINA, "BK%06d", reissues.size() + 1));
            reissue.put("BILL_ID", f.get("BILL_ID"));
            reissue.put("STAFF_ID", f.get("MS_OPCODE"));
            reissue.put("CREATE_TIME", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new java.util.Date()));
            reissue.put("STATUS", "0");
            // the review: the card read must be the owner's
            boolean owner = customer.getString("CERT_NO").equals(f.get("CERT_NO")) && customer.getString("CUST_NAME").equals(f.get("CUST_NAME"));
            reissue.put("VERDICT", owner ? "1" : "2");
            reissues.add(reissue);
            return record(reissue);
        });
        routes.fields(server, "front/rn/ol!queryReissue", f -> {
            JSONObject reissue = reissue(f);
            if (reissue == null) return Cm10085Routes.fail("0013", "补卡工单不存在");
            if ("0".equals(reissue.getString("STATUS"))) {
                reissue.put("STATUS", reissue.getString("VERDICT"));
                if ("2".equals(reissue.getString("STATUS"))) reissue.put("FAILED_DESC", "身份证件与机主不符");
            }
            return record(reissue);
        });
        routes.fields(server, "front/rn/ol!getReissueSimData", f -> {
            JSONObject reissue = reissue(f);
            if (reissue == null || !"1".equals(reissue.getString("STATUS"))) return Cm10085Routes.fail("0014", "补卡工单未通过审核");
            reissue.put("ICCID", f.get("ICCID"));
            reissue.put("IMSI", "46000" + reissue.getString("BILL_ID").substring(1));
            JSONObject bean = new JSONObject();
            bean.put("IMSI", reissue.getString("IMSI"));
            bean.put("SMSP", "+8613800100500");
            JSONObject reply = Cm10085Routes.ok();
            reply.put("bean", bean);
            return reply;
        });
        routes.fields(server, "front/rn/ol!finishReissue", f -> {
            JSONObject reissue = reissue(f);
            if (reissue == null || !f.get("ICCID").equals(reissue.getString("ICCID"))) return Cm10085Routes.fail("0013", "补卡工单不存在");
            if ("0".equals(f.get("RESULT"))) {
                reissue.put("STATUS", "3");
                customers.get(reissue.getString("BILL_ID")).put("ICCID", f.get("ICCID"));
            }
            return record(reissue);
        });
        routes.fields(server, "front/rn/ol!submitManualCheck", f -> {
            for (String paper : new String[] {"PAPER1", "PAPER2"}) {
                if ((paper.equals("PAPER1") || f.containsKey(paper)) && !isImage(f.get(paper))) {
                    return Cm10085Routes.fail("0010", "证件照片无效");
                }
            }
            JSONObject check = new JSONObject();
            check.put("ORDER_ID", String.format(Locale.CHINA, "MC%06d", manualChecks.size() + 1));
            check.put("BILL_ID", f.get("BILL_ID"));
            check.put("STAFF_ID", f.get("MS_OPCODE"));
            check.put("CREATE_TIME", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new java.util.Date()));
            check.put("STATUS", "0");
            manualChecks.add(check);
            JSONObject reply = Cm10085Routes.ok();
            reply.put("bean", check.clone());
            return reply;
        });
        routes.fields(server, "front/rn/ol!queryManualCheck", f -> {
            for (JSONObject check : manualChecks) {
                if (check.getString("ORDER_ID").equals(f.get("ORDER_ID")) && check.getString("STAFF_ID").equals(f.get("MS_OPCODE"))) {
                    JSONObject reply = Cm10085Routes.ok();
                    reply.put("bean", check.clone());
                    return reply;
                }
            }
            return Cm10085Routes.fail("0011", "审核记录不存在");
        });
        routes.fields(server, "front/rn/ol!queryManualCheckList", f -> {
            JSONArray beans = new JSONArray();
            for (JSONObject check : manualChecks) if (check.getString("STAFF_ID").equals(f.get("MS_OPCODE"))) beans.add(check);
            JSONObject reply = Cm10085Routes.ok();
            reply.put("beans", beans);
            return reply;
        });
        server.route("front/busi/agreement", request -> "<html><body><h3>客户入网服务协议</h3>"
                + "<p>客户应如实提供有效身份证件，并对所办理业务的真实性负责。</p></body></html>");
        routes.fields(server, "front/busi/busi!submitPreView", f -> {
            JSONObject order = null;
            for (JSONObject each : routes.orders) {
                if (each.getString("BOSS_ID").equals(f.get("BOSS_ID")) && each.getString("STAFF_ID").equals(f.get("MS_OPCODE"))) order = each;
            }
            if (order == null) return Cm10085Routes.fail("0001", "工单不存在");
            if (!isImage(f.get("SIGN_PIC"))) return Cm10085Routes.fail("0005", "签名无效");
            order.put("SIGNED", true);
            order.put("RECORD_STATE", "1");
            return Cm10085Routes.ok();
        });
    }

    /**
     * The paperless preview of an order: its two pages as Base64 PNG (PAGE1, PAGE2) in bean, the
     * agreements the customer agrees to (title, url) in beans.
     */
    JSONObject preview(JSONObject order) throws IOException {
        JSONObject bean = (JSONObject) order.clone();
        bean.put("PAGE1", page("ORDER " + order.getString("BOSS_ID"), "BILL " + order.getString("BILL_ID")));
        bean.put("PAGE2", page("RECORD " + order.getString("RECORD_ID"), "REGION " + order.getString("REGION_ID")));
        JSONObject agreement = new JSONObject();
        agreement.put("title", "《客户入网服务协议》");
        agreement.put("url", System.getProperty("cm10085.hosts", "http://127.0.0.1:8085").split(",")[0]
                + "/front/busi/agreement");
        JSONObject reply = Cm10085Routes.ok();
        reply.put("bean", bean);
        reply.put("beans", new JSONArray(Arrays.<Object>asList(agreement)));
        return reply;
    }

    private JSONObject broadbandOrder(Map<String, String> f) {
        for (JSONObject order : broadbandOrders) {
            if (order.getString("ORDER_ID").equals(f.get("ORDER_ID")) && order.getString("STAFF_ID").equals(f.get("MS_OPCODE"))) return order;
        }
        return null;
    }

    private JSONObject reissue(Map<String, String> f) {
        for (JSONObject reissue : reissues) {
            if (reissue.getString("ORDER_ID").equals(f.get("ORDER_ID")) && reissue.getString("STAFF_ID").equals(f.get("MS_OPCODE"))) return reissue;
        }
        return null;
    }

    private static JSONObject record(JSONObject record) {
        JSONObject reply = Cm10085Routes.ok();
        JSONObject bean = (JSONObject) record.clone();
        bean.remove("VERDICT");
        reply.put("bean", bean);
        return reply;
    }

    /** Whether Base64 text holds an image. */
    private static boolean isImage(String base64) throws IOException {
        return base64 != null && ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64))) != null;
    }

    private static String page(String... lines) throws IOException {
        BufferedImage image = new BufferedImage(300, 420, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        for (int i = 0; i < lines.length; i++) g.drawString(lines[i], 20, 40 + 24 * i);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** A passed check: a new transaction of the number, its id in TRANSACTIONID. */
    private JSONObject transaction(String number) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        transactions.put(id, number);
        JSONObject reply = Cm10085Routes.ok();
        JSONObject bean = new JSONObject();
        bean.put("TRANSACTIONID", id);
        reply.put("bean", bean);
        return reply;
    }
}
