/*
 * Reloads ProductFragment's list whenever the refresh broadcast it is registered for arrives,
 * resetting the page view to state 0 and sending a new product-list request through
 * ProductCallBack.
 */
package cn.evranor.fruitmerchant.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.evranor.fruitmerchant.network.WholesalerService;

/**
 * 刷新商品列表
 *
 */
class ProductListRefreshReceiver extends BroadcastReceiver {
	final ProductFragment fragment;

	ProductListRefreshReceiver(ProductFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.pageView.setState(0);
		WholesalerService.getProductList(new ProductCallBack(fragment,
				fragment.getActivity()));
	}
}
