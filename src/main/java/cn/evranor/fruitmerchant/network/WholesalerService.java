package cn.evranor.fruitmerchant.network;

import android.text.TextUtils;

import cn.evranor.fruitmerchant.account.AccountManager;
import cn.evranor.fruitmerchant.bean.MerchantUpdateInfoBean;
import cn.evranor.fruitmerchant.util.AppUtil;

import com.b.a.e.a.d;
import com.b.a.e.f;

public class WholesalerService
{

    // Adds the logged-in account's phone number and token to the request
    private static void addAuthParams(f params)
    {
        if (AccountManager.getInstance().isLogin(AppUtil.getAppContext()))
        {
            params.d("wTel", AccountManager.getInstance().getAccount(AppUtil.getAppContext()).getwTel());
            params.d("uToken", AccountManager.getInstance().getAccount(AppUtil.getAppContext()).getuToken());
        }
    }

    public static void addIoRecord(String amount, String applyPasswd, d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        params.d("amount", amount);
        params.d("apply_passwd", applyPasswd);
        WholesalerApi.postSecurityWithParams("/add_wholesaler_io_record", params, callback);
    }

    public static void addProduct(String productName, String unitPrice, String productUnit, String avgPrice, String category, String product, 
            String province, String city, String image, String tel, String description, d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        params.d("product_name", productName);
        params.d("unit_price", unitPrice);
        params.d("product_unit", productUnit);
        params.d("avg_price", avgPrice);
        params.d("category", category);
        params.d("product", product);
        params.d("province", province);
        params.d("city", city);
        params.d("image", image);
        params.d("tel", tel);
        params.d("description", description);
        WholesalerApi.postSecurityWithParams("/add_product", params, callback);
    }

    public static void checkCode(String wTel, String code, d<String> callback)
    {
        f params = new f();
        params.d("wTel", wTel);
        params.d("code", code);
        WholesalerApi.postCommonWithParams("/check_wholesaler_code", params, callback);
    }

    public static void deleteProduct(String productId, d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        params.d("product_id", productId);
        WholesalerApi.postSecurityWithParams("/delete_product", params, callback);
    }

    public static void getAccount(d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        WholesalerApi.postSecurityWithParams("/get_account", params, callback);
    }

    public static void getBankList(d<String> callback)
    {
        WholesalerApi.postCommon("/get_bank_list", callback);
    }

    public static void getCode(String wTel, d<String> callback)
    {
        f params = new f();
        params.d("wTel", wTel);
        WholesalerApi.postCommonWithParams("/get_code", params, callback);
    }

    public static void getIoRecords(int curPage, d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        params.d("cur_page", String.valueOf(curPage));
        WholesalerApi.postSecurityWithParams("/get_wholesaler_io_record", params, callback);
    }

    public static void getMarket(String parentId, d<String> callback)
    {
        f params = new f();
        params.d("parent_id", parentId);
        WholesalerApi.postCommonWithParams("/get_market", params, callback);
    }

    public static void getOrderInfo(String orderId, d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        params.d("order_id", String.valueOf(orderId));
        WholesalerApi.postSecurityWithParams("/order_info", params, callback);
    }

    public static void getOrderList(int status, int curPage, d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        params.d("status", String.valueOf(status));
        params.d("cur_page", String.valueOf(curPage));
        WholesalerApi.postSecurityWithParams("/order_list", params, callback);
    }

    public static void getOrderSend(String orderId, d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        params.d("order_id", String.valueOf(orderId));
        WholesalerApi.postSecurityWithParams("/order_send", params, callback);
    }

    public static void getOrderSummary(int status, int curPage, d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        params.d("status", String.valueOf(status));
        params.d("cur_page", String.valueOf(curPage));
        WholesalerApi.postSecurityWithParams("/order_summary", params, callback);
    }

    public static void getOrderSummaryInfo(String orderId, d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        params.d("order_id", String.valueOf(orderId));
        WholesalerApi.postSecurityWithParams("/order_summary_info", params, callback);
    }

    public static void getPrivateStorageToken(d<String> callback)
    {
        WholesalerApi.postUrl("http://app-test.vendor.example/appapi_v4/wholesaler_common/get_private_storage_token", callback);
    }

    public static void getProductCategory(d<String> callback)
    {
        WholesalerApi.postCommon("/product_category", callback);
    }

    public static void getProductInfo(String productId, d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        params.d("product_id", productId);
        WholesalerApi.postSecurityWithParams("/product_info", params, callback);
    }

    public static void getProductList(d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        WholesalerApi.postSecurityWithParams("/product_list", params, callback);
    }

    public static void getProductTemplate(d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        WholesalerApi.postSecurityWithParams("/product_template", params, callback);
    }

    public static void getVersion(d<String> callback)
    {
        f params = new f();
        params.d("device_type", "2");
        WholesalerApi.postCommonWithParams("/get_version", params, callback);
    }

    public static void importProductTemplate(String productId, d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        params.d("product_id", productId);
        WholesalerApi.postSecurityWithParams("/import_product_template", params, callback);
    }

