// Stand-in for xUtils 2 (com.lidroid.xutils): ResponseInfo, the answer handed to onSuccess.
package com.lidroid.xutils.http;

/**
 * The result of a successful request: the body text for send, the file for download.
 */
public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
