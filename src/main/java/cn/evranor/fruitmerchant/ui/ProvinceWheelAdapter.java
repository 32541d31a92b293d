/*
 * Wheel adapter on the product edit screen that shows one centered text item per province name, in
 * list order. The item count is the list size.
 */
package cn.evranor.fruitmerchant.ui;

import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evranor.fruitmerchant.bean.AddressProvinceBean;
import cn.evranor.fruitmerchant.util.AppUtil;

import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

class ProvinceWheelAdapter implements WheelViewAdapter {
    ProvinceWheelAdapter(ProductEditActivity activity, List provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView text = new TextView(activity.context);
        // Each element must be an AddressProvinceBean, or the cast throws, and a new TextView is
        // built on every call while convertView is ignored.
        text.setText(((AddressProvinceBean) provinces.get(index)).getName());
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setTextSize(AppUtil.pxToDp(30));
        return text;
    }

    @Override
    public int getItemsCount() {
        // An empty list gives a wheel with no items.
        return provinces.size();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {}

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {}

    final ProductEditActivity activity;
    private final List provinces;
}
