/*
 * Keeps one process-wide list of open activities so they can be finished together. Adding skips
 * null and duplicates. clearCache finishes each listed activity that is not already finishing.
 * release drops entries that are finishing or destroyed, and exitProgrammNormal finishes all of
 * them before ending the process.
 */
package cn.evranor.fruitmerchant.account;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stack of open activities: BaseActivity adds itself on create and removes itself on destroy.
 */
public class CacheManager {

    private static CacheManager instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 关闭所有记录的Activity */
    public void clearCache() {
        // The list is copied and cleared before the loop, so a removeActivity called while the
        // activities finish does not alter the list being walked.
        List<Activity> copy = new ArrayList<Activity>(activities);
        activities.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 释放cache：不再记录已经在关闭或已销毁的Activity */
    public void release() {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.isFinishing() || activity.isDestroyed()) {
                iterator.remove();
            }
        }
    }

    /** 关闭所有Activity并结束进程 */
    public void exitProgrammNormal() {
        clearCache();
        // Ends this process. System.exit runs only if killProcess returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
