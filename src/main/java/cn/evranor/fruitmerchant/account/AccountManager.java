/*
 * Saves the logged-in merchant across restarts with SharedPreferences. saveLoginBean writes the
 * whole LoginBean as fastjson text under one key, and the phone under a second key when the bean
 * has one. getLoginBean reads and parses the text again on every call, and isLogin only tests that
 * result for null. logout removes only the bean key, so getLastPhone still returns the phone
 * afterwards.
 */
package cn.evranor.fruitmerchant.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.evranor.fruitmerchant.bean.LoginBean;

import com.alibaba.fastjson.JSON;

/**
 * The logged-in merchant. The LoginBean is kept as fastjson JSON in SharedPreferences, so the
 * login survives a restart; the phone of the last login is kept apart and survives a logout.
 */
public class AccountManager {

    private static final String PREFS_NAME = "account";
    private static final String KEY_LOGIN_BEAN = "login_bean";
    private static final String KEY_LAST_PHONE = "last_phone";

    private static AccountManager instance;

    private AccountManager() {
    }

    /**
     * Creates the one shared instance lazily; synchronized so two first callers cannot each make
     * one. The instance itself holds no state.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Goes through the application context, so every caller, whatever context it passes, opens the
     * same PREFS_NAME file.
     */
    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 是否已登录 */
    public boolean isLogin(Context context) {
        return getLoginBean(context) != null;
    }

    /** 当前登录的商户信息，未登录时为null */
    public LoginBean getLoginBean(Context context) {
        String json = prefs(context).getString(KEY_LOGIN_BEAN, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Text that fastjson cannot parse gives null, which reads as logged out, instead of
            // throwing to the caller.
            return JSON.parseObject(json, LoginBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 保存登录的商户信息，同时记住手机号 */
    public void saveLoginBean(Context context, LoginBean bean) {
        if (bean == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString(KEY_LOGIN_BEAN, JSON.toJSONString(bean));
        // An empty phone leaves the previously remembered phone in place.
        if (!TextUtils.isEmpty(bean.getwTel())) {
            editor.putString(KEY_LAST_PHONE, bean.getwTel());
        }
        // commit writes synchronously, so a getLoginBean right after this sees the new bean.
        editor.commit();
    }

    /** 退出登录：清除商户信息，保留上次登录的手机号 */
    public void logout(Context context) {
        prefs(context).edit().remove(KEY_LOGIN_BEAN).commit();
    }

    /** 上次登录的手机号，没有时为null */
    public String getLastPhone(Context context) {
        return prefs(context).getString(KEY_LAST_PHONE, null);
    }
}
