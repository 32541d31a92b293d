package cn.evranor.fruitmerchant.network;

import com.b.a.e.a.d;
import com.b.a.e.f;
import com.b.a.g_2;

import java.io.File;

public class WholesalerApi
{
    private static g_2 client;

    public static void download(String url, String target, d<File> callback)
    {
        initClient();
        client.a(url, target, callback);
    }

    public static g_2 getClient()
    {
        initClient();
        return client;
    }

    public static void get(String url, d<String> callback)
    {
        initClient();
        client.a(com.b.a.e.b.d.GET, url, callback);
    }

    private static void initClient()
    {
        if (client == null)
        {
            client = new g_2();
            client.b(5000L);
        }
    }

    public static void postCommon(String path, d<String> callback)
    {
        initClient();
        path = String.format("http://app.vendor.example/appapi_v4/wholesaler_common%s", new Object[] {
            path
        });
        client.a(com.b.a.e.b.d.POST, path, callback);
    }

    public static void postCommonWithParams(String path, f params, d<String> callback)
    {
        initClient();
        path = String.format("http://app.vendor.example/appapi_v4/wholesaler_common%s", new Object[] {
            path
        });
        client.a(com.b.a.e.b.d.POST, path, params, callback);
    }

    public static void postSecurity(String path, d<String> callback)
    {
        initClient();
        path = String.format("http://app.vendor.example/appapi_v4/wholesaler_security%s", new Object[] {
            path
        });
        client.a(com.b.a.e.b.d.POST, path, callback);
    }

    public static void postSecurityWithParams(String path, f params, d<String> callback)
    {
        initClient();
        path = String.format("http://app.vendor.example/appapi_v4/wholesaler_security%s", new Object[] {
            path
        });
        client.a(com.b.a.e.b.d.POST, path, params, callback);
    }

    public static void postUrl(String url, d<String> callback)
    {
        initClient();
        client.a(com.b.a.e.b.d.POST, url, callback);
    }
}
