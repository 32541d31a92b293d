/*
 * Sends HTTP requests through one lazily created xUtils HttpUtils client shared by all callers.
 * Each public method calls initClient first, so the client exists before use. The post helpers
 * place a path into the %s slot of the common or security format from ApiConstants, while get,
 * postUrl and download use the URL as given. Replies go only to the supplied callback.
 */
package cn.evranor.fruitmerchant.network;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.HttpUtils;

import java.io.File;

public class WholesalerApi
{
    /**
     * Created once by initClient and reused for every request, so settings on it apply everywhere.
     */
    private static HttpUtils client;

    public static void download(String url, String target, RequestCallBack<File> callback)
    {
        initClient();
        client.download(url, target, callback);
    }

    /**
     * Exposes the shared client so callers can send requests these helpers don't cover; any change
     * made to it affects all later requests.
     */
    public static HttpUtils getClient()
    {
        initClient();
        return client;
    }

    public static void get(String url, RequestCallBack<String> callback)
    {
        initClient();
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, callback);
    }

    private static void initClient()
    {
        if (client == null)
        {
            client = new HttpUtils();
            // Sets the client's HTTP cache expiry to 5000 milliseconds, applied once when the
            // client is built.
            client.configCurrentHttpCacheExpiry(5000L);
        }
    }

    public static void postCommon(String path, RequestCallBack<String> callback)
    {
        initClient();
        // The format adds no separator, so path must begin with "/"; for example "/login" becomes
        // the common base followed by /login.
        path = String.format(ApiConstants.commonUrlFormat, new Object[] {
            path
        });
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, path, callback);
    }

    public static void postCommonWithParams(String path, RequestParams params, RequestCallBack<String> callback)
    {
        initClient();
        path = String.format(ApiConstants.commonUrlFormat, new Object[] {
            path
        });
        // Parameters are sent with the request; the variant without params sends an empty POST.
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, path, params, callback);
    }

    public static void postSecurity(String path, RequestCallBack<String> callback)
    {
        initClient();
        // Same path rule as the common helpers, but filled into the security base that
        // WholesalerService uses for logged-in calls.
        path = String.format(ApiConstants.securityUrlFormat, new Object[] {
            path
        });
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, path, callback);
    }

    public static void postSecurityWithParams(String path, RequestParams params, RequestCallBack<String> callback)
    {
        initClient();
        path = String.format(ApiConstants.securityUrlFormat, new Object[] {
            path
        });
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, path, params, callback);
    }

    /**
     * The url is used unchanged, with no base format applied.
     */
    public static void postUrl(String url, RequestCallBack<String> callback)
    {
        initClient();
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, callback);
    }
}
