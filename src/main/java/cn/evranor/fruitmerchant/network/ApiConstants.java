/*
 * Holds the server URL format strings, each with a %s slot for a path or file name, plus the
 * result code and message that JsonResponseHandler treats as a lost login.
 */
package cn.evranor.fruitmerchant.network;

public class ApiConstants
{

    public static final String aboutUsUrl = "http://www.vendor.example/maboutus.html";
    public static final String baseUrlFormat = "https://app.vendor.example%s";
    public static final String commonUrlFormat = "https://app.vendor.example/appapi_v4/wholesaler_common%s";
    public static final String imageUrlFormat = "http://images.vendor.example/%s";
    /**
     * Not final, so other code could reassign it; JsonResponseHandler reads it on every non-ok
     * result.
     */
    public static String loginTimeoutCode = "ERR-CUS-0005";
    /**
     * Compared with equals against result_msg, so a server message counts as a timeout only on an
     * exact match.
     */
    public static String securityFailedMessage = "\u5B89\u5168\u9A8C\u8BC1\u4E0D\u901A\u8FC7!";
    public static final String securityUrlFormat = "https://app.vendor.example/appapi_v4/wholesaler_security%s";
}
