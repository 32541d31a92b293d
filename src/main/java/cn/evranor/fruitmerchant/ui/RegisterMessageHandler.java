/*
 * Runs on the registration screen's handler and turns worker results into UI changes, keyed by
 * message.what. Code 110 follows a successful upload, 120 a failed one, and 444 the end of address
 * loading; each of the three first hides the wait dialog. Returning false lets the Handler's own
 * handleMessage run as well.
 */
package cn.evranor.fruitmerchant.ui;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.evranor.fruitmerchant.util.ToastUtil;

class RegisterMessageHandler implements Handler.Callback {
    final RegisterActivity activity;

    RegisterMessageHandler(RegisterActivity registeractivity)
    {
        super();
        activity = registeractivity;
    }

    public boolean handleMessage(Message message)
    {
        switch(message.what)
        {
        // upload succeeded
        case 110:
            activity.waitDialog.hide();
            // uploadImageType 1 shows the license image and 2 shows the ID-card image. Other values
            // only show the toast.
            if(activity.uploadImagePath != null)
                switch(activity.uploadImageType)
                {
                case 1:
                    activity.licenseTipText.setVisibility(View.GONE);
                    activity.licenseImage.setVisibility(View.VISIBLE);
                    // The view shows the local image path, not the key returned by the upload.
                    activity.licenseImage.setImageURI(Uri.parse(activity.uploadImagePath));
                    break;

                case 2:
                    activity.idCardTipText.setVisibility(View.GONE);
                    activity.idCardImage.setVisibility(View.VISIBLE);
                    activity.idCardImage.setImageURI(Uri.parse(activity.uploadImagePath));
                    break;

                default:
                    break;
                }
            // The toast is shown whether or not a local path was set.
            ToastUtil.showShort("\u4E0A\u4F20\u6210\u529F");
            break;
        // upload failed
        case 120:
            activity.waitDialog.hide();
            ToastUtil.showShort("\u4E0A\u4F20\u5931\u8D25");
            break;
        // address data loaded
        case 444:
            activity.waitDialog.hide();
            // Reached after ProvinceXmlLoader finishes, whether or not parsing succeeded.
            activity.showAddressPicker();
            break;
        default:
            break;
        }
        return false;
    }
}
