// Part of the stand-in for the platform's server (see PlatformServer): its state and endpoints.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The server's state in memory, seeded from seed.json, and every endpoint computed from it and
 * the request. Entities are fastjson objects whose keys are the ones the app's beans read. All
 * public entry points are synchronized; answers are serialized inside the lock.
 */
final class PlatformState {

    static final String IMAGE_HOST = "http://images.vendor.example";
    static final String DOWNLOAD_HOST = "http://download.vendor.example";
    static final int PAGE_SIZE = 20;
    /** The app's ApiConstants.loginTimeoutCode / securityFailedMessage. */
    static final String TIMEOUT_CODE = "ERR-CUS-0005";
    static final String TIMEOUT_MESSAGE = "安全验证不通过!";

    /** An error answer: error_flag "1" with this result_code, and the message the app toasts. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The merchant's fields the app reads as LoginBean (data.wholesaler of login). */
    private static final String[] WHOLESALER_FIELDS = {"wId", "wTel", "passwd", "uToken", "wholesaler_name", "province",
            "city", "town", "address", "addX", "addY", "market", "push_radius", "start_price", "near_range", "far_range",
            "near_price", "start_point", "over_price", "image1", "image2", "status", "device_type", "app_version",
            "register_time", "lastlogin_time", "last_code"};
    /** What update_wholesaler may change (MerchantUpdateInfoBean). */
    private static final String[] UPDATABLE_FIELDS = {"wholesaler_name", "passwd", "address", "addX", "addY", "market",
            "push_radius", "start_price", "near_range", "far_range", "start_point", "near_price", "over_price"};
    /** What add_product / update_product take (ProductBean without id and status). */
    private static final String[] PRODUCT_FIELDS = {"product_name", "unit_price", "product_unit", "avg_price", "category",
            "product", "province", "city", "image", "tel", "description"};
    private static final DateTimeFormatter RECORD_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter ORDER_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private final SecureRandom random = new SecureRandom();
    private final long startSeconds = System.currentTimeMillis() / 1000;
    private final List<JSONObject> merchants = new ArrayList<JSONObject>();
    private final List<JSONObject> products = new ArrayList<JSONObject>();
    private final List<JSONObject> templates = new ArrayList<JSONObject>();
    private final List<JSONObject> orders = new ArrayList<JSONObject>();
    private final List<JSONObject> collections = new ArrayList<JSONObject>();
    private final List<JSONObject> withdrawals = new ArrayList<JSONObject>();
    private final Map<String, JSONObject> shops = new HashMap<String, JSONObject>();
    private final Map<String, JSONObject> dealers = new HashMap<String, JSONObject>();
    private final JSONArray categories;
    private final JSONObject markets;
    private final JSONArray banks;
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Set<String> storageTokens = new HashSet<String>();
    /** Stored files by key: images (seeded and uploaded) and the latest version's package. */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private JSONObject version;
    private int lastMerchantId;
    private int lastProductId;
    private int lastOrderSeq;
    private int lastRecordId;

    PlatformState(JSONObject seed) {
        for (Object merchant : seed.getJSONArray("merchants")) {
            JSONObject m = copy(merchant);
            merchants.add(m);
            lastMerchantId = Math.max(lastMerchantId, m.getIntValue("wId"));
        }
        for (Object product : seed.getJSONArray("products")) {
            JSONObject p = copy(product);
            products.add(p);
            lastProductId = Math.max(lastProductId, p.getIntValue("product_id"));
        }
        for (Object template : seed.getJSONArray("templates")) {
            templates.add(copy(template));
        }
        for (Object shop : seed.getJSONArray("shops")) {
            shops.put(((JSONObject) shop).getString("sId"), copy(shop));
        }
        for (Object dealer : seed.getJSONArray("dealers")) {
            dealers.put(((JSONObject) dealer).getString("dId"), copy(dealer));
        }
        categories = seed.getJSONArray("categories");
        markets = seed.getJSONObject("markets");
        banks = seed.getJSONArray("banks");

        Map<String, String> orderIdsByRef = new HashMap<String, String>();
        for (Object item : seed.getJSONArray("orders")) {
            JSONObject s = (JSONObject) item;
            long orderTime = startSeconds - s.getLongValue("minutes_ago") * 60;
            List<JSONObject> lines = new ArrayList<JSONObject>();
            for (Object line : s.getJSONArray("items")) {
                JSONObject l = (JSONObject) line;
                lines.add(new JSONObject(true).fluentPut("product", productById(l.getString("product_id")))
                        .fluentPut("num", l.getIntValue("num")));
            }
            JSONObject order = createOrder(merchantById(s.getString("wId")), shops.get(s.getString("sId")),
                    dealers.get(s.getString("dId")), s.getIntValue("status"), orderTime,
                    orderTime + s.getLongValue("deliver_after") * 60,
                    s.containsKey("complete_after") ? orderTime + s.getLongValue("complete_after") * 60 : 0, lines);
            orderIdsByRef.put(s.getString("ref"), order.getString("order_id"));
        }
        for (Object item : seed.getJSONArray("collections")) {
            JSONObject s = (JSONObject) item;
            List<String> ids = new ArrayList<String>();
            for (Object ref : s.getJSONArray("orders")) {
                ids.add(orderIdsByRef.get(ref));
            }
            String id = "J" + ids.get(0);
            JSONObject first = orderById(ids.get(0));
            collections.add(new JSONObject(true).fluentPut("order_id", id).fluentPut("wId", first.getString("wId"))
                    .fluentPut("dId", s.getString("dId")).fluentPut("wx_order_id", "4200" + id.substring(1))
                    .fluentPut("payment_type", "1").fluentPut("orders", ids));
        }
        for (Map.Entry<String, Object> image : seed.getJSONObject("images").entrySet()) {
            files.put(image.getKey(), solidPng(Integer.parseInt(((String) image.getValue()).substring(1), 16)));
        }
        setVersion(copy(seed.getJSONObject("version")));
    }

