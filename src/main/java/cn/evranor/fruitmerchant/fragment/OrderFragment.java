package cn.evranor.fruitmerchant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
		setTitle(AppUtil.getString2(R.string.order_tab_title));
	}

	@Override
	public void initData() {
		tabStrip.setTabIndicatorColor(0xFF5FB336);
		// All three lists keep their views, so each list registers its refresh receiver only once.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new OrderPagerAdapter(getChildFragmentManager()));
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

	static class OrderPagerAdapter extends FragmentPagerAdapter {

		private final String[]	titles	= { "新订单", "配送中", "已完成" };

		OrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return new OrderNewFragment();
			case 1:
				return new OrderSendFragment();
			default:
				return new OrderFinishFragment();
			}
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
}
