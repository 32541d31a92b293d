/*
 * Opens the product edit page for the bean captured when ProductHolder.refreshView attached this
 * listener to the row's edit button, passing its product id and the bean itself.
 */
package cn.evranor.fruitmerchant.listitem;

import android.view.View;

import cn.evranor.fruitmerchant.bean.ProductBean;
import cn.evranor.fruitmerchant.util.Navigator;

/**
 * 查看商品信息
 */
class ProductDetailClickListener implements View.OnClickListener {

    final ProductHolder holder;

    private final ProductBean product;

    ProductDetailClickListener(ProductHolder holder, ProductBean product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        Navigator.startProductEdit(holder.context, product.getProduct_id(), product);
    }
}
