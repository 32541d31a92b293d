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
        // The page title is copied to the title view only when usePageTitle is set.
        if(activity.usePageTitle) {
            activity.titleView.setText(title);
        }
    }

    final SingleWebActivity activity;
}
