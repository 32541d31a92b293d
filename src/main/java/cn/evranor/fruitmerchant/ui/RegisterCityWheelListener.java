/*
 * Tracks the registration city wheel by storing the new position in activity.cityIndex, then
 * replacing the district adapter and returning the district wheel and districtIndex to 0.
 * cityIndex is set first because the new district adapter looks it up on every query.
 */
package cn.evranor.fruitmerchant.ui;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class RegisterCityWheelListener implements OnWheelChangedListener {
    final RegisterActivity activity;

    RegisterCityWheelListener(RegisterActivity registeractivity)
    {
        super();
        activity = registeractivity;
    }

    public void onChanged(WheelView wheelview, int i, int j)
    {
        activity.cityIndex = j;
        activity.districtWheel.setViewAdapter(new RegisterDistrictAdapter(this));
        activity.districtIndex = 0;
        activity.districtWheel.setCurrentItem(0);
    }
}
