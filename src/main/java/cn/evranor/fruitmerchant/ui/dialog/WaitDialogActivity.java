/*
 * Activity shown as a full-screen wait dialog; pressing back finishes it and releases the cache.
 */
package cn.evranor.fruitmerchant.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.account.CacheManager;

public class WaitDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wait);
	}
	
	/**
	 * 监听按后退键事件，释放cache
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	this.finish();
        	CacheManager.getInstance().release();
        }
		// The key event still goes to super, for back after finish as well as for every other key.
		return super.onKeyDown(keyCode, event);
	}
}
