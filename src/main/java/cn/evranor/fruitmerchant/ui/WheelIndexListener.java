/*
 * Records a wheel's new position in the registration screen's selectedMarketIndex, which
 * SelectItemClickListener reads when the choice is confirmed.
 */
package cn.evranor.fruitmerchant.ui;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class WheelIndexListener implements OnWheelChangedListener {
    WheelIndexListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.selectedMarketIndex = newValue;
    }

    final RegisterActivity activity;
}
