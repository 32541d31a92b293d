/*
 * Supplies the registration screen's province wheel with one centred TextView per entry in
 * activity.provinces, labelled with the province name. The list is read on every call; for
 * example, 34 loaded provinces give positions 0 to 33. RegisterProvinceWheelListener stores these
 * positions as provinceIndex.
 */
package cn.evranor.fruitmerchant.ui;

import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evranor.fruitmerchant.util.AppUtil;

import kankan.wheel.widget.adapters.WheelViewAdapter;

class RegisterProvinceAdapter implements WheelViewAdapter {
    final RegisterActivity activity;

    RegisterProvinceAdapter(RegisterActivity registeractivity)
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
        textview.setText(activity.provinces.get(i).getName());
        textview.setGravity(Gravity.CENTER_HORIZONTAL);
        textview.setTextSize(AppUtil.pxToDp(30));
        return textview;
    }

    public int getItemsCount()
    {
        // Throws NullPointerException if provinces has not been loaded yet.
        return activity.provinces.size();
    }

    public void registerDataSetObserver(DataSetObserver datasetobserver)
    {
    }

    public void unregisterDataSetObserver(DataSetObserver datasetobserver)
    {
    }
}
