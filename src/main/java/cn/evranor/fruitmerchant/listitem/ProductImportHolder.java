/*
 * Binds one ProductMouldBean to a row of the batch import list. Unlike ProductHolder there is no
 * edit mode: each refresh starts the image load from image1, shows name, unit and price through
 * formatted string resources, mirrors the bean's select flag on the select icon and attaches a new
 * ProductSelectListener holding the current bean.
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
import cn.evranor.fruitmerchant.bean.ProductMouldBean;
import cn.evranor.fruitmerchant.fragment.ProductImportFragment;
import cn.evranor.fruitmerchant.util.AppUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

/**
 * 商品管理界面 批量导入页面
 */
public class ProductImportHolder extends ViewHolder<ProductMouldBean> {

    @ViewInject(R.id.RelativeLayout_container)
    LinearLayout container;
    @ViewInject(R.id.ivProductMouldIcon)
    ImageView selectIcon;
    @ViewInject(R.id.ivProductMouldImage)
    ImageView productImage;
    @ViewInject(R.id.tvProductMouldName)
    TextView productName;
    @ViewInject(R.id.tvProductMouldUnit)
    TextView unitText;
    @ViewInject(R.id.tvProductMouldPrice)
    TextView priceText;

    ProductImportFragment fragment;

    public ProductImportHolder(Context context, ViewGroup viewGroup, ProductImportFragment fragment) {
        super(context, viewGroup);
        this.fragment = fragment;

    }

    @Override
    public View createView(ViewGroup viewGroup) {
        View view = AppUtil.inflate(context, R.layout.item_product_mould_main, viewGroup);
        // Must run before refreshView reads the injected views.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        ProductMouldBean productBean = this.getData();
        //此处需要异步加载图片，直接imageLoader加载图片
        ImageLoader.with(context).display(productImage, productBean.getImage1(), new ProductImageCallback(this));

        productName.setText(productBean.getProduct_name());
        // The unit goes into the fm_product_unit format, the price into fm_product_price, as in
        // ProductHolder.
        unitText.setText(AppUtil.getFormattedString(R.string.fm_product_unit, productBean.getProduct_unit()));
        priceText.setText(AppUtil.getFormattedString(R.string.fm_product_price, productBean.getUnit_price()));

        // Because the icon is reset from the bean on every bind, a recycled row never shows the
        // previous item's selection.
        if (productBean.isSelect()) {
            selectIcon.setEnabled(true);
        } else {
            selectIcon.setEnabled(false);
        }

        // 添加选择事件
        container.setOnClickListener(new ProductSelectListener(this, productBean));
    }
}
