/*
 * Turns a JSON string reply from an xUtils request into callbacks for subclasses. onSuccess reads
 * error_flag, result_code and result_msg into a Result; on an ok result it runs onParseJson to
 * fill the shared list and queues codes to a Handler, whose MessageDispatcher calls the hooks. A
 * non-ok result with the timeout code or security message logs out, clears the cache and opens
 * login; other non-ok results show the server message and queue the failure and tip hooks.
 * Transport failures call onRequestFailure directly and show a network toast.
 */
package cn.evranor.fruitmerchant.network;

import android.content.Context;
import android.os.Handler;

import cn.evranor.fruitmerchant.account.AccountManager;
import cn.evranor.fruitmerchant.account.CacheManager;
import cn.evranor.fruitmerchant.bean.Result;
import cn.evranor.fruitmerchant.util.Logger;
import cn.evranor.fruitmerchant.util.Navigator;
import cn.evranor.fruitmerchant.util.NetworkUtils;
import cn.evranor.fruitmerchant.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseHandler<T> extends RequestCallBack<String> {
    Context context;
    /**
     * Set from result_code only on a non-ok result and read by MessageDispatcher for
     * onRequestTipFailure; otherwise it keeps its earlier value.
     */
    String errorCode;
    private String json;
    /**
     * Filled by onParseJson and handed to onParseJsonSuccess; this class never clears it, so
     * entries from an earlier reply stay unless a subclass removes them.
     */
    List<T> list;
    private Handler handler;
    /**
     * These four codes must match the case labels in MessageDispatcher, which uses the literal
     * numbers.
     */
    private final int what_parse_finish = 10;
    private final int what_request_suceess = 20;
    private final int what_request_failure = 30;
    private final int what_request_tip_failure = 40;

    public JsonResponseHandler(Context context) {
        list = new ArrayList<T>();
        // A Handler built without a Looper binds to the constructing thread's Looper, so the
        // handler must be created on a thread that has one, and the hooks run there.
        handler = new Handler(new MessageDispatcher(this));
        this.context = context;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        json = responseInfo.result;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws JSONException when any of the three keys is missing, which reaches
            // the outer catch and queues a plain failure.
            String error_flag = jsonObject.getString("error_flag");
            String result_code = jsonObject.getString("result_code");
            String result_msg = jsonObject.getString("result_msg");
            Result result = new Result(error_flag, result_code, result_msg);
            if (result.isOk()) {
                // Queued before parsing, so onRequestSuccess still runs when parsing throws,
                // followed by onRequestFailure.
                handler.sendEmptyMessage(what_request_suceess);
                try {
                    Logger.debug("-----------开始解析json---------------", json);
                    // Parsing runs synchronously inside onSuccess, so the list is filled before
                    // any queued hook can read it.
                    onParseJson(json, list);
                } catch (Exception e) {
                    // An answer of another shape ends the request as a failure.
                    handler.sendEmptyMessage(what_request_failure);
                    // Returning skips code 10, so onParseJsonSuccess is not called after a failed
                    // parse.
                    return;
                }
                handler.sendEmptyMessage(what_parse_finish);


            } else {
                // Stored for both the timeout and the ordinary failure branch, though only the
                // latter passes it on.
                errorCode = result_code;
                //登录超时
                if (result.getResult_msg().equals(ApiConstants.securityFailedMessage) || result.getResult_code().equals(ApiConstants.loginTimeoutCode)) {
                    // This branch queues no message, so neither onRequestFailure nor
                    // onRequestTipFailure runs for a timed-out login.
                    ToastUtil.showShort("登陆超时");
                    // Logout runs only when a login is stored; cache clearing and opening login
                    // happen either way.
                    if (AccountManager.getInstance().isLogin(context))
                        AccountManager.getInstance().logout(context);
                    CacheManager.getInstance().clearCache();
                    Navigator.openLogin(context);
                } else {
                    ToastUtil.showShort(result.getResult_msg());
                    // Code 40 makes MessageDispatcher call onRequestFailure and then
                    // onRequestTipFailure with errorCode.
                    handler.sendEmptyMessage(what_request_tip_failure);
                }

            }
        } catch (JSONException e) {
            Logger.error(JsonResponseHandler.class.getName(), e.getMessage());
            handler.sendEmptyMessage(what_request_failure);
        }
    }

    /**
     * 请求成功
     */
    public void onRequestSuccess() {
    }

    /**
     * 解析json
     */
    public void onParseJson(String json, List<T> list) {

    }

    /**
     * 解析完毕
     */
    public void onParseJsonSuccess(List<T> list) {

    }

    @Override
    public void onFailure(HttpException e, String msg) {
        // Called directly rather than through the Handler, so it runs on the thread xUtils calls
        // onFailure on, before the toast is shown.
        onRequestFailure();
        // Chooses the toast by connectivity: no network gives the check-network text, a live
        // network gives the slow-network text and a debug log of the exception.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtil.showShort("请检查网络是否链接");
        } else {
            ToastUtil.showShort("网速不给力，请稍后访问");
            Logger.debug("-----------网络出错---------------", e + "====================================" + msg);
        }
    }

    /**
     * 错误状态
     */
    public void onRequestFailure() {
    }

    /**
     * 错误提示信息
     */
    public void onRequestTipFailure(Context context, String errorCode) {
    }
}
