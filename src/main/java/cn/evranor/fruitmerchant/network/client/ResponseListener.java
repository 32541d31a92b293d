package cn.evranor.fruitmerchant.network.client;

import org.json.JSONObject;

/**
 * Result of an ImageUploader upload.
 */
public interface ResponseListener {

    /** 上传成功，json含有存储的文件名"key" */
    void onSuccess(JSONObject json);

    void onFailure(Exception e);

    void onProgress(long current, long total);
}
