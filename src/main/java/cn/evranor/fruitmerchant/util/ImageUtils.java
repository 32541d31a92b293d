/*
 * Writes a Bitmap to a JPEG file, creating missing parent folders first and closing the stream on
 * every path.
 */
package cn.evranor.fruitmerchant.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 图片工具类 */
public class ImageUtils {

    private ImageUtils() {
    }

    /** 把bitmap以quality压缩成jpg保存到path */
    public static void saveBitmap(Context context, String path, Bitmap bitmap, int quality) throws IOException {
        if (bitmap == null) {
            throw new IOException("no bitmap to save");
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // compress returns false instead of throwing when encoding fails, so that case becomes
            // an IOException. quality is the JPEG quality, from 0 to 100.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("compress failed: " + path);
            }
            out.flush();
        } finally {
            out.close();
        }
    }
}
