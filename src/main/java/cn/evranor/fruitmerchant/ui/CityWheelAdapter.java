/*
 * Supplies a wheel with the city names of the province currently selected on the product edit
 * screen, building a new centred TextView for each requested position. Both the count and the
 * labels read activity.provinceIndex on every call, so the same adapter follows province changes.
 * For example, if the selected province has 4 cities, the wheel offers positions 0 to 3.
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

class CityWheelAdapter implements WheelViewAdapter {
    final ProductEditActivity activity;
    private final List provinceList;

    CityWheelAdapter(ProductEditActivity productEditActivity, List list)
    {
        super();
        activity = productEditActivity;
        provinceList = list;
    }

    public View getEmptyItem(View view, ViewGroup viewgroup)
    {
        return null;
    }

    public View getItem(int i, View view, ViewGroup viewgroup)
    {
        TextView textview = new TextView(activity.context);
        textview.setText(((AddressProvinceBean)provinceList.get(activity.provinceIndex)).getCityList().get(i).getName());
        textview.setGravity(Gravity.CENTER_HORIZONTAL);
        textview.setTextSize(AppUtil.pxToDp(30));
        return textview;
    }

    public int getItemsCount()
    {
        return ((AddressProvinceBean)provinceList.get(activity.provinceIndex)).getCityList().size();
    }

    /**
     * Observers are not kept, so this adapter never tells the wheel of changes.
     */
    public void registerDataSetObserver(DataSetObserver datasetobserver)
    {
    }

    public void unregisterDataSetObserver(DataSetObserver datasetobserver)
    {
    }
}