    // ---- entry points used by PlatformServer and its test hooks -------------------------------------------

    /**
     * Answers one API call as the JSON envelope {"error_flag","result_code","result_msg","data"},
     * or null when there is no such endpoint. Security endpoints first check wTel + uToken.
     */
    synchronized String call(boolean security, String endpoint, Map<String, String> p) {
        JSONObject answer = new JSONObject(true);
        try {
            Object data = security ? security(endpoint, authenticate(p), p) : common(endpoint, p);
            if (data == null) {
                return null;
            }
            answer.put("error_flag", "0");
            answer.put("result_code", "");
            answer.put("result_msg", "");
            answer.put("data", data);
        } catch (ApiError e) {
            answer.put("error_flag", "1");
            answer.put("result_code", e.code);
            answer.put("result_msg", e.getMessage());
            answer.put("data", new JSONObject());
        }
        return JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue);
    }

    /** Stores an uploaded file under key when the token was issued by get_private_storage_token. */
    synchronized boolean upload(String token, String key, byte[] content) {
        if (token == null || !storageTokens.contains(token)) {
            return false;
        }
        files.put(key, content);
        return true;
    }

    synchronized byte[] file(String key) {
        return files.get(key);
    }

    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized String firstMerchantPhone() {
        return merchants.get(0).getString("wTel");
    }

    synchronized String firstMerchantPassword() {
        return merchants.get(0).getString("passwd");
    }

    synchronized void setLatestVersion(String code, String name) {
        JSONObject next = copy(version);
        next.put("version_code", code);
        next.put("version_name", name);
        next.put("renew_datetime", String.valueOf(System.currentTimeMillis() / 1000));
        setVersion(next);
    }

    /** Drops the merchant's login token, so its next security call is answered with the timeout code. */
    synchronized void expireToken(String phone) {
        existingMerchant(phone).put("uToken", "");
    }

    /**
     * Adds count new orders with the given status (7, 2 or 3) for the merchant, from its products
     * and the seeded shops and dealers, ordered one minute apart before now.
     */
    synchronized void addOrders(String phone, int status, int count) {
        JSONObject merchant = existingMerchant(phone);
        List<JSONObject> own = productsOf(merchant);
        List<JSONObject> shopList = new ArrayList<JSONObject>(shops.values());
        List<JSONObject> dealerList = new ArrayList<JSONObject>(dealers.values());
        shopList.sort(Comparator.comparing(s -> s.getString("sId")));
        dealerList.sort(Comparator.comparing(d -> d.getString("dId")));
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < count; i++) {
            long orderTime = now - (i + 1) * 60L;
            List<JSONObject> lines = new ArrayList<JSONObject>();
            lines.add(new JSONObject(true).fluentPut("product", own.get(i % own.size())).fluentPut("num", 1 + i % 3));
            createOrder(merchant, shopList.get(i % shopList.size()), dealerList.get(i % dealerList.size()), status,
                    orderTime, orderTime + 3600, status == 3 ? orderTime + 30 : 0, lines);
        }
    }

    // ---- dispatch ------------------------------------------------------------------------------------------

    private Object common(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "login": return login(p);
            case "get_code": return getCode(p);
            case "check_wholesaler_code": return checkCode(p);
            case "register": return register(p);
            case "reset_new_passwd": return resetPassword(p);
            case "get_market": return getMarket(p);
            case "get_bank_list": return banks;
            case "product_category": return categories;
            case "get_version": return new JSONObject(true).fluentPut("version", version);
            case "get_private_storage_token": return storageToken();
            default: return null;
        }
    }

    private Object security(String endpoint, JSONObject m, Map<String, String> p) {
        switch (endpoint) {
            case "product_list": return new JSONObject(true).fluentPut("product_list", productList(m));
            case "product_info": return new JSONObject(true).fluentPut("info", renderProduct(ownProduct(m, p.get("product_id"))));
            case "add_product": return addProduct(m, p);
            case "update_product": return updateProduct(m, p);
            case "delete_product": return deleteProducts(m, p);
            case "product_template": return productTemplates();
            case "import_product_template": return importTemplates(m, p);
            case "order_list": return orderList(m, p);
            case "order_info": return new JSONObject(true).fluentPut("info", ownOrder(m, p.get("order_id")));
            case "order_send": return sendOrder(m, p);
            case "order_summary": return collectionList(m, p);
            case "order_summary_info": return new JSONObject(true).fluentPut("info", renderCollection(ownCollection(m, p.get("order_id")), true));
            case "business_report": return businessReport(m, p);
            case "get_account": return new JSONObject(true).fluentPut("account_info", accountInfo(m));
            case "update_account": return updateAccount(m, p);
            case "modify_apply_passwd": return modifyApplyPassword(m, p);
            case "add_wholesaler_io_record": return addWithdrawal(m, p);
            case "get_wholesaler_io_record": return ioRecords(m, p);
            case "update_wholesaler": return updateWholesaler(m, p);
            default: return null;
        }
    }

    private JSONObject authenticate(Map<String, String> p) {
        JSONObject m = merchantByPhone(p.get("wTel"));
        String token = p.get("uToken");
        if (m == null || isEmpty(token) || !token.equals(m.getString("uToken"))) {
            throw new ApiError(TIMEOUT_CODE, TIMEOUT_MESSAGE);
        }
        return m;
    }

    // ---- account: login, SMS code, register, passwords ------------------------------------------------------

    private Object login(Map<String, String> p) {
        JSONObject m = merchantByPhone(required(p, "wTel", "手机号为空"));
        String passwd = required(p, "passwd", "密码为空");
        if (m == null) {
            throw new ApiError("ERR-CUS-0001", "该手机号未注册");
        }
        if (!passwd.equals(m.getString("passwd"))) {
            throw new ApiError("ERR-CUS-0002", "手机号或密码错误");
        }
        m.put("uToken", randomHex(16));
        m.put("lastlogin_time", String.valueOf(System.currentTimeMillis() / 1000));
        putIfPresent(m, p, "app_version");
        putIfPresent(m, p, "device_type");
        JSONObject wholesaler = new JSONObject(true);
        for (String field : WHOLESALER_FIELDS) {
            wholesaler.put(field, m.getString(field) == null ? "" : m.getString(field));
        }
        return new JSONObject(true).fluentPut("wholesaler", wholesaler);
    }

    private Object getCode(Map<String, String> p) {
        String phone = required(p, "wTel", "手机号为空");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("ERR-CUS-0006", "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
        return new JSONObject();
    }

    private Object checkCode(Map<String, String> p) {
        checkSmsCode(required(p, "wTel", "手机号为空"), required(p, "code", "验证码为空"));
        return new JSONObject();
    }

    private Object register(Map<String, String> p) {
        String phone = required(p, "wTel", "手机号为空");
        String code = required(p, "last_code", "验证码为空");
        if (merchantByPhone(phone) != null) {
            throw new ApiError("ERR-CUS-0004", "该手机号已注册");
        }
        checkSmsCode(phone, code);
        JSONObject m = new JSONObject(true);
        m.put("wId", String.valueOf(++lastMerchantId));
        m.put("wTel", phone);
        m.put("passwd", required(p, "passwd", "密码为空"));
        m.put("wholesaler_name", required(p, "wholesaler_name", "名称为空"));
        m.put("province", required(p, "province", "地址为空"));
        m.put("city", required(p, "city", "地址为空"));
        m.put("town", value(p, "town"));
        m.put("address", required(p, "address", "具体地址为空"));
        m.put("addX", value(p, "addX"));
        m.put("addY", value(p, "addY"));
        m.put("market", required(p, "market", "市场为空"));
        m.put("push_radius", required(p, "push_radius", "送货范围为空"));
        m.put("start_price", required(p, "start_price", "起送价为空"));
        m.put("near_range", required(p, "near_range", "运费规则为空"));
        m.put("far_range", value(p, "far_range"));
        m.put("near_price", required(p, "near_price", "运费规则为空"));
        m.put("start_point", required(p, "start_point", "运费规则为空"));
        m.put("over_price", required(p, "over_price", "运费规则为空"));
        m.put("image1", required(p, "image1", "请上传营业执照或个人身份证正面"));
        m.put("image2", required(p, "image2", "请上传组织代码证或个人身份证反面"));
        m.put("status", "1");
        m.put("device_type", value(p, "device_type"));
        m.put("register_time", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("last_code", code);
        merchants.add(m);
        smsCodes.remove(phone);
        return new JSONObject(true).fluentPut("wId", m.getString("wId"));
    }

    private Object resetPassword(Map<String, String> p) {
        String phone = required(p, "wTel", "手机号为空");
        String code = required(p, "code", "验证码为空");
        String passwd = required(p, "passwd", "密码为空");
        JSONObject m = merchantByPhone(phone);
        if (m == null) {
            throw new ApiError("ERR-CUS-0001", "该手机号未注册");
        }
        checkSmsCode(phone, code);
        m.put("passwd", passwd);
        m.put("uToken", "");
        smsCodes.remove(phone);
        return new JSONObject();
    }

    private void checkSmsCode(String phone, String code) {
        if (!code.equals(smsCodes.get(phone))) {
            throw new ApiError("ERR-CUS-0003", "验证码错误");
        }
    }

    private Object updateWholesaler(JSONObject m, Map<String, String> p) {
        int changed = 0;
        for (String field : UPDATABLE_FIELDS) {
            if (!isEmpty(p.get(field))) {
                m.put(field, p.get(field));
                changed++;
            }
        }
        if (changed == 0) {
            throw new ApiError("ERR-PARAM-0002", "您还没有修改信息");
        }
        return new JSONObject();
    }

    private Object getMarket(Map<String, String> p) {
        JSONArray list = markets.getJSONArray(required(p, "parent_id", "请先选择所属区域"));
        return list == null ? new JSONArray() : list;
    }

    private Object storageToken() {
        String token = randomHex(16);
        storageTokens.add(token);
        return new JSONObject(true).fluentPut("token", token);
    }

    // ---- products and templates ---------------------------------------------------------------------------

    private JSONArray productList(JSONObject m) {
        JSONArray list = new JSONArray();
        List<JSONObject> own = productsOf(m);
        own.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue("product_id")).reversed());
        for (JSONObject product : own) {
            list.add(renderProduct(product));
        }
        return list;
    }

    private Object addProduct(JSONObject m, Map<String, String> p) {
        required(p, "product_name", "名称为空");
        required(p, "product_unit", "规格为空");
        money(required(p, "unit_price", "单价为空"));
        required(p, "category", "分类为空");
        required(p, "image", "图片为空");
        JSONObject product = new JSONObject(true);
        product.put("product_id", String.valueOf(++lastProductId));
        product.put("wId", m.getString("wId"));
        for (String field : PRODUCT_FIELDS) {
            product.put(field, value(p, field));
        }
        product.put("status", 1);
        products.add(product);
        return new JSONObject(true).fluentPut("product_id", product.getString("product_id"));
    }

    private Object updateProduct(JSONObject m, Map<String, String> p) {
        JSONObject product = ownProduct(m, p.get("product_id"));
        if (p.containsKey("unit_price")) {
            money(p.get("unit_price"));
        }
        for (String field : PRODUCT_FIELDS) {
            if (p.containsKey(field)) {
                product.put(field, p.get(field));
            }
        }
        String status = p.get("status");
        if ("0".equals(status) || "1".equals(status)) {
            product.put("status", Integer.parseInt(status));
        }
        return new JSONObject();
    }

    private Object deleteProducts(JSONObject m, Map<String, String> p) {
        List<JSONObject> doomed = new ArrayList<JSONObject>();
        for (String id : required(p, "product_id", "选择要删除的商品").split(",")) {
            doomed.add(ownProduct(m, id.trim()));
        }
        products.removeAll(doomed);
        return new JSONObject();
    }

    private Object productTemplates() {
        List<JSONObject> sorted = new ArrayList<JSONObject>(templates);
        sorted.sort(Comparator.comparingInt(t -> t.getIntValue("sort_id")));
        JSONArray list = new JSONArray();
        for (JSONObject template : sorted) {
            list.add(copy(template).fluentPut("image1", imageUrl(template.getString("image1"))));
        }
        return new JSONObject(true).fluentPut("product_template", list);
    }

    /** Makes a product of the merchant from each template id (comma-separated). */
    private Object importTemplates(JSONObject m, Map<String, String> p) {
        List<JSONObject> chosen = new ArrayList<JSONObject>();
        for (String id : required(p, "product_id", "选择要导入的商品").split(",")) {
            JSONObject template = find(templates, "product_id", id.trim());
            if (template == null) {
                throw new ApiError("ERR-PRO-0002", "模板商品不存在");
            }
            chosen.add(template);
        }
        JSONArray ids = new JSONArray();
        for (JSONObject template : chosen) {
            String[] category = categoryNames(template.getString("product_category_id"));
            String[] origin = template.getString("made_in").split(" ", 2);
            JSONObject product = new JSONObject(true);
            product.put("product_id", String.valueOf(++lastProductId));
            product.put("wId", m.getString("wId"));
            product.put("product_name", template.getString("product_name"));
            product.put("unit_price", template.getString("unit_price"));
            product.put("product_unit", template.getString("product_unit"));
            product.put("avg_price", "");
            product.put("category", category[0]);
            product.put("product", category[1]);
            product.put("province", origin[0]);
            product.put("city", origin.length > 1 ? origin[1] : "");
            product.put("image", template.getString("image1"));
            product.put("tel", m.getString("wTel"));
            product.put("description", template.getString("description"));
            product.put("status", 1);
            products.add(product);
            ids.add(product.getString("product_id"));
        }
        return new JSONObject(true).fluentPut("product_ids", ids);
    }

    /** Names of the catalogue's category and sub-category for a sub-category id. */
    private String[] categoryNames(String subId) {
        for (Object item : categories) {
            JSONObject category = (JSONObject) item;
            for (Object child : category.getJSONArray("child_list")) {
                if (subId.equals(((JSONObject) child).getString("product_category_id"))) {
                    return new String[] {category.getString("product_category_name"),
                            ((JSONObject) child).getString("product_category_name")};
                }
            }
        }
        return new String[] {"", ""};
    }

    private JSONObject renderProduct(JSONObject product) {
        JSONObject out = copy(product);
        out.remove("wId");
        out.put("image", imageUrl(product.getString("image")));
        return out;
    }

    private List<JSONObject> productsOf(JSONObject m) {
        List<JSONObject> own = new ArrayList<JSONObject>();
        for (JSONObject product : products) {
            if (m.getString("wId").equals(product.getString("wId"))) {
                own.add(product);
            }
        }
        return own;
    }

    private JSONObject ownProduct(JSONObject m, String id) {
        JSONObject product = productById(id);
        if (product == null || !m.getString("wId").equals(product.getString("wId"))) {
            throw new ApiError("ERR-PRO-0001", "商品不存在");
        }
        return product;
    }

    private JSONObject productById(String id) {
        return find(products, "product_id", id);
    }

    // ---- orders and order collections ---------------------------------------------------------------------

    /**
     * Creates an order with its amounts and carriage computed: distance from the merchant to the
     * shop, near/far by the merchant's near_range, carriage near_price or over_price.
     */
    private JSONObject createOrder(JSONObject m, JSONObject shop, JSONObject dealer, int status, long orderTime,
            long pointTime, long completeTime, List<JSONObject> lines) {
        String id = Instant.ofEpochSecond(orderTime).atZone(ZoneId.systemDefault()).format(ORDER_DAY)
                + String.format("%04d", ++lastOrderSeq);
        long distance = Math.round(distanceMeters(m, shop));
        boolean near = distance <= parseDouble(m.getString("near_range"));
        BigDecimal carriage = money(near ? m.getString("near_price") : m.getString("over_price"));
        BigDecimal goods = BigDecimal.ZERO;
        JSONArray productList = new JSONArray();
        for (JSONObject line : lines) {
            JSONObject product = line.getJSONObject("product");
            BigDecimal total = money(product.getString("unit_price")).multiply(BigDecimal.valueOf(line.getIntValue("num")));
            goods = goods.add(total);
            productList.add(new JSONObject(true).fluentPut("order_id", id)
                    .fluentPut("product_id", product.getString("product_id"))
                    .fluentPut("product_name", product.getString("product_name"))
                    .fluentPut("product_unit", product.getString("product_unit"))
                    .fluentPut("unit_price", product.getString("unit_price"))
                    .fluentPut("product_num", String.valueOf(line.getIntValue("num")))
                    .fluentPut("total_price", format(total))
                    .fluentPut("create_time", String.valueOf(orderTime)));
        }
        for (Object item : productList) {
            JSONObject line = (JSONObject) item;
            BigDecimal share = goods.signum() == 0 ? BigDecimal.ZERO
                    : money(line.getString("total_price")).multiply(BigDecimal.valueOf(100)).divide(goods, 0, RoundingMode.HALF_UP);
            line.put("percent", share.toPlainString());
        }
        JSONObject order = new JSONObject(true);
        order.put("order_id", id);
        order.put("wholesaler_order_id", "W" + id);
        order.put("wx_order_id", "4200" + id);
        order.put("wId", m.getString("wId"));
        order.put("sId", shop.getString("sId"));
        order.put("sTel", shop.getString("sTel"));
        order.put("shopName", shop.getString("shopName"));
        order.put("shopUrl", IMAGE_HOST);
        order.put("shopImage", shop.getString("shopImage"));
        order.put("address", shop.getString("address"));
        order.put("dId", dealer.getString("dId"));
        order.put("dTel", dealer.getString("dTel"));
        order.put("dealer_name", dealer.getString("dealer_name"));
        order.put("distance", String.valueOf(distance));
        order.put("type", near ? "近单" : "远单");
        order.put("status", String.valueOf(status));
        order.put("order_time", String.valueOf(orderTime));
        order.put("point_time", String.valueOf(pointTime));
        order.put("complete_time", completeTime == 0 ? "" : String.valueOf(completeTime));
        order.put("refund_time", "");
        order.put("wholesaler_amount", format(goods));
        order.put("trans_amount", format(carriage));
        order.put("amount_total", format(goods.add(carriage)));
        order.put("payment_type", "1");
        order.put("from_app", "1");
        order.put("product_list", productList);
        orders.add(order);
        return order;
    }

    private Object orderList(JSONObject m, Map<String, String> p) {
        String status = required(p, "status", "订单状态为空");
        List<JSONObject> matching = new ArrayList<JSONObject>();
        for (JSONObject order : ordersOf(m)) {
            if (status.equals(order.getString("status"))) {
                matching.add(order);
            }
        }
        matching.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("order_time")).reversed());
        return new JSONObject(true).fluentPut("list", page(matching, p));
    }

    private Object sendOrder(JSONObject m, Map<String, String> p) {
        JSONObject order = ownOrder(m, p.get("order_id"));
        if (!"7".equals(order.getString("status"))) {
            throw new ApiError("ERR-ORD-0002", "该订单不能发货");
        }
        order.put("status", "2");
        return new JSONObject();
    }

    private Object collectionList(JSONObject m, Map<String, String> p) {
        String status = required(p, "status", "订单状态为空");
        List<JSONObject> matching = new ArrayList<JSONObject>();
        for (JSONObject collection : collections) {
            JSONObject summary = renderCollection(collection, false);
            if (m.getString("wId").equals(collection.getString("wId"))
                    && ("12".equals(status) || status.equals(summary.getString("status")))) {
                matching.add(summary);
            }
        }
        matching.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("order_time")).reversed());
        return new JSONObject(true).fluentPut("list", page(matching, p));
    }

    /**
     * A dealer's collection of the merchant's orders, totals computed from them: delivered ("2")
     * once every order is finished, else "1"; near/far counts and carriage; amounts.
     */
    private JSONObject renderCollection(JSONObject collection, boolean withOrders) {
        JSONObject dealer = dealers.get(collection.getString("dId"));
        JSONObject merchant = merchantById(collection.getString("wId"));
        int nearNum = 0;
        int farNum = 0;
        BigDecimal nearPrice = BigDecimal.ZERO;
        BigDecimal farPrice = BigDecimal.ZERO;
        BigDecimal goods = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        boolean delivered = true;
        long orderTime = Long.MAX_VALUE;
        long completeTime = 0;
        JSONArray list = new JSONArray();
        for (Object id : collection.getJSONArray("orders")) {
            JSONObject order = orderById((String) id);
            list.add(order);
            if ("近单".equals(order.getString("type"))) {
                nearNum++;
                nearPrice = nearPrice.add(money(order.getString("trans_amount")));
            } else {
                farNum++;
                farPrice = farPrice.add(money(order.getString("trans_amount")));
            }
            goods = goods.add(money(order.getString("wholesaler_amount")));
            total = total.add(money(order.getString("amount_total")));
            delivered &= "3".equals(order.getString("status"));
            orderTime = Math.min(orderTime, order.getLongValue("order_time"));
            completeTime = Math.max(completeTime, order.getLongValue("complete_time"));
        }
        JSONObject out = new JSONObject(true);
        out.put("order_id", collection.getString("order_id"));
        out.put("dId", dealer.getString("dId"));
        out.put("dTel", dealer.getString("dTel"));
        if (!withOrders) {
            out.put("dealer_name", dealer.getString("dealer_name"));
        }
        out.put("wId", merchant.getString("wId"));
        out.put("wTel", merchant.getString("wTel"));
        out.put("near_num", String.valueOf(nearNum));
        out.put("near_price", format(nearPrice));
        out.put("far_num", String.valueOf(farNum));
        out.put("far_price", format(farPrice));
        out.put("product_amount", format(goods));
        out.put("amount_total", format(total));
        out.put("status", delivered ? "2" : "1");
        out.put("order_time", String.valueOf(orderTime));
        out.put("comlete_time", delivered ? String.valueOf(completeTime) : "");
        out.put("wx_order_id", collection.getString("wx_order_id"));
        out.put("payment_type", collection.getString("payment_type"));
        if (withOrders) {
            out.put("order_list", list);
        }
        return out;
    }

    /** Order count and amount of all the merchant's orders, and of those ordered on report_time (yyyy-M-d). */
    private Object businessReport(JSONObject m, Map<String, String> p) {
        LocalDate day;
        try {
            day = LocalDate.parse(required(p, "report_time", "日期为空"), DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (RuntimeException e) {
            throw new ApiError("ERR-PARAM-0003", "日期格式不正确");
        }
        int allOrder = 0;
        int timeOrder = 0;
        BigDecimal allAmount = BigDecimal.ZERO;
        BigDecimal timeAmount = BigDecimal.ZERO;
        for (JSONObject order : ordersOf(m)) {
            BigDecimal amount = money(order.getString("amount_total"));
            allOrder++;
            allAmount = allAmount.add(amount);
            if (Instant.ofEpochSecond(order.getLongValue("order_time")).atZone(ZoneId.systemDefault()).toLocalDate().equals(day)) {
                timeOrder++;
                timeAmount = timeAmount.add(amount);
            }
        }
        return new JSONObject(true).fluentPut("report", new JSONObject(true)
                .fluentPut("all_order", String.valueOf(allOrder)).fluentPut("all_amount", format(allAmount))
                .fluentPut("time_order", String.valueOf(timeOrder)).fluentPut("time_amount", format(timeAmount)));
    }

    private List<JSONObject> ordersOf(JSONObject m) {
        List<JSONObject> own = new ArrayList<JSONObject>();
        for (JSONObject order : orders) {
            if (m.getString("wId").equals(order.getString("wId"))) {
                own.add(order);
            }
        }
        return own;
    }

    private JSONObject ownOrder(JSONObject m, String id) {
        JSONObject order = orderById(id);
        if (order == null || !m.getString("wId").equals(order.getString("wId"))) {
            throw new ApiError("ERR-ORD-0001", "订单不存在");
        }
        return order;
    }

    private JSONObject ownCollection(JSONObject m, String id) {
        JSONObject collection = find(collections, "order_id", id);
        if (collection == null || !m.getString("wId").equals(collection.getString("wId"))) {
            throw new ApiError("ERR-ORD-0001", "订单不存在");
        }
        return collection;
    }

    private JSONObject orderById(String id) {
        return find(orders, "order_id", id);
    }

    // ---- withdrawal account and records -------------------------------------------------------------------

    /**
     * Balances computed from the merchant's finished orders (income) and withdrawals: existing =
     * income - paid; has_apply = withdrawals under way (status 1, 3, 6); could_apply = existing -
     * has_apply. bank_account is absent until set; flag is "1" once a withdrawal password is set.
     */
    private JSONObject accountInfo(JSONObject m) {
        BigDecimal income = BigDecimal.ZERO;
        for (JSONObject order : ordersOf(m)) {
            if ("3".equals(order.getString("status"))) {
                income = income.add(money(order.getString("amount_total")));
            }
        }
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal pending = BigDecimal.ZERO;
        for (JSONObject record : withdrawals) {
            if (m.getString("wId").equals(record.getString("wId"))) {
                String status = record.getString("status");
                if ("2".equals(status)) {
                    paid = paid.add(money(record.getString("amount")));
                } else if ("1".equals(status) || "3".equals(status) || "6".equals(status)) {
                    pending = pending.add(money(record.getString("amount")));
                }
            }
        }
        BigDecimal existing = income.subtract(paid);
        JSONObject info = new JSONObject(true);
        info.put("wId", m.getString("wId"));
        info.put("existing", format(existing));
        info.put("has_apply", format(pending));
        info.put("could_apply", format(existing.subtract(pending)));
        info.put("flag", isEmpty(m.getString("apply_passwd")) ? "0" : "1");
        for (String field : new String[] {"bank_name", "bank_area", "payee_name", "bank_account"}) {
            if (!isEmpty(m.getString(field))) {
                info.put(field, m.getString(field));
            }
        }
        return info;
    }

    private Object updateAccount(JSONObject m, Map<String, String> p) {
        String bankName = required(p, "bank_name", "开户银行为空");
        String bankArea = required(p, "bank_area", "银行地区为空");
        String payeeName = required(p, "payee_name", "银行户名为空");
        String bankAccount = required(p, "bank_account", "银行账户为空");
        if (isEmpty(m.getString("apply_passwd"))) {
            throw new ApiError("ERR-ACC-0004", "请设置提现密码");
        }
        m.put("bank_name", bankName);
        m.put("bank_area", bankArea);
        m.put("payee_name", payeeName);
        m.put("bank_account", bankAccount);
        return new JSONObject();
    }

    /** Sets the withdrawal password (none yet) or changes it (old_apply_passwd must match). */
    private Object modifyApplyPassword(JSONObject m, Map<String, String> p) {
        String next = required(p, "apply_passwd", "提现密码为空");
        String current = m.getString("apply_passwd");
        if (!isEmpty(current) && !current.equals(p.get("old_apply_passwd"))) {
            throw new ApiError("ERR-ACC-0001", "原提现密码错误");
        }
        m.put("apply_passwd", next);
        return new JSONObject();
    }

    private Object addWithdrawal(JSONObject m, Map<String, String> p) {
        BigDecimal amount = money(required(p, "amount", "请输入提现金额"));
        String password = required(p, "apply_passwd", "请输入提现密码");
        if (isEmpty(m.getString("apply_passwd"))) {
            throw new ApiError("ERR-ACC-0004", "请设置提现密码");
        }
        if (isEmpty(m.getString("bank_account"))) {
            throw new ApiError("ERR-ACC-0003", "请先设置账户信息");
        }
        if (!password.equals(m.getString("apply_passwd"))) {
            throw new ApiError("ERR-ACC-0001", "提现密码错误");
        }
        if (amount.compareTo(BigDecimal.valueOf(100)) < 0) {
            throw new ApiError("ERR-ACC-0005", "提现金额不小于100元");
        }
        if (amount.compareTo(money(accountInfo(m).getString("could_apply"))) > 0) {
            throw new ApiError("ERR-ACC-0002", "可提现金额不足");
        }
        long now = System.currentTimeMillis() / 1000;
        JSONObject record = new JSONObject(true);
        record.put("id", String.valueOf(++lastRecordId));
        record.put("wId", m.getString("wId"));
        record.put("dId", "");
        record.put("type", "2");
        record.put("status", "1");
        record.put("amount", format(amount));
        record.put("code", m.getString("bank_account"));
        record.put("bank_name", m.getString("bank_name"));
        record.put("bank_area", m.getString("bank_area"));
        record.put("payee_name", m.getString("payee_name"));
        record.put("admin_account", "");
        record.put("time", now);
        withdrawals.add(record);
        return new JSONObject(true).fluentPut("id", record.getString("id"));
    }

    /** The merchant's money flow, newest first: income per finished order (type 1) and withdrawals (type 2). */
    private Object ioRecords(JSONObject m, Map<String, String> p) {
        List<JSONObject> records = new ArrayList<JSONObject>();
        for (JSONObject order : ordersOf(m)) {
            if ("3".equals(order.getString("status"))) {
                records.add(new JSONObject(true).fluentPut("id", "I" + order.getString("order_id"))
                        .fluentPut("wId", m.getString("wId")).fluentPut("dId", order.getString("dId"))
                        .fluentPut("type", "1").fluentPut("status", "2")
                        .fluentPut("amount", order.getString("amount_total")).fluentPut("code", order.getString("order_id"))
                        .fluentPut("time", order.getLongValue("complete_time")));
            }
        }
        for (JSONObject record : withdrawals) {
            if (m.getString("wId").equals(record.getString("wId"))) {
                records.add(copy(record));
            }
        }
        records.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("time")).reversed());
        List<JSONObject> shown = page(records, p);
        for (JSONObject record : shown) {
            String time = Instant.ofEpochSecond(record.getLongValue("time")).atZone(ZoneId.systemDefault()).format(RECORD_TIME);
            record.remove("time");
            record.put("create_datetime", time);
            record.put("renew_datetime", time);
        }
        return new JSONObject(true).fluentPut("list", shown);
    }

    // ---- helpers ------------------------------------------------------------------------------------------

    /** Page cur_page (1-based) of PAGE_SIZE items, as copies. */
    private static List<JSONObject> page(List<JSONObject> all, Map<String, String> p) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(value(p, "cur_page")));
        } catch (NumberFormatException e) {
            // first page
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            out.add(copy(all.get(i)));
        }
        return out;
    }

    private void setVersion(JSONObject next) {
        String file = "fruitmerchant-" + next.getString("version_name") + ".apk";
        next.put("download_url", DOWNLOAD_HOST + "/" + file);
        files.put(file, packageBytes(next));
        version = next;
    }

    private JSONObject merchantByPhone(String phone) {
        return find(merchants, "wTel", phone);
    }

    private JSONObject existingMerchant(String phone) {
        JSONObject m = merchantByPhone(phone);
        if (m == null) {
            throw new IllegalArgumentException("no merchant with phone " + phone);
        }
        return m;
    }

    private JSONObject merchantById(String id) {
        return find(merchants, "wId", id);
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject item : list) {
            if (value != null && value.equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    private static JSONObject copy(Object json) {
        return JSON.parseObject(JSON.toJSONString(json), Feature.OrderedField);
    }

    private static String required(Map<String, String> p, String key, String message) {
        String value = p.get(key);
        if (isEmpty(value)) {
            throw new ApiError("ERR-PARAM-0001", message);
        }
        return value.trim();
    }

    private static String value(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private static void putIfPresent(JSONObject target, Map<String, String> p, String key) {
        if (!isEmpty(p.get(key))) {
            target.put(key, p.get(key));
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            throw new ApiError("ERR-PARAM-0004", "金额格式不正确");
        }
    }

    private static String format(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String imageUrl(String key) {
        return isEmpty(key) || key.startsWith("http") ? key : IMAGE_HOST + "/" + key;
    }

    /** Great-circle distance between the merchant's and the shop's addX (latitude) / addY (longitude). */
    private static double distanceMeters(JSONObject a, JSONObject b) {
        double lat1 = Math.toRadians(parseDouble(a.getString("addX")));
        double lat2 = Math.toRadians(parseDouble(b.getString("addX")));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(parseDouble(b.getString("addY")) - parseDouble(a.getString("addY")));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return hex(data);
    }

    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte b : data) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    /** The version's package: a zip holding a line naming the app and version. */
    private static byte[] packageBytes(JSONObject version) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((version.getString("app_name") + " " + version.getString("version_name") + " ("
                    + version.getString("version_code") + ")\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 96x96 PNG of one colour (0xRRGGBB), for the seeded images. */
    private static byte[] solidPng(int rgb) {
        int size = 96;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0}; // 8-bit RGB
        pngChunk(png, "IHDR", header);
        pngChunk(png, "IDAT", idat.toByteArray());
        pngChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
