package cn.evranor.fruitmerchant.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;

/**
 * Status overlay drawn over a page: loading, empty, error and no network. It is built in code and
 * fills its parent; every state makes it VISIBLE and hide() makes it GONE. It takes the taps
 * itself, so the listener set with setOnClickListener (the callers' retry) gets them and the page
 * below does not.
 */
public class PageView extends FrameLayout {

    /** 正在加载 */
    private static final int STATE_LOADING = 0;
    /** 暂无数据 */
    private static final int STATE_EMPTY = 1;
    /** 加载失败（有网络） */
    private static final int STATE_ERROR = 2;
    /** 网络未连接 */
    private static final int STATE_NO_NETWORK = 3;

    private static final String TEXT_LOADING = "正在加载…";
    private static final String TEXT_EMPTY = "暂无数据";
    private static final String TEXT_ERROR = "加载失败，点击重试";
    private static final String TEXT_NO_NETWORK = "网络未连接，点击重试";

    private LinearLayout loadingLayout;
    private TextView emptyText;
    private TextView errorText;
    private TextView noNetworkText;

    public PageView(Context context) {
        super(context);
        // Added from code without layout params (BaseFragment): fill the parent.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        init(context);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(getResources().getColor(R.color.color_bg));
        setClickable(true);

        loadingLayout = new LinearLayout(context);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        loadingLayout.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView loadingText = createText(context, TEXT_LOADING);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(8);
        loadingLayout.addView(loadingText, textParams);
        addView(loadingLayout, centered());

        emptyText = createText(context, TEXT_EMPTY);
        addView(emptyText, centered());
        errorText = createText(context, TEXT_ERROR);
        addView(errorText, centered());
        noNetworkText = createText(context, TEXT_NO_NETWORK);
        addView(noNetworkText, centered());

        showChild(null);
    }

    /**
     * Shows a state and makes the view VISIBLE: 0 loading, 1 empty, 2 error, 3 no network. Any
     * other value shows the error state.
     */
    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                showChild(loadingLayout);
                break;
            case STATE_EMPTY:
                emptyText.setText(TEXT_EMPTY);
                showChild(emptyText);
                break;
            case STATE_NO_NETWORK:
                showChild(noNetworkText);
                break;
            case STATE_ERROR:
            default:
                showChild(errorText);
                break;
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Shows the empty state with the given text (the default text when it is empty).
     */
    public void showEmpty(String text) {
        setState(STATE_EMPTY);
        if (!TextUtils.isEmpty(text)) {
            emptyText.setText(text);
        }
    }

    /** 隐藏，露出页面内容 */
    public void hide() {
        setVisibility(View.GONE);
    }

    private void showChild(View shown) {
        loadingLayout.setVisibility(shown == loadingLayout ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(shown == emptyText ? View.VISIBLE : View.GONE);
        errorText.setVisibility(shown == errorText ? View.VISIBLE : View.GONE);
        noNetworkText.setVisibility(shown == noNetworkText ? View.VISIBLE : View.GONE);
    }

    private TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(16), dp(16), dp(16), dp(16));
        return textView;
    }

    private static FrameLayout.LayoutParams centered() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
