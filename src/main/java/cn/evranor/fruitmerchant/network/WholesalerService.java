/*
 * Builds form-body parameters for each wholesaler API call and hands them to WholesalerApi. Calls
 * to the security base first run addAuthParams, which adds the stored phone number and token only
 * when an account is logged in; otherwise the request goes out without them. Calls to the common
 * base, such as login, register and code checks, never add auth fields and take the phone number
 * from their arguments. Integer arguments become decimal strings via String.valueOf, and every
 * reply arrives only through the supplied callback.
 */
package cn.evranor.fruitmerchant.network;

import android.text.TextUtils;

import cn.evranor.fruitmerchant.account.AccountManager;
import cn.evranor.fruitmerchant.bean.MerchantUpdateInfoBean;
import cn.evranor.fruitmerchant.util.AppUtil;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.RequestParams;

public class WholesalerService
{

    // Adds the logged-in account's phone number and token to the request
    private static void addAuthParams(RequestParams params)
    {
        // With no login neither field is added, and the caller's request is still sent.
        if (AccountManager.getInstance().isLogin(AppUtil.getAppContext()))
        {
            // The login bean is fetched separately for each field; both reads use the app-wide
            // context.
            params.addBodyParameter("wTel", AccountManager.getInstance().getLoginBean(AppUtil.getAppContext()).getwTel());
            params.addBodyParameter("uToken", AccountManager.getInstance().getLoginBean(AppUtil.getAppContext()).getuToken());
        }
    }

    /**
     * Amount and apply password are sent as given; no validation or formatting happens here.
     */
    public static void addIoRecord(String amount, String applyPasswd, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        params.addBodyParameter("amount", amount);
        params.addBodyParameter("apply_passwd", applyPasswd);
        WholesalerApi.postSecurityWithParams("/add_wholesaler_io_record", params, callback);
    }

    /**
     * All eleven product fields are added with no empty check, unlike updateWholesalerInfo.
     */
    public static void addProduct(String productName, String unitPrice, String productUnit, String avgPrice, String category, String product, 
            String province, String city, String image, String tel, String description, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        params.addBodyParameter("product_name", productName);
        params.addBodyParameter("unit_price", unitPrice);
        params.addBodyParameter("product_unit", productUnit);
        params.addBodyParameter("avg_price", avgPrice);
        params.addBodyParameter("category", category);
        params.addBodyParameter("product", product);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("image", image);
        params.addBodyParameter("tel", tel);
        params.addBodyParameter("description", description);
        WholesalerApi.postSecurityWithParams("/add_product", params, callback);
    }

    /**
     * Common endpoint, so no token is sent; the phone number comes from the argument rather than
     * the stored login.
     */
    public static void checkCode(String wTel, String code, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("wTel", wTel);
        params.addBodyParameter("code", code);
        WholesalerApi.postCommonWithParams("/check_wholesaler_code", params, callback);
    }

    /**
     * Only the product id plus the auth fields are sent.
     */
    public static void deleteProduct(String productId, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        params.addBodyParameter("product_id", productId);
        WholesalerApi.postSecurityWithParams("/delete_product", params, callback);
    }

    /**
     * Sends only the auth fields, so with no login the body is empty.
     */
    public static void getAccount(RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        WholesalerApi.postSecurityWithParams("/get_account", params, callback);
    }

    /**
     * Posts without a parameter object, so no auth fields are added.
     */
    public static void getBankList(RequestCallBack<String> callback)
    {
        WholesalerApi.postCommon("/get_bank_list", callback);
    }

    /**
     * Uses the common endpoint, so it works before any login exists.
     */
    public static void getCode(String wTel, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("wTel", wTel);
        WholesalerApi.postCommonWithParams("/get_code", params, callback);
    }

    /**
     * curPage is sent as its decimal string, for example 2 becomes "2".
     */
    public static void getIoRecords(int curPage, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        params.addBodyParameter("cur_page", String.valueOf(curPage));
        WholesalerApi.postSecurityWithParams("/get_wholesaler_io_record", params, callback);
    }

    /**
     * parent_id is passed through unchanged from the caller.
     */
    public static void getMarket(String parentId, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("parent_id", parentId);
        WholesalerApi.postCommonWithParams("/get_market", params, callback);
    }

    /**
     * orderId is already a String; String.valueOf turns a null into the text "null" instead of
     * leaving it null.
     */
    public static void getOrderInfo(String orderId, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        params.addBodyParameter("order_id", String.valueOf(orderId));
        WholesalerApi.postSecurityWithParams("/order_info", params, callback);
    }

