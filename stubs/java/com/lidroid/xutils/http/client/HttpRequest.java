// Stand-in for xUtils 2 (com.lidroid.xutils): HttpRequest, only its HttpMethod enum.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
