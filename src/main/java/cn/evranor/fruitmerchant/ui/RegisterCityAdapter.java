/*
 * Supplies the registration screen's city wheel with one centred TextView per city of the province
 * at activity.provinceIndex. The index is read on each call rather than stored, so the adapter
 * reflects the activity's current province. provinces must already be loaded, since a null list
 * makes every call throw.
 */
package cn.evranor.fruitmerchant.ui;

import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evranor.fruitmerchant.util.AppUtil;

import kankan.wheel.widget.adapters.WheelViewAdapter;

class RegisterCityAdapter implements WheelViewAdapter {
    final RegisterActivity activity;

    RegisterCityAdapter(RegisterActivity registeractivity)
    {
        super();
        activity = registeractivity;
    }

    public View getEmptyItem(View view, ViewGroup viewgroup)
    {
        // No separate empty-item view is provided.
        return null;
    }

    public View getItem(int i, View view, ViewGroup viewgroup)
    {
        TextView textview = new TextView(activity.context);
        textview.setText(activity.provinces.get(activity.provinceIndex).getCityList().get(i).getName());
        textview.setGravity(Gravity.CENTER_HORIZONTAL);
        textview.setTextSize(AppUtil.pxToDp(30));
        return textview;
    }

    public int getItemsCount()
    {
        return activity.provinces.get(activity.provinceIndex).getCityList().size();
    }

    public void registerDataSetObserver(DataSetObserver datasetobserver)
    {
    }

    public void unregisterDataSetObserver(DataSetObserver datasetobserver)
    {
    }
}
