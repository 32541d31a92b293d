/*
 * Resolves app file paths. dir takes the app's external files folder of a type, falls back to a
 * folder under the cache dir when that is unavailable, and creates the folder. Images go in the
 * pictures folder, and the update package goes in the untyped root.
 */
package cn.evranor.fruitmerchant.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** 文件路径工具类：图片与更新包放在应用自己的外部存储目录（不可用时用缓存目录） */
public class FileUtil {

    private static final String APK_NAME = "update.apk";

    private FileUtil() {
    }

    private static File dir(String type) {
        Context context = AppUtil.getAppContext();
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getCacheDir(), type == null ? "files" : type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 图片目录下名为name的文件 */
    public static File getFile(String name) {
        return new File(dir(Environment.DIRECTORY_PICTURES), name);
    }

    /** 新的jpg图片路径 */
    public static String createImagePath() {
        File file = getFile("IMG_" + System.currentTimeMillis() + ".jpg");
        // If the name is taken, the loop tries a fresh timestamp with a counter,
        // IMG_<millis>_1.jpg, then _2, and so on until no such file exists.
        for (int i = 1; file.exists(); i++) {
            file = getFile("IMG_" + System.currentTimeMillis() + "_" + i + ".jpg");
        }
        return file.getAbsolutePath();
    }

    /** 下载的更新包文件 */
    public static File getApkFile() {
        return new File(dir(null), APK_NAME);
    }
}
