/*
 * Uploads a local file in two network steps. upload checks that the Uri's path names a regular
 * file, asks WholesalerService for a storage token and reads it from data.token of the JSON
 * answer. Only then does it call sendFile, which posts the token, the key and the file as a
 * multipart body. Every outcome reaches the caller's ResponseListener: progress while sending, the
 * parsed JSON answer on success, or onFailure for a missing file, a bad or empty token, an HTTP
 * error or an unparseable answer. No per-upload state is kept on the instance, so the one shared
 * instance serves every call.
 */
package cn.evranor.fruitmerchant.network.client;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.evranor.fruitmerchant.network.WholesalerService;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads an image file to the storage service: first an upload token from the platform, then a
 * multipart POST with the parts token, key (the file name) and file. The answer is JSON with "key".
 */
public class ImageUploader {

    private static final String UPLOAD_URL = "http://upload.vendor.example/";

    private static ImageUploader instance;

    private ImageUploader() {
    }

    public static synchronized ImageUploader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    /**
     * 上传文件
     *
     * @param file     文件的Uri（Uri.parse(文件路径)）
     * @param fileName 存储的文件名
     */
    public void upload(Uri file, final String fileName, final ResponseListener listener) {
        // Only the Uri's path is used, so the Uri must come from a file path, as in
        // Uri.parse(path).
        final File localFile = new File(file.getPath());
        if (!localFile.isFile()) {
            listener.onFailure(new FileNotFoundException(localFile.getPath()));
            return;
        }
        WholesalerService.getPrivateStorageToken(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String token;
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // A missing data object or token field throws JSONException, which ends the
                    // upload through onFailure before any file is sent.
                    token = json.getJSONObject("data").getString("token");
                } catch (JSONException e) {
                    listener.onFailure(e);
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    listener.onFailure(new Exception("empty upload token"));
                    return;
                }
                sendFile(localFile, fileName, token, listener);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // When no HttpException is given, the message is wrapped so the listener still
                // receives an Exception.
                listener.onFailure(error != null ? error : new Exception(msg));
            }
        });
    }

    private void sendFile(File localFile, String fileName, String token, final ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("key", fileName);
        params.addBodyParameter("file", localFile);
        // A fresh HttpUtils is created for each upload. onLoading reports (total, current), and
        // the listener gets them in the reverse order, as (current, total).
        new HttpUtils().send(HttpRequest.HttpMethod.POST, UPLOAD_URL, params, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                listener.onProgress(current, total);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    listener.onSuccess(new JSONObject(responseInfo.result));
                } catch (JSONException e) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                listener.onFailure(error != null ? error : new Exception(msg));
            }
        });
    }
}
