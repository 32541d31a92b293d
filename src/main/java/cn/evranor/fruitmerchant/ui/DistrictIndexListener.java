/*
 * Records the district wheel's new position in the registration screen's districtIndex, which
 * AddressConfirmClickListener reads to pick the district name.
 */
package cn.evranor.fruitmerchant.ui;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DistrictIndexListener implements OnWheelChangedListener {
    DistrictIndexListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.districtIndex = newValue;
    }

    final RegisterActivity activity;
}
