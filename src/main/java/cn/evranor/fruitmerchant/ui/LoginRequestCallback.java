/*
 * Handles the login request's JSON response. onParseJson turns the wholesaler object inside data
 * into a LoginBean. onParseJsonSuccess then saves it as the account, shows a short toast, opens
 * the main screen and closes the login screen. Both success and failure dismiss the wait dialog
 * and clear the password field.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.Context;

import cn.evranor.fruitmerchant.bean.LoginBean;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.account.AccountManager;
import cn.evranor.fruitmerchant.util.Navigator;
import cn.evranor.fruitmerchant.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

 class LoginRequestCallback extends JsonResponseHandler<LoginBean> {
    LoginRequestCallback(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFailure() {
        activity.waitDialog.dismiss();
        activity.passwordEdit.setText("");
    }

    @Override
    public void onParseJson(String json, List<LoginBean> result) {
        JSONObject jsonObject = JSON.parseObject(json);
        jsonObject = jsonObject.getJSONObject("data");
        // Adds exactly one element, which onParseJsonSuccess reads back as result.get(0).
        result.add(jsonObject.getObject("wholesaler", LoginBean.class));
    }

    @Override
    public void onParseJsonSuccess(List<LoginBean> result) {
        AccountManager.getInstance().saveLoginBean(activity.context, result.get(0));
        activity.passwordEdit.setText("");
        ToastUtil.showShort("登录成功");
        Navigator.toMain(activity.context);
        activity.waitDialog.dismiss();
        // finish runs last, after navigation to the main screen has started.
        activity.finish();
    }

    final LoginActivity activity;
}
