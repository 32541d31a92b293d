/*
 * Handles the product submit request. On success it hides the wait dialog, broadcasts
 * ProductFragment's refresh key so the product list can reload, and closes the edit screen; on
 * failure it only hides the dialog and leaves the screen open.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.Context;

import cn.evranor.fruitmerchant.fragment.ProductFragment;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.util.BroadcastUtils;

class ProductSubmitCallback extends JsonResponseHandler<String> {
    final ProductEditActivity activity;

    public ProductSubmitCallback(ProductEditActivity productEditActivity, Context context)
    {
        super(context);
        activity = productEditActivity;
    }

    @Override
    public void onRequestFailure()
    {
        activity.waitDialog.hide();
    }

    @Override
    public void onRequestSuccess()
    {
        activity.waitDialog.hide();
        BroadcastUtils.sendBroadcast(activity.context, ProductFragment.BROADCAST_KEY_REFRESH_PRODUCT_LIST);
        activity.finish();
    }
}
