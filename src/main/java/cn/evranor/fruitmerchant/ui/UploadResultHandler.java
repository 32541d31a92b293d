/*
 * Handles messages posted back to the product edit screen, and each handled case first hides the
 * wait dialog. Message 110 ends an image upload as a success, 120 ends it as a failure, and 444
 * opens the address picker with the activity's provinces.
 */
package cn.evranor.fruitmerchant.ui;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.evranor.fruitmerchant.util.ToastUtil;

class UploadResultHandler implements Handler.Callback {
    UploadResultHandler(ProductEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 110: {
                activity.waitDialog.hide();
                // The image is shown only when a tailored image path is set, and the success toast
                // appears either way.
                if (activity.tailoredImageUri != null) {
                    activity.addImageButton.setVisibility(View.GONE);
                    activity.imageView.setVisibility(View.VISIBLE);
                    activity.imageView.setImageBitmap(BitmapFactory.decodeFile(activity.tailoredImageUri));
                }
                ToastUtil.showShort("上传成功");
            }
            break;
            case 120: {
                activity.waitDialog.hide();
                //上传失败，关闭等待动画

                ToastUtil.showShort("上传失败");
                break;
            }
            case 444: {
                activity.waitDialog.hide();
                activity.showAddressPicker(activity.provinces);
                break;
            }
        }
        // Other what values do nothing, and returning false lets the Handler process the message
        // too.
        return false;
    }

    final ProductEditActivity activity;
}
