/*
 * Supplies the district wheel of the registration screen, labelling each position with a district
 * of the city picked by activity.provinceIndex and activity.cityIndex. Both indices are read on
 * every call, so they must point inside provinces and its nested city list before the wheel asks
 * for items. An index past the end makes List.get throw IndexOutOfBoundsException.
 */
package cn.evranor.fruitmerchant.ui;

import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evranor.fruitmerchant.util.AppUtil;

import kankan.wheel.widget.adapters.WheelViewAdapter;

class DistrictWheelAdapter implements WheelViewAdapter {
    final RegisterActivity activity;

    DistrictWheelAdapter(RegisterActivity registeractivity)
    {
        super();
        activity = registeractivity;
    }

    public View getEmptyItem(View view, ViewGroup viewgroup)
    {
        return null;
    }

    public View getItem(int i, View view, ViewGroup viewgroup)
    {
        TextView textview = new TextView(activity.context);
        textview.setText(activity.provinces.get(activity.provinceIndex).getCityList().get(activity.cityIndex).getDistrictList().get(i).getName());
        textview.setGravity(Gravity.CENTER_HORIZONTAL);
        textview.setTextSize(AppUtil.pxToDp(30));
        return textview;
    }

    public int getItemsCount()
    {
        return activity.provinces.get(activity.provinceIndex).getCityList().get(activity.cityIndex).getDistrictList().size();
    }

    public void registerDataSetObserver(DataSetObserver datasetobserver)
    {
    }

    public void unregisterDataSetObserver(DataSetObserver datasetobserver)
    {
    }
}
