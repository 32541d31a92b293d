/*
 * Asks the server for a newer build and offers to download it. sync sends getVersion with a
 * VersionCallback. The callback moves data.version from the reply into a list of at most one item
 * and compares its version_code with the installed versionCode. When the server's code is higher
 * and a download URL is present, a dialog asks the user; confirming starts DownloadService with
 * that URL. userInitiated decides whether the up-to-date and network-failure cases are reported or
 * kept silent.
 */
package cn.evranor.fruitmerchant.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.evranor.fruitmerchant.bean.UpdataBean;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.service.DownloadService;
import cn.evranor.fruitmerchant.ui.dialog.ConfirmCallback;
import cn.evranor.fruitmerchant.ui.dialog.Dialogs;
import cn.evranor.fruitmerchant.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

/**
 * Version check: asks the server for the latest version (data.version) and offers the download
 * when its version_code is higher than this app's versionCode.
 */
public class SyncManager {

    private static SyncManager instance;

    private SyncManager() {
    }

    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    /**
     * 检查更新
     *
     * @param userInitiated true时（设置页“检查更新”）也提示已是最新版本和网络错误
     */
    public void sync(Context context, boolean userInitiated) {
        WholesalerService.getVersion(new VersionCallback(context, userInitiated));
    }

    /**
     * Returns 0 when the package cannot be found, so any server version_code above 0 then counts
     * as newer.
     */
    private static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Keeps the context for the dialog, the service start and the version lookup; the base handler
     * also receives it.
     */
    private static class VersionCallback extends JsonResponseHandler<UpdataBean> {

        private final Context context;
        private final boolean userInitiated;

        VersionCallback(Context context, boolean userInitiated) {
            super(context);
            this.context = context;
            this.userInitiated = userInitiated;
        }

        @Override
        public void onParseJson(String json, List<UpdataBean> list) {
            // A reply with no data object, or with no version inside it, leaves the list empty;
            // onParseJsonSuccess then treats the result as up to date.
            JSONObject data = JSON.parseObject(json).getJSONObject("data");
            UpdataBean bean = data == null ? null : data.getObject("version", UpdataBean.class);
            if (bean != null) {
                list.add(bean);
            }
        }

        @Override
        public void onParseJsonSuccess(List<UpdataBean> list) {
            // Stops when the requesting activity is closing, so no dialog opens on a finishing
            // window.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            final UpdataBean bean = list.isEmpty() ? null : list.get(0);
            // All three conditions must hold: a bean, a higher code and a non-empty URL. Failing
            // any one ends the check as up to date.
            if (bean != null && isNewer(bean) && !TextUtils.isEmpty(bean.getDownload_url())) {
                String title = "发现新版本";
                if (!TextUtils.isEmpty(bean.getVersion_name())) {
                    // For example, a version_name of 2.1 gives the title 发现新版本 2.1.
                    title = title + " " + bean.getVersion_name();
                }
                Dialogs.showMessageDialog(context, title, bean.getUpdate_log(), "立即更新", "以后再说", true,
                        new ConfirmCallback() {
                            @Override
                            public void OnClick() {
                                // bean is final so that this click callback can read the URL
                                // later.
                                Intent intent = new Intent(context, DownloadService.class);
                                intent.putExtra(DownloadService.URL_EXTRA, bean.getDownload_url());
                                context.startService(intent);
                            }
                        });
            } else if (userInitiated) {
                ToastUtil.showShort("已是最新版本");
            }
        }

        @Override
        public void onFailure(HttpException e, String msg) {
            // The check on start stays silent when the network fails.
            if (userInitiated) {
                // Only a check the user started passes the failure on to the base handler.
                super.onFailure(e, msg);
            }
        }

        private boolean isNewer(UpdataBean bean) {
            try {
                // For example, a version_code of " 12 " trims to 12 and beats an installed 11. A
                // null or non-numeric code throws, the exception is caught, and the result is
                // false.
                return Integer.parseInt(bean.getVersion_code().trim()) > getAppVersionCode(context);
            } catch (RuntimeException e) {
                return false;
            }
        }
    }
}
