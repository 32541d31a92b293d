/*
 * Wheel adapter that shows each product category in the list as one horizontally centered text
 * row.
 */
package cn.evranor.fruitmerchant.ui;

import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evranor.fruitmerchant.bean.ProductCatagoryBean;
import cn.evranor.fruitmerchant.util.AppUtil;

import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * 产品目录选择adapter
 */
class ProductCategoryAdapter implements WheelViewAdapter {

	/**
	 * Raw list: every element must be a ProductCatagoryBean, or getItem throws ClassCastException.
	 */
	private final List categories;
	final ProductEditActivity activity;

	ProductCategoryAdapter(ProductEditActivity activity, List categories) {
		this.activity = activity;
		this.categories = categories;
	}

	/**
	 * Observers are not kept, so the wheel is never told when the list changes.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public int getItemsCount() {
		return categories.size();
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A new TextView is built on each call and convertView is never reused.
		TextView title = new TextView(activity.context);
		title.setText(((ProductCatagoryBean) categories.get(index)).getProduct_category_name());
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		// The value from AppUtil.pxToDp(30) is read by setTextSize as sp.
		title.setTextSize(AppUtil.pxToDp(30));
		return title;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// Returns null, so no view is supplied for empty slots.
		return null;
	}

}
