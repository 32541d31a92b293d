/*
 * Supplies a view made of one TextView showing this fragment's fully qualified class name, built
 * in code without a layout resource.
 */
package cn.evranor.fruitmerchant.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evranor.fruitmerchant.base.BaseFragment;

/**
 * 我的 - 消息通知
 */

public class MyNotifyFragment extends BaseFragment {

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		TextView tv = new TextView(getActivity());
		tv.setText(this.getClass().getName());
		return tv;
	}

}
