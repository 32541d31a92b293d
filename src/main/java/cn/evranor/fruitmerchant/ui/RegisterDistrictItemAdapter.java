/*
 * Supplies the district wheel right after a province change; RegisterProvinceWheelListener creates
 * it. Labels and count come from the districts of the city at cityIndex within the province at
 * provinceIndex, looked up on each call. That listener sets cityIndex to 0 before creating this
 * adapter, so the lookup lands on the first city of the new province.
 */
package cn.evranor.fruitmerchant.ui;

import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evranor.fruitmerchant.util.AppUtil;

import kankan.wheel.widget.adapters.WheelViewAdapter;

class RegisterDistrictItemAdapter implements WheelViewAdapter {
    final RegisterProvinceWheelListener listener;

    RegisterDistrictItemAdapter(RegisterProvinceWheelListener registerprovincewheellistener)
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
        textview.setText(listener.activity.provinces.get(listener.activity.provinceIndex).getCityList().get(listener.activity.cityIndex).getDistrictList().get(i).getName());
        textview.setGravity(Gravity.CENTER_HORIZONTAL);
        textview.setTextSize(AppUtil.pxToDp(30));
        return textview;
    }

    public int getItemsCount()
    {
        return listener.activity.provinces.get(listener.activity.provinceIndex).getCityList().get(listener.activity.cityIndex).getDistrictList().size();
    }

    /**
     * Observers are dropped; changes are shown by installing a new adapter.
     */
    public void registerDataSetObserver(DataSetObserver datasetobserver)
    {
    }

    public void unregisterDataSetObserver(DataSetObserver datasetobserver)
    {
    }
}
