/*
 * Completes the template import request. The wait dialog closes on both outcomes; on success it
 * broadcasts ProductFragment's refresh key so that list reloads, shows a toast and finishes the
 * import activity.
 */
package cn.evranor.fruitmerchant.fragment;

import android.content.Context;

import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.util.BroadcastUtils;
import cn.evranor.fruitmerchant.util.ToastUtil;

class ProductMouldImportCallBack extends JsonResponseHandler<String> {
	final ProductImportFragment fragment;

	public ProductMouldImportCallBack(ProductImportFragment fragment,
			Context context) {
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
		BroadcastUtils.sendBroadcast(fragment.getActivity(),
				ProductFragment.BROADCAST_KEY_REFRESH_PRODUCT_LIST);
		ToastUtil.showShort("导入成功");
		fragment.getActivity().finish();
	}

}
