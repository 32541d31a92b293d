/*
 * Flips a product's select flag on each row tap in edit mode and sets the row's select icon to
 * match, keeping icon and bean in step with what ProductHolder.refreshView restores on rebind.
 */
package cn.evranor.fruitmerchant.listitem;

import android.view.View;

import cn.evranor.fruitmerchant.bean.ProductBean;

/**
 * 选择事件监听
 */
class SelectClickListener implements View.OnClickListener {

    final ProductHolder holder;

    private final ProductBean product;

    SelectClickListener(ProductHolder holder, ProductBean product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View v) {

        if (product.isSelect()) {
            holder.selectIcon.setEnabled(false);
            product.setSelect(false);
        } else {
            holder.selectIcon.setEnabled(true);
            product.setSelect(true);
        }

    }
}
