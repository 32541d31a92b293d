/*
 * Shows the merchant's product list and lets the user add, import and delete products. Loading
 * starts in initData and again whenever the refresh broadcast arrives; ProductCallBack fills list
 * and calls dealProductList, which builds a new adapter each time. The manager button flips isEdit
 * and toggles the panel holding the delete button. Before each delete request the code sets
 * isDeleteSingle, and deleteSingleId for a single delete, so ProductDeleteCallBack can prune list
 * to match. The callbacks and ProductListRefreshReceiver read and write the package-private fields
 * directly.
 */
package cn.evranor.fruitmerchant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.adapter.BaseListAdapter;
import cn.evranor.fruitmerchant.base.TitleBarFragment;
import cn.evranor.fruitmerchant.base.ViewHolder;
import cn.evranor.fruitmerchant.bean.ProductBean;
import cn.evranor.fruitmerchant.listitem.ProductHolder;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.BroadcastUtils;
import cn.evranor.fruitmerchant.util.Navigator;
import cn.evranor.fruitmerchant.util.ToastUtil;
import cn.evranor.fruitmerchant.ui.MainActivity;

import java.util.List;

public class ProductFragment extends TitleBarFragment {
    List<ProductBean> list; // 商品列表集合
    /**
     * Recreated on every non-empty load and null until then, which is why dealManager checks it
     * before notifying.
     */
    BaseListAdapter<ProductBean> adapter;
    private TextView importTv;
    private TextView deleteTv;
    private LinearLayout rootLl;
    private TextView addTv;
    private LinearLayout menuLl;
    public Boolean isEdit = false; // 是否是编辑状态

    /**
     * Action string for the receiver registered in onViewCreated; ProductMouldImportCallBack
     * broadcasts it after an import so this list reloads.
     */
    public static String BROADCAST_KEY_REFRESH_PRODUCT_LIST = "broadcastkeyrefreshproductlist";
    private ProductListRefreshReceiver receiver; // 用于刷新列表

    private ListView listView;
    RelativeLayout topRl;
    /**
     * Set before each delete request so ProductDeleteCallBack knows whether to remove only
     * deleteSingleId or every selected product.
     */
    boolean isDeleteSingle;
    /** The product a single delete asks for; on success only it leaves the list. */
    String deleteSingleId;

