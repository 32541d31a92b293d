/*
 * Shows the splash layout without an action bar and, from initData, posts message 1 after 3000 ms
 * to a handler backed by SplashHandlerCallback, which decides what follows.
 */
package cn.evranor.fruitmerchant.ui;

import android.os.Bundle;
import android.os.Handler;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.BaseActivity;

public class SplashActivity extends BaseActivity {

	private Handler handler = new Handler(new SplashHandlerCallback(this));

	@Override
	protected void initActionBar(android.support.v7.app.ActionBar bar) {
		bar.hide();
	}

	@Override
	protected void initData() {
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initData();
	}

}
