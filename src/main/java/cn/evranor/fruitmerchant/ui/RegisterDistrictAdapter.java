/*
 * Supplies the district wheel after the registration city wheel moves, reaching the activity
 * through the RegisterCityWheelListener that created it. Every call walks provinces, then the city
 * at cityIndex, then its district list, so provinceIndex and cityIndex must both be in range. If
 * the chosen city has 3 districts, getItemsCount returns 3 and getItem accepts positions 0 to 2.
 */
package cn.evranor.fruitmerchant.ui;

import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evranor.fruitmerchant.util.AppUtil;

import kankan.wheel.widget.adapters.WheelViewAdapter;

class RegisterDistrictAdapter implements WheelViewAdapter {
    final RegisterCityWheelListener listener;

    RegisterDistrictAdapter(RegisterCityWheelListener registercitywheellistener)
    {
        super();
        listener = registercitywheellistener;
    }

    public View getEmptyItem(View view, ViewGroup viewgroup)
    {
        // Returns null instead of an empty-item view.
        return null;
    }

    public View getItem(int i, View view, ViewGroup viewgroup)
    {
        TextView textview = new TextView(listener.activity.context);
        textview.setText(listener.activity.provinces.get(listener.activity.provinceIndex).getCityList().get(listener.activity.cityIndex).getDistrictList().get(i).getName());
        textview.setGravity(Gravity.CENTER_HORIZONTAL);
        textview.setTextSize(AppUtil.pxToDp(30));
        return textview;
    }

    public int getItemsCount()
    {
        return listener.activity.provinces.get(listener.activity.provinceIndex).getCityList().get(listener.activity.cityIndex).getDistrictList().size();
    }

    public void registerDataSetObserver(DataSetObserver datasetobserver)
    {
    }

    public void unregisterDataSetObserver(DataSetObserver datasetobserver)
    {
    }
}
