/*
 * Confirms a market choice. The string at selectedMarketIndex, which WheelIndexListener sets,
 * becomes both the market label and the stored market, and then the picker container is hidden.
 */
package cn.evranor.fruitmerchant.ui;

import android.view.View;

import java.util.List;

class SelectItemClickListener implements View.OnClickListener {
    SelectItemClickListener(RegisterActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        activity.marketText.setText((CharSequence) items.get(activity.selectedMarketIndex));
        activity.market = (String) items.get(activity.selectedMarketIndex);
        activity.addressPickerContainer.setVisibility(View.GONE);
    }

    final RegisterActivity activity;
    private final List items;
}
