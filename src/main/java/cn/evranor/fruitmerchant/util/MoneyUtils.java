package cn.evranor.fruitmerchant.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** 金额计算工具类 */
public class MoneyUtils {

    private MoneyUtils() {
    }

    /** a / b，保留scale位小数（四舍五入） */
    public static String divide(String a, String b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** 运费 = 订单总额 - 商品金额 */
    public static double calculateCarriage(double total, double product) {
        // Subtracting the decimal values avoids results like 10.399999999999999.
        return BigDecimal.valueOf(total).subtract(BigDecimal.valueOf(product)).doubleValue();
    }
}
