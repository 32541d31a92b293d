/*
 * Handles the product category request for the edit screen. Each element of the response's data
 * array is converted to a ProductCatagoryBean and appended, in order, to the list given by
 * JsonResponseHandler. That list is handed to showCategoryPicker on success, and a failed request
 * only hides the wait dialog.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.Context;

import cn.evranor.fruitmerchant.bean.ProductCatagoryBean;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

class ProductCategoryCallback extends JsonResponseHandler<ProductCatagoryBean> {
    final ProductEditActivity activity;

    public ProductCategoryCallback(ProductEditActivity productEditActivity, Context context)
    {
        super(context);
        activity = productEditActivity;
    }

    @Override
    public void onParseJson(String s, List<ProductCatagoryBean> list)
    {
        JSONArray jsonArray = JSON.parseObject(s).getJSONArray("data");
        for(int i = 0; i < jsonArray.size(); i++)
            list.add(jsonArray.getObject(i, ProductCatagoryBean.class));

    }

    @Override
    public void onParseJsonSuccess(List<ProductCatagoryBean> list)
    {
        activity.showCategoryPicker(list);
    }

    @Override
    public void onRequestFailure()
    {
        activity.waitDialog.hide();
    }
}
