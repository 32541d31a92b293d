// Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent): no SDK screen; starting the
// feedback shows the welcome text in a Toast.
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {

    private final Context context;
    private String welcomeInfo;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void setWelcomeInfo(String welcomeInfo) {
        this.welcomeInfo = welcomeInfo;
    }

    public void startFeedbackActivity() {
        if (welcomeInfo != null) {
            Toast.makeText(context, welcomeInfo, Toast.LENGTH_LONG).show();
        }
    }
}
