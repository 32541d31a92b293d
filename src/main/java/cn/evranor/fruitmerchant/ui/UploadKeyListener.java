/*
 * Response listener for an image upload: a non-empty key is stored as the activity's image name
 * with message 110, and a failure sends message 120.
 */
package cn.evranor.fruitmerchant.ui;

import android.text.TextUtils;

import cn.evranor.fruitmerchant.network.client.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class UploadKeyListener implements ResponseListener {

	final ProductEditActivity activity;

	UploadKeyListener(ProductEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Exception e) {
		activity.handler.sendEmptyMessage(120);
	}

	@Override
	public void onProgress(long progress, long total) {

	}

	@Override
	public void onSuccess(JSONObject obj) {
		try {
			// getString throws JSONException when key is absent; that is only printed, so no
			// message is sent. The message is queued before imageName is written.
			if (!TextUtils.isEmpty(obj.getString("key"))) {
				activity.handler.sendEmptyMessage(110);
				activity.imageName = obj.getString("key");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
