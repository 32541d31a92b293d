package cn.evranor.fruitmerchant.account;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

/**
 * Loads images into views through one xUtils BitmapUtils for the application.
 */
public class ImageLoader {

    private static ImageLoader instance;

    private final Context appContext;
    private final BitmapUtils bitmapUtils;

    private ImageLoader(Context appContext) {
        this.appContext = appContext;
        this.bitmapUtils = new BitmapUtils(appContext);
    }

    public static synchronized ImageLoader with(Context context) {
        Context appContext = context.getApplicationContext();
        // A new application context (a new process state) gets a new loader.
        if (instance == null || instance.appContext != appContext) {
            instance = new ImageLoader(appContext);
        }
        return instance;
    }

    /** 加载url的图片，结果交给callBack */
    public void display(View view, String url, BitmapLoadCallBack<View> callBack) {
        bitmapUtils.display(view, url, callBack);
    }
}
