/*
 * Shows the wholesale tab placeholder: onViewCreated sets the title bar text, and initView returns
 * one centered TextView built in code, so no layout file or view injection is involved.
 */
package cn.evranor.fruitmerchant.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.TitleBarFragment;
import cn.evranor.fruitmerchant.util.AppUtil;

/**
 * 批发tab：功能尚未上线，只显示标题和提示文字
 */
public class WholesaleFragment extends TitleBarFragment {

	@Override
	protected void initActionBar() {
		setTitle(AppUtil.getString(R.string.wholesale_tab_title));
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		// getActivity() supplies the context, so this runs only while the fragment is attached.
		TextView tv = new TextView(getActivity());
		tv.setGravity(Gravity.CENTER);
		tv.setText(AppUtil.getString(R.string.wholesale_tab_placeholder));
		return tv;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initActionBar();
	}
}
