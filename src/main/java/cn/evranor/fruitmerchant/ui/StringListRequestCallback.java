/*
 * Parses a response whose data field is a JSON array into a list of strings, one per element in
 * order. After hiding the wait dialog it passes the list to the registration screen's
 * onMarketsLoaded, while failure only hides the dialog.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.Context;

import cn.evranor.fruitmerchant.network.JsonResponseHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class StringListRequestCallback extends JsonResponseHandler<String> {
    public StringListRequestCallback(RegisterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFailure() {
       activity.waitDialog.hide();
    }

    @Override
    public void onParseJson(String json, List<String> result) {
        JSONObject jsonObject = JSON.parseObject(json);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        // An empty array adds nothing to result.
        for (int i = 0; i < jsonArray.size(); i++) {
            // getString turns each element into text, so numeric elements are added in their
            // string form.
            result.add(jsonArray.getString(i));
        }
    }

    @Override
    public void onParseJsonSuccess(List<String> result) {
        activity.waitDialog.hide();
        activity.onMarketsLoaded(result);
    }

    final RegisterActivity activity;
}
