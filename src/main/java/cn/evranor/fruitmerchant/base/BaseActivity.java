/*
 * Base screen that registers with the cache manager on creation and unregisters on destroy. It
 * also creates a loading dialog and reports page start and end to Umeng analytics under its class
 * name.
 */
package cn.evranor.fruitmerchant.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;

import cn.evranor.fruitmerchant.account.CacheManager;
import cn.evranor.fruitmerchant.ui.dialog.LoadingDialog;

import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends ActionBarActivity implements View.OnClickListener {

	public Context context;
	public String className;
	public LoadingDialog waitDialog;
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		className = getClass().getName();
		context = this;
		waitDialog = new LoadingDialog(context);
		CacheManager.getInstance().addActivity(this);
		actionBar = getSupportActionBar();
		// Subclasses customise the bar by overriding this hook; the support action bar is null
		// when the theme provides none.
		initActionBar(actionBar);
	}

	protected void initActionBar(ActionBar actionBar) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CacheManager.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	/**
	 * initData, initListener and initView are empty hooks that nothing here calls; subclasses must
	 * call them themselves.
	 */
	protected void initData() {
	}

	protected void initListener() {

	}

	protected void initView() {
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the activity, and the event still goes on to the superclass handling.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
