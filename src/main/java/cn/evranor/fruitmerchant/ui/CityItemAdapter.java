/*
 * Supplies the city wheel on the product edit screen with one centred TextView per city of a
 * province. ProvinceWheelListener creates a new one each time the province wheel moves. The item
 * count comes from the province index captured at construction, while item labels read the
 * activity's live provinceIndex. The listener sets both to the same value before installing the
 * adapter.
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

class CityItemAdapter implements WheelViewAdapter {
    final ProvinceWheelListener parent;
    private final List provinceList;
    /**
     * Position in provinceList, fixed when the listener builds this adapter; only getItemsCount
     * uses it.
     */
    private final int provinceIndex;

    CityItemAdapter(ProvinceWheelListener provincewheellistener, List list, int j)
    {
        super();
        parent = provincewheellistener;
        provinceList = list;
        provinceIndex = j;
    }

    public View getEmptyItem(View view, ViewGroup viewgroup)
    {
        return null;
    }

    public View getItem(int i, View view, ViewGroup viewgroup)
    {
        TextView textview = new TextView(parent.activity.context);
        textview.setText(((AddressProvinceBean)provinceList.get(parent.activity.provinceIndex)).getCityList().get(i).getName());
        textview.setGravity(Gravity.CENTER_HORIZONTAL);
        textview.setTextSize(AppUtil.pxToDp(30));
        return textview;
    }

    public int getItemsCount()
    {
        return ((AddressProvinceBean)provinceList.get(provinceIndex)).getCityList().size();
    }

    public void registerDataSetObserver(DataSetObserver datasetobserver)
    {
    }

    public void unregisterDataSetObserver(DataSetObserver datasetobserver)
    {
    }
}
