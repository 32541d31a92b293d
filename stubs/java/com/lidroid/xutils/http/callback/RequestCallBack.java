// Stand-in for xUtils 2 (com.lidroid.xutils): RequestCallBack, the callbacks of HttpUtils requests.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Callbacks of one request; HttpUtils calls them on the main thread: onStart, then onLoading
 * while the body goes out or comes in, then onSuccess or onFailure.
 */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