    @Override
    protected void initActionBar() {
        setTitle(AppUtil.getString(R.string.account_main_product));
        setRightBtn(R.drawable.icon_add2, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dealMenuShow();
            }
        });
        setRightBtn2(AppUtil.getString(R.string.product_manager), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dealManager();
            }
        });
    }

    @Override
    public void initData() {
        pageView.setState(0);
        // The page view reissues the list request when tapped, so the user can retry after a
        // failure.
        pageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // 请求商品列表
        WholesalerService.getProductList(new ProductCallBack(this, getActivity()));
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frg_product, container, false);
        menuLl = (LinearLayout) view.findViewById(R.id.ll_product_menu);
        rootLl = (LinearLayout) view.findViewById(R.id.ll_product_manager);
        listView = (ListView) view.findViewById(R.id.lv_layout_common);
        importTv = (TextView) view.findViewById(R.id.tv_product_menu_import);
        addTv = (TextView) view.findViewById(R.id.tv_product_menu_add);
        topRl = (RelativeLayout) view.findViewById(R.id.rl_v4_top);
        deleteTv = (TextView) view.findViewById(R.id.tv_product_delete);
        // The fragment itself listens to these four views, and onClick dispatches on the view id.
        importTv.setOnClickListener(this);
        addTv.setOnClickListener(this);
        topRl.setOnClickListener(this);
        deleteTv.setOnClickListener(this);

        listView.setDividerHeight(0);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_product_menu_import:
            Navigator.startImport(getActivity());
            dealMenuShow();
            break;
        case R.id.tv_product_menu_add:
            Navigator.openProductEdit(getActivity());
            dealMenuShow();
            break;
        case R.id.tv_product_delete:
            // 删除列表选中的商品
            deleteProducts();
            break;
        // Tapping the overlay closes the menu only when it is open; otherwise the tap does
        // nothing.
        case R.id.rl_v4_top:
            if (menuLl.getVisibility() == View.VISIBLE) {
                dealMenuShow();
            }
            break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastUtils.unregisterReceiver(getActivity(), receiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new receiver is registered each time the view is created, before initData starts the
        // first load; onDestroyView unregisters it.
        receiver = new ProductListRefreshReceiver(this);
        BroadcastUtils.registerReceiver(getActivity(), receiver,
                BROADCAST_KEY_REFRESH_PRODUCT_LIST);
        initActionBar();
        initData();
    }

    /**
     * 删除列表中选中的几个商品
     *
     */
    private void deleteProducts() {
        if (list == null || (list != null && list.size() == 0))
            return;
        StringBuilder idBuilder = new StringBuilder();
        for (ProductBean p : list) {
            // 把选中的商品的id加起来
            if (p.isSelect()) {
                idBuilder.append(p.getProduct_id()).append(",");
            }
        }
        // With nothing selected, a toast appears and no request is sent.
        if (idBuilder.length() == 0) {
            ToastUtil.showShort("选择要删除的商品");
            return;
        }
        // Drops the trailing comma left by the loop, so selected ids 12 and 15 are sent as
        // "12,15".
        idBuilder.deleteCharAt(idBuilder.length() - 1);
        waitDialog.show();
        // Marks a multi-select delete, so the callback removes every selected product instead of
        // matching one id.
        isDeleteSingle = false;
        WholesalerService.deleteProduct(idBuilder.toString(),
                new ProductDeleteCallBack(this, getActivity()));
    }

    /**
     * 显示和隐藏菜单选项
     */
    final void dealMenuShow() {
        // 处理主菜单的显示与隐藏
        if (menuLl.getVisibility() == View.VISIBLE) {
            // Opening the menu may have hidden the page view, so closing it shows the empty view
            // again when there is no data.
            hideMenuSlideAnimation();

            // 如果没数据了就显示没有数据的界面（不管当前有没有管理界面）
            if (list == null || (list != null && list.size() == 0))
                setNoData();
        } else {
            // 显示菜单前先隐藏加载页面
            if (pageView.isShown()) {
                pageView.hide();
            }
            showMenuSlideAnimation();
        }
    }

    /**
     * 处理商品列表
     */
    final void dealProductList() {
        // Requires list to be non-null; ProductCallBack assigns it just before calling this.
        if (list.size() == 0) {
            setNoData();
        } else {
            pageView.hide();
            // Each row holder also receives this fragment, giving rows a reference back to it.
            adapter = new BaseListAdapter<ProductBean>(list) {

                @Override
                public ViewHolder<ProductBean> getBaseHolder(
                        ViewGroup viewGroup) {
                    return new ProductHolder(getActivity(), viewGroup, ProductFragment.this);
                }
            };
            listView.setAdapter(adapter);
        }
    }

    /**
     * 无数据显示
     */
    final void setNoData() {
        pageView.showEmpty("商品列表为空，去添加商品吧！");
        // The empty view gets a reload listener too, so the user can retry from it.
        pageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    /**
     * 切换到管理状态
     */
    final void dealManager() {
        // Each call flips edit mode, redraws rows when an adapter exists, and toggles the bottom
        // bar and the manager panel, so two calls restore the first layout. The cast requires the
        // host activity to be MainActivity.
        isEdit = !isEdit;
        if (adapter != null) { // 列表未加载时适配器为空
            adapter.notifyDataSetChanged();
        }
        ((MainActivity) getActivity()).toggleBottomBar();
        dealRootShow();
    }

    private void dealRootShow() {
        // isShown is false whenever rootLl or any ancestor is not visible, so the toggle follows
        // on-screen visibility, not only rootLl's own flag.
        if (rootLl.isShown()) {
            rootLl.setVisibility(View.GONE);
        } else {
            rootLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷商品
     *
     */
    final void refresh() {
        // Returns the page view to state 0 before requesting again, the same start as initData.
        pageView.setState(0);
        WholesalerService.getProductList(new ProductCallBack(this,
                getActivity()));
    }

    /**
     * 上下向移动显示菜单项的动画
     */
    private void showMenuSlideAnimation() {
        menuLl.setVisibility(View.VISIBLE);
        // Slides the menu from one full height above its place (Y from -1.0 to 0 of its own
        // height) over 200 ms, and shows the overlay topRl with it.
        TranslateAnimation slideAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0f); // 菜单显示
        slideAnim.setDuration(200);
        menuLl.setAnimation(slideAnim);
        slideAnim.startNow();
        topRl.setVisibility(View.VISIBLE);
    }

    /**
     * 上下向移动隐藏菜单项的动画
     */
    private void hideMenuSlideAnimation() {
        TranslateAnimation slideAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1.0f); // 菜单隐藏
        slideAnim.setDuration(200);
        // The menu is set GONE before the slide-up starts, and topRl stays visible until
        // onAnimationEnd hides it.
        menuLl.setVisibility(View.GONE);
        menuLl.setAnimation(slideAnim);
        slideAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topRl.setVisibility(View.GONE);
            }
        });
        slideAnim.startNow();
    }

    /**
     * Deletes one product by id. isDeleteSingle and deleteSingleId are set before the request, so
     * ProductDeleteCallBack removes just that product and only notifies the adapter.
     */
    public void deleteProduct(String productId) {
        waitDialog.setMessage("正在删除");
        waitDialog.show();
        isDeleteSingle = true;
        deleteSingleId = productId;
        WholesalerService.deleteProduct(productId, new ProductDeleteCallBack(
                this, getActivity()));
    }
}
