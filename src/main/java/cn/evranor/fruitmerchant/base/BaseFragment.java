/*
 * Base fragment whose onCreateView wraps the subclass layout from initView in a RelativeLayout
 * with a background colour. A hidden PageView is laid over that layout.
 */
package cn.evranor.fruitmerchant.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.ui.dialog.LoadingDialog;
import cn.evranor.fruitmerchant.widget.PageView;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected String TAG;

	public LoadingDialog waitDialog;

	public PageView pageView;

	protected void initActionBar() {

	}

	public void initData() {

	};

	/**
	 * 页面切换到当前页时调用
	 */
	public void show() {
	};

	/**
	 * 初始化View
	 * 
	 * @param inflater
	 * @param container
	 * @return
	 */
	public abstract View initView(LayoutInflater inflater, ViewGroup container);

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = this.getClass().getName();
		// The host activity is attached by the time onCreate runs, so it can back the dialog.
		waitDialog = new LoadingDialog(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		RelativeLayout layout = new RelativeLayout(getActivity());
		layout.setBackgroundColor(getResources().getColor(R.color.color_bg));

		pageView = new PageView(getActivity());
		pageView.setVisibility(View.GONE);
		// 具体布局页面
		View childLayout = initView(inflater, layout);

		// initView receives this wrapper as its container and must return a view with no parent.
		// The page view is added second, so it draws above the content when made visible.
		layout.addView(childLayout);
		layout.addView(pageView);

		return layout;
	}
}
