/*
 * Static helpers that route resource and thread requests through the context from
 * BaseApplication.getContext(), so only inflate needs a Context from the caller. Every resource
 * lookup goes through getResources(). The thread check compares against BaseApplication's stored
 * main thread id, and runOnUiThread pairs that check with the stored Handler. The unit converters
 * read density values from the same Resources' display metrics.
 */
package cn.evranor.fruitmerchant.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evranor.fruitmerchant.base.BaseApplication;

public class AppUtil {

    public static Context getAppContext(){
       return BaseApplication.getContext();
    }

    /** 将布局文件 转换成 View对象
     *
     * @param resId
     * @param root  如果不需要给View设置布局参数，就填null
     */
    public static View inflate(Context context, int resId, ViewGroup root) {
        // With a non-null root, the three-argument call lets root supply the LayoutParams for the
        // new view, and passing false keeps the view from being attached to it; with null, the
        // view gets no parent layout parameters.
        LayoutInflater inflater = LayoutInflater.from(context);
        // 参数一： 要inflate的View所在的布局文件的  id
        // 参数二： 用于生成View的布局参数
        // 参数三： 是否把View添加到root中
        return root !=null ? inflater.inflate(resId, root,false) : inflater.inflate(resId,null);
    }

    /**
     * 得到设置（AppContext）的Resources对象
     */
    public static Resources getResources() {
        return getAppContext().getResources();
    }

    /**
     * 根据资源id获取string
     */
    public static String getString(int id) {
        return getResources().getString(id);
    }

    /**
     * 根据资源id获取格式化后的的string
     */
    public static String getFormattedString(int id,
                                                  Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }

    /**
     * 获取主线程ID
     */
    public static int getMainThreadId() {
        return BaseApplication.getMainThreadId();
    }

    /**
     * 获取主线程
     */
    public static Thread getMainThread() {
        return BaseApplication.getMainThread();
    }

    /**
     * 获取Handler
     */
    public static Handler getMainHandler() {
        return BaseApplication.getHandler();
    }

    /**
     * 判断当前线程是否是主线程
     */
    public static boolean isMainThread() {
        // Compares the caller's kernel thread id from Process.myTid() with the stored main thread
        // id, so the stored value must be the same kind of id for the check to hold.
        if (android.os.Process.myTid() == getMainThreadId())
            return true;
        return false;

    }

    /**
     * 将任务在主线程中执行
     */
    public static void runOnUiThread(Runnable runnable) {
        // 判断当前线程是否是主线程
        if (isMainThread()) {
            // 如果是主线程,直接执行
            runnable.run();
        } else {
            // 如果是子线程, 交给Handler去执行
            getMainHandler().post(runnable);
        }
    }

    /**
     * 获得水果商家定义的颜色
     */
    public static ColorStateList getColorStateList(int id) {
        return getResources().getColorStateList(id);
    }

    /**
     * 获得水果商家定义的String字符串数组
     */
    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    /**
     * 获得水果商家定义的图片
     */
    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    /**
     * 将dp转为px
     */
    public static int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative input: at density 1.5,
        // 3 dp gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (density * dp + 0.5);
    }

    /**
     * 将px转为dp
     */
    public static int pxToDp(int px) {
        float density = getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 10 px at density 1.5 gives 6.67 + 0.5, truncated to 7 dp.
        return (int) (px / density + 0.5);
    }

    /**
     * 将sp转为px
     */
    public static int spToPx(int sp) {
        // Uses scaledDensity instead of density, so the result also follows the user's font size
        // setting.
        float density = getResources().getDisplayMetrics().scaledDensity;
        return (int) (density * sp + 0.5);
    }

    /**
     * 将px转为sp
     */
    public static int pxToSp(int px) {
        float density = getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / density + 0.5);
    }

}
