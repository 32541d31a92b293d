/*
 * Opens the product preview page for the bean captured when ProductHolder.refreshView attached
 * this listener to the row's detail button. The holder supplies only the context.
 */
package cn.evranor.fruitmerchant.listitem;

import android.view.View;

import cn.evranor.fruitmerchant.bean.ProductBean;
import cn.evranor.fruitmerchant.util.Navigator;

/**
 * 查看商品信息
 */
class ProductShareClickListener implements View.OnClickListener {

    final ProductHolder holder;

    private final ProductBean product;

    ProductShareClickListener(ProductHolder holder, ProductBean product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // 商品预览页面
        Navigator.startProductPreview(holder.context, product);
    }
}
