/*
 * Fills a ViewPager with a fixed array of fragments and shows their titles on a PagerTabStrip.
 * attach is the only way to build one, since the constructor is private. Page i shows pages[i]
 * under titles[i], so the two arrays are read by the same index.
 */
package cn.evranor.fruitmerchant.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;

/**
 * 列表切换页：每页一个列表fragment，标题显示在tab条上（订单tab与运单集合共用）
 */
class ListPagerAdapter extends FragmentPagerAdapter {

	private final String[]		titles;
	private final Fragment[]	pages;

	private ListPagerAdapter(FragmentManager fm, String[] titles, Fragment[] pages) {
		super(fm);
		this.titles = titles;
		this.pages = pages;
	}

	/** 给pager装上各页；所有页都保留视图，每个列表只注册一次刷新广播 */
	static void attach(ViewPager viewPager, PagerTabStrip tabStrip, FragmentManager fm, String[] titles, Fragment... pages) {
		tabStrip.setTabIndicatorColor(0xFF5FB336);
		// For example, three pages give a limit of 2, so from any page the other two stay created.
		viewPager.setOffscreenPageLimit(pages.length - 1);
		viewPager.setAdapter(new ListPagerAdapter(fm, titles, pages));
	}

	@Override
	public Fragment getItem(int position) {
		return pages[position];
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
