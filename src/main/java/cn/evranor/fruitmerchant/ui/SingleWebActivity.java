/*
 * Shows one web page full-screen. The URL comes from the EXTRA_URL intent extra, an optional
 * EXTRA_TITLE sets the header text, and the page loads in a WebView with JavaScript on and cached
 * content preferred. The chrome and view clients receive this activity, and usePageTitle records
 * whether the header may still be replaced by the page. Back, from the header button or the
 * hardware key, closes the activity.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.BaseActivity;
import cn.evranor.fruitmerchant.ui.dialog.LoadingDialog;

public class SingleWebActivity extends BaseActivity {

	public static final String EXTRA_URL = "webviewurlkey";
	public static final String EXTRA_TITLE = "wetviewstitle";

	@com.lidroid.xutils.view.annotation.ViewInject(R.id.image_back)
	ImageButton backButton;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.text_title)
	TextView titleView;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.text_subtitle)
	TextView subtitleView;

	@com.lidroid.xutils.view.annotation.ViewInject(R.id.webview)
	WebView webView;

	private String url;
	private String title;
	LoadingDialog loadingDialog;
	boolean usePageTitle = true;

	@Override
	protected void initActionBar(android.support.v7.app.ActionBar bar) {
		bar.hide();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		if (intent == null
				|| TextUtils.isEmpty(intent.getStringExtra(EXTRA_URL))) {
			// A missing intent or empty URL stops creation, since there is nothing to load.
			throw new RuntimeException("you do not has url");
		}
		url = intent.getStringExtra(EXTRA_URL);
		title = intent.getStringExtra(EXTRA_TITLE);
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
			// usePageTitle stays true when no title extra is given.
			usePageTitle = false;
		}
	}

	@Override
	protected void initView() {
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		loadingDialog = new LoadingDialog(this);

		WebSettings webSettings = webView.getSettings();
		// LOAD_CACHE_ELSE_NETWORK uses cached responses even when expired, and goes to the network
		// only when none exist.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setJavaScriptEnabled(true);

		webView.setWebChromeClient(new TitleChromeClient(this));
		webView.setWebViewClient(new PageLoadClient(this));
		webView.loadUrl(url);
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			exit();
			break;

		default:
			break;
		}
	}

	private void exit() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_single);
		// inject the annotated views
		com.lidroid.xutils.ViewUtils.inject(this);
		// initData must run after injection, since it writes to titleView, and before initView,
		// which loads url.
		initData();
		initView();
		initListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the page at once rather than stepping back through WebView history.
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
