/*
 * Confirms the address wheels on the registration screen: it reads the province, city and district
 * names at the activity's three stored indices, stores them in the area fields, shows them joined
 * with no separator, and hides the picker.
 */
package cn.evranor.fruitmerchant.ui;

import android.text.TextUtils;
import android.view.View;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.util.AppUtil;

class AddressConfirmClickListener implements View.OnClickListener {
    AddressConfirmClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.areaProvince = activity.provinces.get(activity.provinceIndex).getName();
        activity.areaCity = activity.provinces.get(activity.provinceIndex).getCityList().get(activity.cityIndex).getName();
        activity.areaDistrict = activity.provinces.get(activity.provinceIndex).getCityList().get(activity.cityIndex).getDistrictList().get(activity.districtIndex).getName();
        activity.areaText.setText(activity.areaProvince + activity.areaCity + activity.areaDistrict);
        activity.addressPickerContainer.setVisibility(View.GONE);
        // Changing the area clears any market already chosen and puts the select prompt back on
        // the market label.
        if(!TextUtils.isEmpty(activity.market)) {
            activity.market = null;
            activity.marketText.setText(AppUtil.getString(R.string.register_step_2_status_select));
        }
    }

    final RegisterActivity activity;
}
