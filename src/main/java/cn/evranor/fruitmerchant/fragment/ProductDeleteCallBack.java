/*
 * Finishes a delete request started by ProductFragment. The wait dialog is dismissed on both
 * outcomes, and on success the fragment's isDeleteSingle and deleteSingleId decide which products
 * leave its in-memory list before the view is updated.
 */
package cn.evranor.fruitmerchant.fragment;

import android.content.Context;

import cn.evranor.fruitmerchant.bean.ProductBean;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

class ProductDeleteCallBack extends JsonResponseHandler<String> {
	final ProductFragment fragment;

    public ProductDeleteCallBack(ProductFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onRequestFailure() {
        fragment.waitDialog.dismiss();
    }

    @Override
    public void onRequestSuccess() {
        fragment.waitDialog.dismiss();
        // After the server confirms, the deleted products (the selected ones, or the one a single
        // delete named) are removed locally instead of reloading the list.
        List<ProductBean> deleted = new ArrayList<ProductBean>();
        for (ProductBean p : fragment.list) {
            if (fragment.isDeleteSingle ? p.getProduct_id().equals(fragment.deleteSingleId) : p.isSelect()) {
                deleted.add(p);
            }
        }
        fragment.list.removeAll(deleted);
        // A single delete only redraws the rows. A multi-select delete goes through dealManager,
        // which flips isEdit and toggles the bottom bar and the manager panel.
        if (fragment.isDeleteSingle) {
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.dealManager();
        }
        // When the removal empties the list, the empty view with its reload listener takes over.
        if (fragment.list.size() == 0) {
            fragment.setNoData();
        }
    }
}
