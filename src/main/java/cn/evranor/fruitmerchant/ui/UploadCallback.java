/*
 * Reports an image upload result to the registration screen. A failure posts message 120. A
 * response with a non-empty "key" posts 110 and stores that key as frontImageUrl when
 * uploadImageType is 1, or as backImageUrl when it is 2.
 */
package cn.evranor.fruitmerchant.ui;

import android.text.TextUtils;

import cn.evranor.fruitmerchant.network.client.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class UploadCallback implements ResponseListener {
    final RegisterActivity activity;

    UploadCallback(RegisterActivity registeractivity)
    {
        super();
        activity = registeractivity;
    }

    public void onFailure(Exception exception)
    {
        activity.handler.sendEmptyMessage(120);
    }

    public void onProgress(long progress, long total)
    {
    }

    public void onSuccess(JSONObject jsonobject)
    {
        try
        {
            // A missing key makes getString throw JSONException, which is only printed, so no
            // message is sent.
            if(!TextUtils.isEmpty(jsonobject.getString("key")))
            {
                activity.handler.sendEmptyMessage(110);
                if(activity.uploadImageType == 1)
                {
                    activity.frontImageUrl = jsonobject.getString("key");
                } else
                {
                    if(activity.uploadImageType == 2)
                    {
                        activity.backImageUrl = jsonobject.getString("key");
                        return;
                    }
                }
            }
            return;
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
