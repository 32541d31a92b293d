/*
 * Confirms the province and city picked on the wheels. It hides the picker, stores both names on
 * the activity from the current provinceIndex and cityIndex, and shows them joined by one space.
 */
package cn.evranor.fruitmerchant.ui;

import android.view.View;

import cn.evranor.fruitmerchant.bean.AddressProvinceBean;

import java.util.List;

class ProvinceConfirmListener implements View.OnClickListener {
    final ProductEditActivity activity;
    private final List provinceList;

    ProvinceConfirmListener(ProductEditActivity productEditActivity, List list)
    {
        super();
        activity = productEditActivity;
        provinceList = list;
    }

	public void onClick(View view)
    {
        activity.pickerContainer.setVisibility(View.GONE);
        activity.provinceName = ((AddressProvinceBean)provinceList.get(activity.provinceIndex)).getName();
        activity.cityName = ((AddressProvinceBean)provinceList.get(activity.provinceIndex)).getCityList().get(activity.cityIndex).getName();
        // For a province named A and a city named B, the label reads "A B".
        activity.addressDisplay.setText((new StringBuilder()).append(activity.provinceName).append(" ").append(activity.cityName).toString());
    }
}
