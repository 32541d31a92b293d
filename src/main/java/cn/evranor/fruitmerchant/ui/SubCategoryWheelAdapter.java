/*
 * Wheel adapter for the second level of the product edit category picker, built directly on the
 * activity. Each item is the name of a child of the category at provinceIndex, read at call time,
 * so the shown list follows provinceIndex without a copy.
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

class SubCategoryWheelAdapter implements WheelViewAdapter {
    SubCategoryWheelAdapter(ProductEditActivity activity, List categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A new TextView is built on every call, and convertView is not reused.
        TextView text = new TextView(activity.context);
        // The cast requires ProductCatagoryBean elements.
        text.setText(((ProductCatagoryBean) categories.get(activity.provinceIndex)).getChild_list().get(index).getProduct_category_name());
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setTextSize(AppUtil.pxToDp(30));
        return text;
    }

    @Override
    public int getItemsCount() {
        // The count follows provinceIndex as well. For example, if provinceIndex is 1 and that
        // category holds 3 children, the wheel has 3 items.
        return ((ProductCatagoryBean) categories.get(activity.provinceIndex)).getChild_list().size();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    final ProductEditActivity activity;
    private final List categories;
}
