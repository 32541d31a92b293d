// Stand-in for xUtils 2 (com.lidroid.xutils): HttpUtils, HTTP requests and downloads.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends requests through HttpURLConnection on a small pool of worker threads (so the JVM's
 * http and https proxy settings apply) and calls the RequestCallBack on the main
 * thread. A status outside 2xx reaches onFailure with an HttpException that keeps the code.
 */
public class HttpUtils {

    private static final int TIMEOUT_MILLIS = 15 * 1000;
    private static final long LOADING_RATE_MILLIS = 1000;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpUtils #" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Sets how long GET answers may be reused. The stand-in keeps no response cache, so every
     * request goes to the network whatever the value.
     */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        return this;
    }

    public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /** Sends a request; the body text reaches onSuccess as the result. */
    public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        execute(method, url, params, null, callBack);
    }

    /** GETs url into the file target; the file reaches onSuccess as the result. */
    public void download(String url, String target, RequestCallBack<File> callback) {
        execute(HttpMethod.GET, url, null, new File(target), callback);
    }

    private <T> void execute(final HttpMethod method, final String url, final RequestParams params,
            final File target, final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                post(main, callBack, new Runnable() {
                    @Override
                    public void run() {
                        callBack.onStart();
                    }
                });
                Object result;
                try {
                    result = request(main, method, url, params, target, callBack);
                } catch (Exception e) {
                    final HttpException error = e instanceof HttpException ? (HttpException) e
                            : new HttpException(e);
                    post(main, callBack, new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(error, error.getMessage());
                        }
                    });
                    return;
                }
                @SuppressWarnings("unchecked")
                final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
                post(main, callBack, new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(info);
                    }
                });
            }
        });
    }

    private static Object request(Handler main, HttpMethod method, String url, RequestParams params,
            File target, RequestCallBack<?> callBack) throws IOException, HttpException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(method.name());
            // Only POST sends the params in this stub; for GET and other methods they are dropped,
            // whereas xUtils also adds the params' query-string parameters to the address.
            if (method == HttpMethod.POST) {
                byte[] body = params == null ? new byte[0] : params.getEntityContent();
                if (params != null) {
                    connection.setRequestProperty("Content-Type", params.getEntityContentType());
                }
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    Progress progress = new Progress(main, body.length > 0 ? callBack : null, body.length, true);
                    for (int offset = 0; offset < body.length; offset += 8192) {
                        int n = Math.min(8192, body.length - offset);
                        out.write(body, offset, n);
                        progress.advance(n);
                    }
                    progress.finish();
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                String message = connection.getResponseMessage();
                throw new HttpException(code, message != null ? message : "HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            try {
                Progress progress = new Progress(main, callBack, connection.getContentLengthLong(), false);
                if (target != null) {
                    File parent = target.getAbsoluteFile().getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    OutputStream out = new FileOutputStream(target);
                    try {
                        copy(in, out, progress);
                    } finally {
                        out.close();
                    }
                    return target;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out, progress);
                return new String(out.toByteArray(), charsetOf(connection.getContentType()));
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out, Progress progress) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            progress.advance(n);
        }
        progress.finish();
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String item = part.trim();
                if (item.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                    try {
                        return Charset.forName(item.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException e) {
                        break;
                    }
                }
            }
        }
        return Charset.forName("UTF-8");
    }

    private static void post(Handler main, RequestCallBack<?> callBack, Runnable runnable) {
        if (callBack != null) {
            main.post(runnable);
        }
    }

    /** Reports onLoading at most once a second while bytes move, and once at the end. */
    private static final class Progress {
        private final Handler main;
        private final RequestCallBack<?> callBack;
        private final long total;
        private final boolean uploading;
        private long current;
        private long lastReport;

        Progress(Handler main, RequestCallBack<?> callBack, long total, boolean uploading) {
            this.main = main;
            this.callBack = callBack;
            this.total = total;
            this.uploading = uploading;
            this.lastReport = System.nanoTime() / 1000000;
        }

        void advance(int n) {
            current += n;
            long now = System.nanoTime() / 1000000;
            if (now - lastReport >= LOADING_RATE_MILLIS) {
                lastReport = now;
                report();
            }
        }

        void finish() {
            report();
        }

        private void report() {
            final long reportedTotal = total < 0 ? current : total;
            final long reportedCurrent = current;
            post(main, callBack, new Runnable() {
                @Override
                public void run() {
                    callBack.onLoading(reportedTotal, reportedCurrent, uploading);
                }
            });
        }
    }
}
