/*
 * Formats millisecond times in the default locale and time zone, and reads today's year, month and
 * day from a new Calendar on each call.
 */
package cn.evranor.fruitmerchant.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** 日期工具类 */
public class DateUtils {

    private DateUtils() {
    }

    /** 毫秒时间格式化为 yyyy-MM-dd HH:mm */
    public static String format(long millis) {
        // A new formatter is made for each call, so no SimpleDateFormat, which is not thread-safe,
        // is ever shared.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** 今天的年 */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 今天的月，从0开始 */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    /** 今天的日 */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
