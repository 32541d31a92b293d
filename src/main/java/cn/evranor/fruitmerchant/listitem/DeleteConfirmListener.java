package cn.evranor.fruitmerchant.listitem;

import cn.evranor.fruitmerchant.bean.ProductBean;
import cn.evranor.fruitmerchant.ui.dialog.ConfirmCallback;

/**
 * 删除确认回调
 */
class DeleteConfirmListener implements ConfirmCallback {

    /**
     * This field holds the DeleteClickListener; clickListener.holder is the ProductHolder, which
     * gives the fragment.
     */
    final DeleteClickListener clickListener;

    private final ProductBean product;


    DeleteConfirmListener(DeleteClickListener productClickListener, ProductBean product) {
        this.clickListener = productClickListener;
        this.product = product;
    }

    @Override
    public void OnClick() {
        // Marks the product selected before the fragment deletes it by product_id.
        product.setSelect(true);
        //商品的逻辑删除
        clickListener.holder.fragment.deleteProduct(product.getProduct_id());

    }

}
