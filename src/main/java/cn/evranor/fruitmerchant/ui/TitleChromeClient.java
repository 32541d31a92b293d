package cn.evranor.fruitmerchant.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {
    TitleChromeClient(SingleWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The page title is copied to the title view only when titleHidden is set.
        if(activity.titleHidden) {
            activity.titleView.setText(title);
        }
    }

    final SingleWebActivity activity;
}