    /**
     * Both integers are sent as strings, for example status 1 and page 3 send "1" and "3".
     */
    public static void getOrderList(int status, int curPage, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        params.addBodyParameter("status", String.valueOf(status));
        params.addBodyParameter("cur_page", String.valueOf(curPage));
        WholesalerApi.postSecurityWithParams("/order_list", params, callback);
    }

    /**
     * Same parameter shape as getOrderInfo, sent to /order_send.
     */
    public static void getOrderSend(String orderId, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        params.addBodyParameter("order_id", String.valueOf(orderId));
        WholesalerApi.postSecurityWithParams("/order_send", params, callback);
    }

    /**
     * Same parameters as getOrderList but posted to /order_summary.
     */
    public static void getOrderSummary(int status, int curPage, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        params.addBodyParameter("status", String.valueOf(status));
        params.addBodyParameter("cur_page", String.valueOf(curPage));
        WholesalerApi.postSecurityWithParams("/order_summary", params, callback);
    }

    /**
     * Like getOrderInfo, a null orderId is sent as the text "null".
     */
    public static void getOrderSummaryInfo(String orderId, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        params.addBodyParameter("order_id", String.valueOf(orderId));
        WholesalerApi.postSecurityWithParams("/order_summary_info", params, callback);
    }

    /**
     * Uses a full fixed URL through postUrl, so the base formats in ApiConstants do not apply, and
     * no parameters or auth fields are sent.
     */
    public static void getPrivateStorageToken(RequestCallBack<String> callback)
    {
        WholesalerApi.postUrl("http://app-test.vendor.example/appapi_v4/wholesaler_common/get_private_storage_token", callback);
    }

    /**
     * Parameterless common call.
     */
    public static void getProductCategory(RequestCallBack<String> callback)
    {
        WholesalerApi.postCommon("/product_category", callback);
    }

    /**
     * Sends the product id with the auth fields.
     */
    public static void getProductInfo(String productId, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        params.addBodyParameter("product_id", productId);
        WholesalerApi.postSecurityWithParams("/product_info", params, callback);
    }

    /**
     * Sends only the auth fields; no paging parameter is included.
     */
    public static void getProductList(RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        WholesalerApi.postSecurityWithParams("/product_list", params, callback);
    }

    /**
     * Like getProductList, the body holds only the auth fields.
     */
    public static void getProductTemplate(RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        WholesalerApi.postSecurityWithParams("/product_template", params, callback);
    }

    /**
     * device_type is fixed to "2" here, while login and register take it from the caller.
     */
    public static void getVersion(RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("device_type", "2");
        WholesalerApi.postCommonWithParams("/get_version", params, callback);
    }

    /**
     * Sends one product id per call.
     */
    public static void importProductTemplate(String productId, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        params.addBodyParameter("product_id", productId);
        WholesalerApi.postSecurityWithParams("/import_product_template", params, callback);
    }

    /**
     * Runs before a token exists, so it uses the common endpoint; the password is sent exactly as
     * passed in.
     */
    public static void login(String wTel, String passwd, String appVersion, String deviceType, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("wTel", wTel);
        params.addBodyParameter("passwd", passwd);
        params.addBodyParameter("app_version", appVersion);
        params.addBodyParameter("device_type", deviceType);
        WholesalerApi.postCommonWithParams("/login", params, callback);
    }

    /**
     * Both new and old apply passwords go in one request; no comparison happens here.
     */
    public static void modifyApplyPasswd(String applyPasswd, String oldApplyPasswd, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        params.addBodyParameter("apply_passwd", applyPasswd);
        params.addBodyParameter("old_apply_passwd", oldApplyPasswd);
        WholesalerApi.postSecurityWithParams("/modify_apply_passwd", params, callback);
    }

    /**
     * Adds all twenty-one fields in the order given, with no empty checks; wTel is the new
     * account's number, not a stored login.
     */
    public static void register(String wTel, String lastCode, String wholesalerName, String passwd, String addX, String addY, String province, String city, String town, String address, 
            String market, String pushRadius, String startPrice, String deviceType, String nearRange, String farRange, 
            String startPoint, String nearPrice, String overPrice, String image1, String image2, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("wTel", wTel);
        params.addBodyParameter("last_code", lastCode);
        params.addBodyParameter("wholesaler_name", wholesalerName);
        params.addBodyParameter("passwd", passwd);
        params.addBodyParameter("addX", addX);
        params.addBodyParameter("addY", addY);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("town", town);
        params.addBodyParameter("address", address);
        params.addBodyParameter("market", market);
        params.addBodyParameter("push_radius", pushRadius);
        params.addBodyParameter("start_price", startPrice);
        params.addBodyParameter("device_type", deviceType);
        params.addBodyParameter("near_range", nearRange);
        params.addBodyParameter("far_range", farRange);
        params.addBodyParameter("start_point", startPoint);
        params.addBodyParameter("near_price", nearPrice);
        params.addBodyParameter("over_price", overPrice);
        params.addBodyParameter("image1", image1);
        params.addBodyParameter("image2", image2);
        WholesalerApi.postCommonWithParams("/register", params, callback);
    }

