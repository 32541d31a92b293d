/*
 * Builds the order tab page: it sets the title bar text, then fills a pager with the new,
 * delivering and finished order lists. It reuses the delivery-note page's pager layout.
 * onViewCreated fixes the order of steps: the title first, then initData, which needs the fields
 * that initView injected.
 */
package cn.evranor.fruitmerchant.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.TitleBarFragment;
import cn.evranor.fruitmerchant.util.AppUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 订单tab：新订单、配送中、已完成三个列表的切换页
 */
public class OrderFragment extends TitleBarFragment {

	@ViewInject(R.id.vp_order_viewpager)
	ViewPager		viewPager;
	@ViewInject(R.id.pt_order_pagertab)
	PagerTabStrip	tabStrip;

	@Override
	protected void initActionBar() {
		setTitle(AppUtil.getString(R.string.order_tab_title));
	}

	@Override
	public void initData() {
		// The three list fragments are created anew each time initData runs and are owned by the
		// child fragment manager as nested fragments.
		ListPagerAdapter.attach(viewPager, tabStrip, getChildFragmentManager(), new String[] { "新订单", "配送中", "已完成" },
				new OrderNewFragment(), new OrderSendFragment(), new OrderFinishFragment());
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_order_pager, container, false);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initActionBar();
		initData();
	}
}
