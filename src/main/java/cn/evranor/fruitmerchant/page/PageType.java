/*
 * Maps each page to an id, a title string resource and the fragment class that shows it; findById
 * turns an id back into its constant. Ids fall in groups: 1, 10 to 14, 21 and 22, and 31 to 39.
 * GETCASH and GETCASH_FAST share the title_getcash title.
 */
package cn.evranor.fruitmerchant.page;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.fragment.MyAccountSafeFragment;
import cn.evranor.fruitmerchant.fragment.MyCarriageRuleFragment;
import cn.evranor.fruitmerchant.fragment.MyGetCashAccountFragment;
import cn.evranor.fruitmerchant.fragment.MyGetCashFastFragment;
import cn.evranor.fruitmerchant.fragment.MyGetCashFragment;
import cn.evranor.fruitmerchant.fragment.MyGetCashRecordFragment;
import cn.evranor.fruitmerchant.fragment.MyMerchantInfoFragment;
import cn.evranor.fruitmerchant.fragment.MyOrderInfoFragment;
import cn.evranor.fruitmerchant.fragment.MyPasswordFragment;
import cn.evranor.fruitmerchant.fragment.MyPasswordOverFragment;
import cn.evranor.fruitmerchant.fragment.MySettingFragment;
import cn.evranor.fruitmerchant.fragment.OrderCollectDetailFragment;
import cn.evranor.fruitmerchant.fragment.OrderCollectFragment;
import cn.evranor.fruitmerchant.fragment.OrderDetailFragment;
import cn.evranor.fruitmerchant.fragment.OrderFinishFragment;
import cn.evranor.fruitmerchant.fragment.ProductImportFragment;
import cn.evranor.fruitmerchant.fragment.ProductPreFragment;

/**
 * 页面类型， 指定页面对应的Fragment和TitleBar的资源。
 */
public enum PageType {
    /**
     * Each entry is an id, a titleId and the fragment class to show. LOGIN and GETCASH_PASSWORD
     * pass 0 as titleId.
     */
    LOGIN(1, 0, OrderFinishFragment.class),
    // 账户与安全
    ACCOUNT_SAFE(31, R.string.title_account_safe, MyAccountSafeFragment.class),
    // 运费规则
    CARRIAGE_RULE(32, R.string.title_carriage_rule, MyCarriageRuleFragment.class),
    // 提现密码设置成功
    PASSWORD_OVER(33, R.string.title_password_over, MyPasswordOverFragment.class),
    // 我的商户信息
    MERCHANT_INFO(34, R.string.title_merchant_info, MyMerchantInfoFragment.class),
    // 订单详情
    ORDER_DETAIL(35, R.string.title_order_detail, OrderDetailFragment.class),
    // 运单集合
    ORDER_COLLECT(36, R.string.title_order_collect, OrderCollectFragment.class),
    // 运单集合明细
    ORDER_COLLECT_DETAIL(37, R.string.title_order_collect_detail, OrderCollectDetailFragment.class),

    /**
     * Order statistics page, titled with title_order_statistics.
     */
    MY_ORDERS_INFO(38, R.string.title_order_statistics, MyOrderInfoFragment.class),
    // 设置
    MY_SETTING(39, R.string.title_setting, MySettingFragment.class),

    // 提取现金
     GETCASH(10, R.string.title_getcash, MyGetCashFragment.class),
    // 设置收款账号
    GETCASH_ACCOUNT(11, R.string.title_getcash_account, MyGetCashAccountFragment.class),

    // 快速提现
    GETCASH_FAST(12, R.string.title_getcash, MyGetCashFastFragment.class),
    // 提现记录
    GETCASH_RECORD(13, R.string.title_getcash_record, MyGetCashRecordFragment.class),

     // 设置提现密码界面
    GETCASH_PASSWORD(14, 0, MyPasswordFragment.class),

    // 商品管理页面 ：批量导入
    PRODUCT_IMPORT(21, R.string.title_product_import, ProductImportFragment.class),
    // 商品管理页面 ：商品预览
    PRODUCT_PRE(22, R.string.title_product_preview, ProductPreFragment.class),;

    /**
     * Not final and changed by the setters below; since each constant exists once per process, a
     * change is seen by every user of that constant.
     */
    private int id;
    private int titleId;
    private Class<? extends BaseFragment> fragmentClass;


    /**
     * Enum constructors run once per constant when the class is first used.
     */
    PageType(int id, int titleId, Class<? extends BaseFragment> fragmentClass) {
        this.id = id;
        this.titleId = titleId;
        this.fragmentClass = fragmentClass;
    }

    /**
     * 根据id查找pageType
     */
    public static PageType findById(int id) {
        // Linear scan over values(), which returns a new array on each call; the first constant in
        // declaration order with a matching id wins.
        for (PageType pageType : PageType.values()) {
            if (pageType.getId() == id) {
                return pageType;
            }
        }
        // An unknown id gives null, so callers must check before reading the fragment class or
        // title.
        return null;
    }

    public Class<? extends BaseFragment> getFragmentClass() {
        return fragmentClass;
    }

    /**
     * Replaces the fragment class for this constant everywhere it is used afterward.
     */
    public void setFragmentClass(Class<? extends BaseFragment> fragmentClazz) {
        this.fragmentClass = fragmentClazz;
    }

    public int getId() {
        return id;
    }

    /**
     * Changing an id can make two constants share one; findById then returns the earlier one and
     * the other becomes unreachable by id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getTitleId() {
        return titleId;
    }

    /**
     * Takes effect for every later reader of this constant's title.
     */
    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
