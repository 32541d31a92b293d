/*
 * Reacts to the province wheel on the edit screen by recording the new position and giving the
 * city wheel a fresh adapter for that province.
 */
package cn.evranor.fruitmerchant.ui;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class ProvinceWheelListener implements OnWheelChangedListener {
    final ProductEditActivity activity;
    private final List provinceList;

    ProvinceWheelListener(ProductEditActivity productEditActivity, List list)
    {
        super();
        activity = productEditActivity;
        provinceList = list;
    }

    public void onChanged(WheelView wheelview, int i, int j)
    {
        activity.provinceIndex = j;
        activity.cityWheel.setViewAdapter(new CityItemAdapter(this, provinceList, j));
        // Resetting to 0 keeps cityIndex valid for the new, possibly shorter, city list that
        // ProvinceConfirmListener reads.
        activity.cityWheel.setCurrentItem(0);
        activity.cityIndex = 0;
    }
}
