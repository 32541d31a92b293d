/*
 * Hosts a tab strip and pager that switch between three delivery-note lists: all, delivered and
 * not delivered. initView inflates the shared pager layout and injects both fields, and
 * onViewCreated then calls initData, which hands them to ListPagerAdapter.attach with titles and
 * list fragments.
 */
package cn.evranor.fruitmerchant.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.BaseFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 运单集合：全部、已送达、未送达三个列表的切换页
 */
public class OrderCollectFragment extends BaseFragment {

	@ViewInject(R.id.vp_order_viewpager)
	ViewPager		viewPager;
	@ViewInject(R.id.pt_order_pagertab)
	PagerTabStrip	tabStrip;

	@Override
	public void initData() {
		// The lists are fragments nested inside this one, so the child fragment manager owns them;
		// the titles follow the order of the fragments.
		ListPagerAdapter.attach(viewPager, tabStrip, getChildFragmentManager(), new String[] { "全部", "已送达", "未送达" },
				new OrderCollectAllFragment(), new OrderCollectHasFragment(), new OrderCollectNoFragment());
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
		initData();
	}
}
