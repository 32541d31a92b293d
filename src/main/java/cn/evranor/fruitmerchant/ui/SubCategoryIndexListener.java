/*
 * Records the second category wheel's new position in the product edit screen's cityIndex, which
 * CategoryConfirmClickListener reads to pick the child name.
 */
package cn.evranor.fruitmerchant.ui;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class SubCategoryIndexListener implements OnWheelChangedListener {
    SubCategoryIndexListener(ProductEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.cityIndex = newValue;
    }

    final ProductEditActivity activity;
}
