/*
 * Parses the template-list response from data.product_template into ProductMouldBean objects and
 * passes the parsed list to ProductImportFragment to render. On failure it sets the fragment's
 * page view to state 2 when a network connection exists and to 3 when none does.
 */
package cn.evranor.fruitmerchant.fragment;

import android.content.Context;

import cn.evranor.fruitmerchant.bean.ProductMouldBean;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.util.NetworkUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class ProductMouldListCallBack extends JsonResponseHandler<ProductMouldBean> {
	final ProductImportFragment fragment;

	public ProductMouldListCallBack(ProductImportFragment fragment,
			Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onParseJson(String content, List<ProductMouldBean> objects) {
		JSONObject json = JSON.parseObject(content);
		JSONArray data = json.getJSONObject("data").getJSONArray(
				"product_template");
		// Elements are converted in array order, so the fragment's list follows the server's
		// order.
		for (int i = 0; i < data.size(); i++) {
			objects.add(data.getObject(i, ProductMouldBean.class));
		}
	}

	@Override
	public void onParseJsonSuccess(List<ProductMouldBean> list) {
		// list is assigned before dealListView, which reads it.
		fragment.list = list;
		fragment.dealListView();
	}

	@Override
	public void onRequestFailure() {
		if (NetworkUtils.isNetworkConnected(fragment.getActivity())) {
			fragment.pageView.setState(2);
		} else {
			fragment.pageView.setState(3);
		}
	}

}
