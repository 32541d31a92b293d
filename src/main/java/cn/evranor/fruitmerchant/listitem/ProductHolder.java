/*
 * Binds one ProductBean to a product list row and wires its click listeners, which reach back
 * through the package-visible fields. Layout follows the owning ProductFragment's isEdit flag,
 * read on each refresh: in edit mode a row tap toggles selection through SelectClickListener;
 * otherwise it opens or closes the expand panel through EditToggleListener, whose edit, detail and
 * delete buttons start editing, preview or a confirmed deletion. New listener objects are attached
 * each refresh so they hold the current bean.
 */
package cn.evranor.fruitmerchant.listitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.account.ImageLoader;
import cn.evranor.fruitmerchant.base.ViewHolder;
import cn.evranor.fruitmerchant.bean.ProductBean;
import cn.evranor.fruitmerchant.fragment.ProductFragment;
import cn.evranor.fruitmerchant.util.AppUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

public class ProductHolder extends ViewHolder<ProductBean> {

    @ViewInject(R.id.list_container)
    LinearLayout container;
    @ViewInject(R.id.ivSelectIcon)
    ImageView selectIcon;
    @ViewInject(R.id.ivProductImage)
    ImageView productImage;
    @ViewInject(R.id.tvProductName)
    TextView productName;
    @ViewInject(R.id.tvProductUnit)
    TextView unitText;
    @ViewInject(R.id.tvProductStatus)
    TextView statusText;
    @ViewInject(R.id.tvProductPrice)
    TextView priceText;
    @ViewInject(R.id.ivToggleIcon)
    ImageView toggleIcon;
    @ViewInject(R.id.expand_panel)
    LinearLayout expandPanel;
    @ViewInject(R.id.tvProductEdit)
    TextView editButton;
    @ViewInject(R.id.tvProductDetail)
    TextView detailButton;
    @ViewInject(R.id.tvProductDelete)
    TextView deleteButton;

    /**
     * Read here for isEdit and by DeleteConfirmListener to call deleteProduct.
     */
    ProductFragment fragment;

    public ProductHolder(Context context, ViewGroup viewGroup, ProductFragment fragment) {
        super(context, viewGroup);
        this.fragment = fragment;

    }

    @Override
    public View createView(ViewGroup viewGroup) {
        View view = AppUtil.inflate(context, R.layout.item_product_item_main, viewGroup);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        ProductBean productBean = this.getData();
        //此处需要异步加载图片，直接imageLoader加载图片
        ImageLoader.with(context).display(productImage, productBean.getImage(), new ProductImageListener(this));

        productName.setText(productBean.getProduct_name());

        // Unit and price go through formatted string resources, not raw concatenation.
        unitText.setText(AppUtil.getFormattedString(R.string.fm_product_unit,
                productBean.getProduct_unit()));

        priceText.setText(AppUtil.getFormattedString(R.string.fm_product_price,
                productBean.getUnit_price()));

        // 编辑模式，显示选择框
        if (fragment.isEdit) {
            // Hiding panel and toggle keeps a panel opened in view mode from showing while
            // selecting.
            toggleIcon.setVisibility(View.GONE);
            expandPanel.setVisibility(View.GONE);
            selectIcon.setVisibility(View.VISIBLE);

            // The icon mirrors the bean's flag, so a selection survives the row being rebound.
            if (productBean.isSelect()) {
                selectIcon.setEnabled(true);
            } else {
                selectIcon.setEnabled(false);
            }
            // 添加选择事件
            container.setOnClickListener(new SelectClickListener(this, productBean));
        } else {
            // 查看商品，显示展开栏。
            toggleIcon.setVisibility(View.VISIBLE);
            selectIcon.setVisibility(View.GONE);
            selectIcon.setEnabled(false);
            // View mode clears the flag of every bean it binds, so selections do not carry into
            // the next edit session.
            productBean.setSelect(false);
            // Rebinding always shows the panel closed; a disabled toggle icon is the closed state
            // EditToggleListener reads.
            toggleIcon.setEnabled(false);
            expandPanel.setVisibility(View.GONE);

            container.setOnClickListener(new EditToggleListener(this));
        }


        // 删除
        deleteButton.setOnClickListener(new DeleteClickListener(this, productBean));
        // 查看单个商品信息,跳到 商品编辑页面
        editButton.setOnClickListener(new ProductDetailClickListener(this, productBean));
        // 商品预览
        detailButton.setOnClickListener(new ProductShareClickListener(this, productBean));

        // Status 1 shows the fm_product_has_off text; 0 and any other value show
        // fm_product_has_on.
        if (productBean.getStatus() == 0) {
            statusText.setText(AppUtil.getString(R.string.fm_product_has_on));
        } else if (productBean.getStatus() == 1) {
            statusText.setText(AppUtil.getString(R.string.fm_product_has_off));

        } else {
            statusText.setText(AppUtil.getString(R.string.fm_product_has_on));
        }
    }

}
