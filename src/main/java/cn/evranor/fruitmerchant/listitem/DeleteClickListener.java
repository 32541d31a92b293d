/*
 * Asks the user to confirm deleting a product row's bean: a tap opens a message dialog in the
 * holder's context and passes the product and this listener to a DeleteConfirmListener as the
 * dialog's callback, which reaches the fragment through the package-visible holder field.
 */
package cn.evranor.fruitmerchant.listitem;

import android.view.View;

import cn.evranor.fruitmerchant.bean.ProductBean;
import cn.evranor.fruitmerchant.ui.dialog.Dialogs;

/**
 * 删除商品
 */
class DeleteClickListener implements View.OnClickListener {

    final ProductHolder holder;

    private final ProductBean product;

    DeleteClickListener(ProductHolder holder, ProductBean product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        Dialogs.showMessageDialog(holder.context,
                "温馨提示", "删除商品", "确定", "取消",
                true, new DeleteConfirmListener(this, product));
    }
}
