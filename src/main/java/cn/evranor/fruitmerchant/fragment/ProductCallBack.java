/*
 * Turns the product-list response into ProductBean objects for ProductFragment and updates the
 * fragment's view from the outcome: parsed items go to the fragment to render, and a failed
 * request picks a page view state by whether the device is online.
 */
package cn.evranor.fruitmerchant.fragment;

import android.content.Context;

import cn.evranor.fruitmerchant.bean.ProductBean;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.util.NetworkUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class ProductCallBack extends JsonResponseHandler<ProductBean> {
    final ProductFragment fragment;

    public ProductCallBack(ProductFragment fragment, Context context) {
        super(context);
        this.fragment=fragment;
    }

    @Override
    public void onParseJson(String content, List<ProductBean> objects) {
        JSONObject json = JSON.parseObject(content);
        JSONArray data = json.getJSONObject("data").getJSONArray(
                "product_list");
        // Elements of data.product_list are converted in array order, so the fragment's list keeps
        // the server's order.
        for (int i = 0; i < data.size(); i++) {
            objects.add(data.getObject(i, ProductBean.class));
        }
    }

    @Override
    public void onParseJsonSuccess(List<ProductBean> list) {
        fragment.list = list;
        fragment.dealProductList();
    }

    @Override
    public void onRequestFailure() {
        // State 2 is used while a network connection exists and 3 when none does, so the two
        // failure cases display differently.
        if (NetworkUtils.isNetworkConnected(fragment.getActivity())) {
            fragment.pageView.setState(2);
        } else {
            fragment.pageView.setState(3);
        }
    }

}
