/*
 * Shows one fragment page, chosen by an integer tag in the launching intent, under a shared title
 * bar with a back button and an optional action button. onCreate finds the title views first, then
 * initData rejects a missing intent or tag, and showFragment looks up the PageType, sets the
 * title, creates the fragment by reflection, passes EXTRA_ARGS to it and puts it into
 * layout_fragment. Hosted fragments can change the title, action button and back callback through
 * the public setters. Back, from the title button or the key, runs the callback and then finishes.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.BaseActivity;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.page.PageType;
import cn.evranor.fruitmerchant.util.Logger;

/**
 * 处理公共顶部tab的页面，根据传入的页面标记显示对应的页面
 */
public class SingleBackActivity extends BaseActivity {

    public static final String EXTRA_TAG = "singlebackactivity_tag";
    public static final String EXTRA_ARGS = "singlebackactivity_args";
    public static final String EXTRA_TITLE = "singlebackactivity_title";
    public static final int NO_TITLE_ID = 0;
    private TextView actionButton;
    private TextView titleText;
    private ImageButton backButton;
    /**
     * Optional; run once right before finish when the user goes back.
     */
    private Callback backCallback;

    private void setTitleText(String text) {
        titleText.setText(text);
    }

    /**
     * 根据传入的内容拿到需要显示的页面
     */
    private void showFragment(Intent intent) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        int tag = intent.getIntExtra(EXTRA_TAG, -1);
        try {
            PageType pageInfo = PageType.findById(tag);

            // An unknown tag throws a RuntimeException, which is not caught below because only the
            // two reflection exceptions are caught, so the activity fails to start.
            if (pageInfo == null) {
                throw new RuntimeException("can not find page by value:" + tag);
            }
            // The page's getTitleId is a title string resource. NO_TITLE_ID (0) means
            // there is none, so the title comes from the EXTRA_TITLE extra instead.
            if (pageInfo.getTitleId() == NO_TITLE_ID) {
                setTitleText(intent.getStringExtra(EXTRA_TITLE));
            } else {
                setTitleRes(pageInfo.getTitleId());
            }
            // newInstance needs an accessible no-argument constructor. When it fails, the error is
            // logged and no fragment is added.
            BaseFragment fragment = pageInfo.getFragmentClass().newInstance();

            if (intent.getBundleExtra(EXTRA_ARGS) != null) {
                fragment.setArguments(intent.getBundleExtra(EXTRA_ARGS));
            }
            ft.replace(R.id.layout_fragment, fragment);
            ft.commit();

        } catch (InstantiationException e) {
            Logger.error(className, e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.error(className, e.getMessage());
        }
    }

    private void setTitleRes(int textRes) {
        this.titleText.setText(context.getString(textRes));
    }

    private void onBackPressedAction() {
        if (backCallback != null) {
            backCallback.onComplete();
        }
        finish();
    }

    /**
     * Does nothing when clickListener is null.
     */
    public void setActionIcon(int resId, View.OnClickListener clickListener) {
        if (clickListener != null) {
            this.actionButton.setVisibility(View.VISIBLE);
            this.actionButton.setBackgroundResource(resId);
            this.actionButton.setOnClickListener(clickListener);
        }
    }

    @Override
    protected void initActionBar(ActionBar actionBar) {
        actionBar.hide();
    }

    public void setBackCallback(Callback callback) {
        this.backCallback = callback;
    }

    /**
     * Ignores null or empty text, unlike setTitleText, which sets any value.
     */
    public void setTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }
    }

    /**
     * Both a non-empty label and a listener are needed, or the button stays as it was.
     */
    public void setActionText(String action, View.OnClickListener clickListener) {
        if (!TextUtils.isEmpty(action) && clickListener != null) {
            this.actionButton.setVisibility(View.VISIBLE);
            this.actionButton.setText(action);
            this.actionButton.setOnClickListener(clickListener);
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            throw new RuntimeException("you must provide a page info to display ---SingleBackPageFragment");
        }
        int tag = intent.getIntExtra(EXTRA_TAG, -1);
        if (tag == -1) {
            throw new RuntimeException("you must provide a page tag to display ---SingleBackPageFragment");
        }
        showFragment(intent);
    }

    @Override
    protected void initView() {
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                onBackPressedAction();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_back);
        // The views are found before initData because showFragment writes the title into
        // titleText.
        titleText = (TextView) findViewById(R.id.title_content_text_f);
        actionButton = (TextView) findViewById(R.id.action_btn);
        backButton = (ImageButton) findViewById(R.id.title_back_btn);
        backButton.setOnClickListener(this);

        initData();
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key follows the same path as the title back button, including the callback.
            onBackPressedAction();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
