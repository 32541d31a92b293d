/*
 * Keeps activity.cityIndex equal to the city wheel's new position j; the old position i is not
 * used.
 */
package cn.evranor.fruitmerchant.ui;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class CityWheelListener implements OnWheelChangedListener {
    final ProductEditActivity activity;

    CityWheelListener(ProductEditActivity productEditActivity)
    {
        super();
        activity = productEditActivity;
    }

    public void onChanged(WheelView wheelview, int i, int j)
    {
        activity.cityIndex = j;
    }
}