    /**
     * reportTime is already a String, so String.valueOf only changes a null into "null".
     */
    public static void reportBusiness(String reportTime, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        params.addBodyParameter("report_time", String.valueOf(reportTime));
        WholesalerApi.postSecurityWithParams("/business_report", params, callback);
    }

    /**
     * Common endpoint, so a password can be reset without a stored login; the code and new
     * password go in one request.
     */
    public static void resetPassword(String wTel, String code, String passwd, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("wTel", wTel);
        params.addBodyParameter("code", code);
        params.addBodyParameter("passwd", passwd);
        WholesalerApi.postCommonWithParams("/reset_new_passwd", params, callback);
    }

    /**
     * All four bank fields are added with no empty check.
     */
    public static void updateAccount(String bankName, String bankArea, String payeeName, String bankAccount, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        params.addBodyParameter("bank_name", bankName);
        params.addBodyParameter("bank_area", bankArea);
        params.addBodyParameter("payee_name", payeeName);
        params.addBodyParameter("bank_account", bankAccount);
        WholesalerApi.postSecurityWithParams("/update_account", params, callback);
    }

    /**
     * Same fields as addProduct plus product_id and status, all added unconditionally.
     */
    public static void updateProduct(String productId, String productName, String unitPrice, String productUnit, String avgPrice, String category, String product, String province, String city, String image, 
            String tel, String description, String status, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        params.addBodyParameter("product_id", productId);
        params.addBodyParameter("product_name", productName);
        params.addBodyParameter("unit_price", unitPrice);
        params.addBodyParameter("product_unit", productUnit);
        params.addBodyParameter("avg_price", avgPrice);
        params.addBodyParameter("category", category);
        params.addBodyParameter("product", product);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("image", image);
        params.addBodyParameter("tel", tel);
        params.addBodyParameter("description", description);
        params.addBodyParameter("status", status);
        WholesalerApi.postSecurityWithParams("/update_product", params, callback);
    }

    /**
     * A null bean sends nothing, so the callback is never called.
     */
    public static void updateWholesalerInfo(MerchantUpdateInfoBean merchantupdateinfobean, RequestCallBack<String> callback)
    {
        if (merchantupdateinfobean != null)
        {
            RequestParams params = new RequestParams();
            addAuthParams(params);
            // Each field is added only when non-empty, so no empty value is ever sent; for example
            // a bean with only an address sends the auth fields plus address.
            if (!TextUtils.isEmpty(merchantupdateinfobean.getWholesaler_name()))
                params.addBodyParameter("wholesaler_name", merchantupdateinfobean.getWholesaler_name());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getPasswd()))
                params.addBodyParameter("passwd", merchantupdateinfobean.getPasswd());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getAddress()))
                params.addBodyParameter("address", merchantupdateinfobean.getAddress());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getAddX()))
                params.addBodyParameter("addX", merchantupdateinfobean.getAddX());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getAddY()))
                params.addBodyParameter("addY", merchantupdateinfobean.getAddY());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getMarket()))
                params.addBodyParameter("market", merchantupdateinfobean.getMarket());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getPush_radius()))
                params.addBodyParameter("push_radius", merchantupdateinfobean.getPush_radius());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getStart_price()))
                params.addBodyParameter("start_price", merchantupdateinfobean.getStart_price());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getNear_range()))
                params.addBodyParameter("near_range", merchantupdateinfobean.getNear_range());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getFar_range()))
                params.addBodyParameter("far_range", merchantupdateinfobean.getFar_range());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getStart_point()))
                params.addBodyParameter("start_point", merchantupdateinfobean.getStart_point());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getNear_price()))
                params.addBodyParameter("near_price", merchantupdateinfobean.getNear_price());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getOver_price()))
                params.addBodyParameter("over_price", merchantupdateinfobean.getOver_price());
            // Posted only when the bean is non-null, after every field check.
            WholesalerApi.postSecurityWithParams("/update_wholesaler", params, callback);
        }
    }

    /**
     * Posts to the same /update_wholesaler path as updateWholesalerInfo, but with only the
     * password besides the auth fields.
     */
    public static void updateWholesalerPasswd(String passwd, RequestCallBack<String> callback)
    {
        RequestParams params = new RequestParams();
        addAuthParams(params);
        params.addBodyParameter("passwd", passwd);
        WholesalerApi.postSecurityWithParams("/update_wholesaler", params, callback);
    }
}
