/*
 * Starts app screens by building explicit Intents. Fragment-hosted pages go through startPage or
 * startPageWithTitle, which open SingleBackActivity with a PageType id and an optional argument
 * Bundle. The preview and carriage-rule helpers only pack their data into that Bundle, under keys
 * owned by the target fragment. Web pages open SingleWebActivity with a URL, and the remaining
 * methods open one activity directly.
 */
package cn.evranor.fruitmerchant.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.evranor.fruitmerchant.bean.ProductBean;
import cn.evranor.fruitmerchant.page.PageType;
import cn.evranor.fruitmerchant.fragment.MyCarriageRuleFragment;
import cn.evranor.fruitmerchant.fragment.ProductPreFragment;
import cn.evranor.fruitmerchant.ui.LoginActivity;
import cn.evranor.fruitmerchant.ui.MainActivity;
import cn.evranor.fruitmerchant.ui.ProductEditActivity;
import cn.evranor.fruitmerchant.ui.RegisterActivity;
import cn.evranor.fruitmerchant.ui.SingleBackActivity;
import cn.evranor.fruitmerchant.ui.SingleWebActivity;

/** 页面之间的导航器（跳转功能） */
public class Navigator {

    /** 打开导入页 */
    public static void startImport(Context context) {
        // The import page needs no arguments, so a null Bundle is stored as the args extra.
        startPage(context, PageType.PRODUCT_IMPORT, null);
    }

    /** 商品预览 */
    public static void startProductPreview(Context context, ProductBean productBean) {
        Bundle bundle = new Bundle();
        // The ProductBean is stored as a Parcelable under the fragment's own key, so the fragment
        // must read it back with that same key.
        bundle.putParcelable(ProductPreFragment.BUNDLE_KEY_PRODUCT_BEAN, productBean);
        startPage(context, PageType.PRODUCT_PRE, bundle);
    }

    /** 运费规则 */
    public static void startCarriageRule(Context context, String[] rules) {
        Bundle bundle = new Bundle();
        bundle.putStringArray(MyCarriageRuleFragment.BUNDLE_KEY_RULES, rules);
        startPage(context, PageType.CARRIAGE_RULE, bundle);
    }

    public static void openProductEdit(Context context) {
        context.startActivity(new Intent(context, ProductEditActivity.class));
    }

    public static void openRegister(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    public static void openLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void toMain(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /** 编辑商品 界面 */
    public static void startProductEdit(Context context, String productId, ProductBean product){
        Intent intent = new Intent(context,ProductEditActivity.class);
        // The product id goes in as a plain extra, while the bean is wrapped in a Bundle that is
        // itself the extra, so the receiver reads BUNDLE_PRODUCT_KEY from inside the
        // PRODUCT_BEAN_EXTRA bundle.
        intent.putExtra(ProductEditActivity.PRODUCT_ID_EXTRA,productId);
        Bundle bundle=new Bundle();
        bundle.putParcelable(ProductEditActivity.BUNDLE_PRODUCT_KEY,product);
        intent.putExtra(ProductEditActivity.PRODUCT_BEAN_EXTRA,bundle);
        context.startActivity(intent);
    }

    /**
     *
     * @param context 当前上下文
     * @param title 目标activity标题
     * @param target 跳转的目的fragment
     * @param args
     */
    public static void startPageWithTitle(Context context, String title,
                                          PageType target, Bundle args) {
        Intent intent = new Intent(context, SingleBackActivity.class);
        // These literal keys must match the ones SingleBackActivity reads; the tag carries the
        // PageType id rather than the enum, and target must be non-null because getId() is called
        // on it.
        intent.putExtra("singlebackactivity_args", args);
        intent.putExtra("singlebackactivity_tag", target.getId());
        intent.putExtra("singlebackactivity_title", title);
        context.startActivity(intent);
    }


    /**
     * Builds the same Intent as startPageWithTitle but without the title extra, so the receiving
     * activity gets no title value.
     */
    public static void startPage(Context context, PageType target, Bundle args) {
        Intent intent = new Intent(context, SingleBackActivity.class);
        intent.putExtra("singlebackactivity_args", args);
        intent.putExtra("singlebackactivity_tag", target.getId());
        context.startActivity(intent);
    }

    /** WEB */

    public static void startWeb(Context context, String url) {
        Intent intent = new Intent(context, SingleWebActivity.class);
        intent.putExtra("webviewurlkey", url);
        context.startActivity(intent);
    }

    public static void startWebWithTitle(Context context, String title,
                                         String url) {
        Intent intent = new Intent(context, SingleWebActivity.class);
        intent.putExtra("webviewurlkey", url);
        // The title key is the literal wetviewstitle, which SingleWebActivity must read verbatim;
        // startWeb leaves it out.
        intent.putExtra("wetviewstitle", title);
        context.startActivity(intent);
    }

}