    public static void login(String wTel, String passwd, String appVersion, String deviceType, d<String> callback)
    {
        f params = new f();
        params.d("wTel", wTel);
        params.d("passwd", passwd);
        params.d("app_version", appVersion);
        params.d("device_type", deviceType);
        WholesalerApi.postCommonWithParams("/login", params, callback);
    }

    public static void modifyApplyPasswd(String applyPasswd, String oldApplyPasswd, d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        params.d("apply_passwd", applyPasswd);
        params.d("old_apply_passwd", oldApplyPasswd);
        WholesalerApi.postSecurityWithParams("/modify_apply_passwd", params, callback);
    }

    public static void register(String wTel, String lastCode, String wholesalerName, String passwd, String addX, String addY, String province, String city, String town, String address, 
            String market, String pushRadius, String startPrice, String deviceType, String nearRange, String farRange, 
            String startPoint, String nearPrice, String overPrice, String image1, String image2, d<String> callback)
    {
        f params = new f();
        params.d("wTel", wTel);
        params.d("last_code", lastCode);
        params.d("wholesaler_name", wholesalerName);
        params.d("passwd", passwd);
        params.d("addX", addX);
        params.d("addY", addY);
        params.d("province", province);
        params.d("city", city);
        params.d("town", town);
        params.d("address", address);
        params.d("market", market);
        params.d("push_radius", pushRadius);
        params.d("start_price", startPrice);
        params.d("device_type", deviceType);
        params.d("near_range", nearRange);
        params.d("far_range", farRange);
        params.d("start_point", startPoint);
        params.d("near_price", nearPrice);
        params.d("over_price", overPrice);
        params.d("image1", image1);
        params.d("image2", image2);
        WholesalerApi.postCommonWithParams("/register", params, callback);
    }

    public static void reportBusiness(String reportTime, d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        params.d("report_time", String.valueOf(reportTime));
        WholesalerApi.postSecurityWithParams("/business_report", params, callback);
    }

    public static void resetPassword(String wTel, String code, String passwd, d<String> callback)
    {
        f params = new f();
        params.d("wTel", wTel);
        params.d("code", code);
        params.d("passwd", passwd);
        WholesalerApi.postCommonWithParams("/reset_new_passwd", params, callback);
    }

    public static void updateAccount(String bankName, String bankArea, String payeeName, String bankAccount, d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        params.d("bank_name", bankName);
        params.d("bank_area", bankArea);
        params.d("payee_name", payeeName);
        params.d("bank_account", bankAccount);
        WholesalerApi.postSecurityWithParams("/update_account", params, callback);
    }

    public static void updateProduct(String productId, String productName, String unitPrice, String productUnit, String avgPrice, String category, String product, String province, String city, String image, 
            String tel, String description, String status, d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        params.d("product_id", productId);
        params.d("product_name", productName);
        params.d("unit_price", unitPrice);
        params.d("product_unit", productUnit);
        params.d("avg_price", avgPrice);
        params.d("category", category);
        params.d("product", product);
        params.d("province", province);
        params.d("city", city);
        params.d("image", image);
        params.d("tel", tel);
        params.d("description", description);
        params.d("status", status);
        WholesalerApi.postSecurityWithParams("/update_product", params, callback);
    }

    public static void updateWholesalerInfo(MerchantUpdateInfoBean merchantupdateinfobean, d<String> callback)
    {
        if (merchantupdateinfobean != null)
        {
            f params = new f();
            addAuthParams(params);
            if (!TextUtils.isEmpty(merchantupdateinfobean.getWholesaler_name()))
                params.d("wholesaler_name", merchantupdateinfobean.getWholesaler_name());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getPasswd()))
                params.d("passwd", merchantupdateinfobean.getPasswd());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getAddress()))
                params.d("address", merchantupdateinfobean.getAddress());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getAddX()))
                params.d("addX", merchantupdateinfobean.getAddX());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getAddY()))
                params.d("addY", merchantupdateinfobean.getAddY());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getMarket()))
                params.d("market", merchantupdateinfobean.getMarket());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getPush_radius()))
                params.d("push_radius", merchantupdateinfobean.getPush_radius());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getStart_price()))
                params.d("start_price", merchantupdateinfobean.getStart_price());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getNear_range()))
                params.d("near_range", merchantupdateinfobean.getNear_range());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getFar_range()))
                params.d("far_range", merchantupdateinfobean.getFar_range());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getStart_point()))
                params.d("start_point", merchantupdateinfobean.getStart_point());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getNear_price()))
                params.d("near_price", merchantupdateinfobean.getNear_price());
            if (!TextUtils.isEmpty(merchantupdateinfobean.getOver_price()))
                params.d("over_price", merchantupdateinfobean.getOver_price());
            WholesalerApi.postSecurityWithParams("/update_wholesaler", params, callback);
        }
    }

    public static void updateWholesalerPasswd(String passwd, d<String> callback)
    {
        f params = new f();
        addAuthParams(params);
        params.d("passwd", passwd);
        WholesalerApi.postSecurityWithParams("/update_wholesaler", params, callback);
    }
}
