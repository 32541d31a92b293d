/*
 * Supplies the registration city wheel after a province change; RegisterProvinceWheelListener
 * builds it, and it reaches the activity through that listener. Count and labels come from the
 * city list of listener.activity.provinceIndex, read fresh on every call. For example, if the
 * chosen province holds 6 cities, positions 0 to 5 are labelled with their city names.
 */
package cn.evranor.fruitmerchant.ui;

import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evranor.fruitmerchant.util.AppUtil;

import kankan.wheel.widget.adapters.WheelViewAdapter;

class RegisterCityItemAdapter implements WheelViewAdapter {
    final RegisterProvinceWheelListener listener;

    RegisterCityItemAdapter(RegisterProvinceWheelListener registerprovincewheellistener)
    {
        super();
        listener = registerprovincewheellistener;
    }

    public View getEmptyItem(View view, ViewGroup viewgroup)
    {
        return null;
    }

    public View getItem(int i, View view, ViewGroup viewgroup)
    {
        TextView textview = new TextView(listener.activity.context);
        textview.setText(listener.activity.provinces.get(listener.activity.provinceIndex).getCityList().get(i).getName());
        textview.setGravity(Gravity.CENTER_HORIZONTAL);
        textview.setTextSize(AppUtil.pxToDp(30));
        return textview;
    }

    public int getItemsCount()
    {
        return listener.activity.provinces.get(listener.activity.provinceIndex).getCityList().size();
    }

    /**
     * Observers are ignored; the listener installs a new adapter instead of notifying.
     */
    public void registerDataSetObserver(DataSetObserver datasetobserver)
    {
    }

    public void unregisterDataSetObserver(DataSetObserver datasetobserver)
    {
    }
}
