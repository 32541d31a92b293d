/*
 * Reacts to the top-level category wheel on the product edit screen. It stores the new index,
 * gives the second wheel a fresh adapter over that category's children, and resets that wheel to
 * its first child.
 */
package cn.evranor.fruitmerchant.ui;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class CategoryWheelListener implements OnWheelChangedListener {
    CategoryWheelListener(ProductEditActivity activity, List categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.provinceIndex = newValue;
        activity.cityWheel.setViewAdapter(new NestedCategoryWheelAdapter(this, categories));
        activity.cityWheel.setCurrentItem(0);
        activity.cityIndex = 0;
    }

    final ProductEditActivity activity;
    private final List categories;
}
