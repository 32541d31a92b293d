/*
 * Resets the dependent wheels when the registration province wheel moves. The new position becomes
 * provinceIndex, the city and district wheels get fresh adapters, and both indices and wheels go
 * back to 0.
 */
package cn.evranor.fruitmerchant.ui;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class RegisterProvinceWheelListener implements OnWheelChangedListener {
    final RegisterActivity activity;

    RegisterProvinceWheelListener(RegisterActivity registeractivity)
    {
        super();
        activity = registeractivity;
    }

    public void onChanged(WheelView wheelview, int i, int j)
    {
        activity.provinceIndex = j;
        activity.cityWheel.setViewAdapter(new RegisterCityItemAdapter(this));
        // cityIndex must be 0 before the district adapter is created, because that adapter reads
        // it on each lookup.
        activity.cityIndex = 0;
        activity.cityWheel.setCurrentItem(0);
        activity.districtWheel.setViewAdapter(new RegisterDistrictItemAdapter(this));
        activity.districtIndex = 0;
        activity.districtWheel.setCurrentItem(0);
    }
}
