/*
 * Hosts the main tabbed screen: a RadioGroup of tabs handled by MainTabCheckListener, a red dot
 * for new orders, and a bottom bar that can be hidden. Fragments come from FragmentFactory's
 * shared cache, so a tab switch hides and shows existing fragments and builds one only when none
 * is cached. The selected index survives recreation through onSaveInstanceState and onCreate.
 * onCreate also registers a StateReceiver for order-notice broadcasts; onDestroy unregisters it
 * before clearing the fragment cache.
 */
package cn.evranor.fruitmerchant.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.evranor.fruitmerchant.CrashHandler;
import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.account.SyncManager;
import cn.evranor.fruitmerchant.base.BaseActivity;
import cn.evranor.fruitmerchant.base.TitleBarFragment;
import cn.evranor.fruitmerchant.page.FragmentFactory;
import cn.evranor.fruitmerchant.util.BackPressHandler;
import cn.evranor.fruitmerchant.util.BroadcastUtils;

/**
 * 主页面Activity
 */
public class MainActivity extends BaseActivity {

	// 保存index
	private static String FRAGMENT_INDEX_KEY = "saveindexbootfragmentkey";

	/**
	 * 有新订单动态的广播key
	 */
	public static String ORDER_NOTIFY_KEY = "broadcastkeyhasordernotify";
	public static String ORDER_NOTIFY_BOOLEAN_KEY = "broadcastkeyhasordernotifyboolean";
	/**
	 * Views
	 */
	// 切换栏
	private RadioGroup tabGroup;
	ImageView redDot;

	private LinearLayout bottomBar;

	// 记录当前选中的tab位置
	private int currentIndex = 0;

	// Fragment管理
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;

	// 退出
	private BackPressHandler backPressHandler;

	// 订单状态更新广播
	private StateReceiver orderNotifyReceiver;

	// Fragment切换--------------------------------------------------------------------------------//
	void showFragment(int index) {
		// Remembered so that onSaveInstanceState can store it.
		currentIndex = index;
		// A new transaction is opened for each switch; hideFragments adds its hides to this field,
		// so the field must be started first.
		fragmentTransaction = fragmentManager.beginTransaction();
		hideFragments();
		// 直接从map缓存中取fragment，避免重新new
		if (FragmentFactory.getFragmentCache() != null && FragmentFactory.getFragmentCache().get(index) != null) {
			fragmentTransaction.show(FragmentFactory.getFragmentCache().get(index)).commitAllowingStateLoss();
		} else {
			fragmentTransaction.add(R.id.container_layout, FragmentFactory.getFragment(index)).commitAllowingStateLoss();
		}
	}

	// 隐藏Fragment,将Map中的fragment分别设置隐藏
	private void hideFragments() {
		if (FragmentFactory.getFragmentCache() != null) {
			// Covers cache slots 0 to 3. For example, switching to tab 2 hides slots 0 through 3
			// and then shows slot 2 in the same transaction, so only that fragment is visible.
			for (int i = 0; i < 4; i++) {
				TitleBarFragment fragment = FragmentFactory.getFragmentCache().get(i);
				if (null != fragment) {
					fragmentTransaction.hide(fragment);
				}
			}
		}
	}

	// View操作---------------------------------------------------------------------------//
	// 初始化主Activity,隐藏掉原有的ActionBar
	@Override
	protected void initActionBar(android.support.v7.app.ActionBar actionBar) {
		actionBar.hide();
	}

	// 设置新订单红点是否显示
	public void setRedDotVisible(boolean visible) {
		if (visible) {
			redDot.setVisibility(View.VISIBLE);
		} else {
			redDot.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initView() {
		// 初始化MainTabCheckListener
		tabGroup = (RadioGroup) findViewById(R.id.tabrg);
		redDot = (ImageView) findViewById(R.id.order_notify_dot);
		bottomBar = (LinearLayout) findViewById(R.id.bottombar);
		// The listener is set before the check below, so selecting the restored or default tab,
		// child number currentIndex, goes through it.
		tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
		// 选中保存的tab，默认第一个
		tabGroup.check(tabGroup.getChildAt(currentIndex).getId());
	}

	// 设置底部栏的隐藏或显示
	public void toggleBottomBar() {
		// The tab group's visibility decides the state for both views; two calls in a row bring
		// back the first state.
		if (tabGroup.getVisibility() == View.GONE) {
			tabGroup.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
		} else {
			tabGroup.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
		}
	}

	// CALLBACK---------------------------------------------------------------------------//
	// 主页初始化，SavedInstanceState记录activity销毁时主页的fragment,恢复Activity
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Restored before initView, which selects the tab at currentIndex; without saved state the
		// index stays 0.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt(FRAGMENT_INDEX_KEY);
		}
		fragmentManager = getSupportFragmentManager();
		backPressHandler = new BackPressHandler((Activity) context);

		// 注册通知
		orderNotifyReceiver = new StateReceiver(this);
		BroadcastUtils.registerReceiver(context, orderNotifyReceiver, ORDER_NOTIFY_KEY);
		// 初始化下CrashHandler
		CrashHandler.getInstance().init(context);
		SyncManager.getInstance().sync(context, false);
		initView();
	}

	@Override
	protected void onDestroy() {
		// The unregister matches the registration in onCreate. The shared fragment cache is then
		// cleared, so a new MainActivity adds fresh fragments instead of showing ones that
		// belonged to this instance.
		super.onDestroy();

		// 注销通知
		BroadcastUtils.unregisterReceiver(context, orderNotifyReceiver);
		// 主页销毁时要清空fragment管理器
		FragmentFactory.getFragmentCache().clear();
	}

	// 返回键交给退出处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and every other key are left entirely to the BackPressHandler created in onCreate.
		return backPressHandler.onKeyDown(keyCode, event);
	}

	// Fragment设置，休眠时保存Fragment索引
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate under the same key.
		outState.putInt(FRAGMENT_INDEX_KEY, currentIndex);
	}
}
