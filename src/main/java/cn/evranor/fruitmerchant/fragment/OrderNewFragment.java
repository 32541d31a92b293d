/*
 * An order list for status 7, the status the detail screen offers shipment for. It reports to
 * MainActivity by broadcast whether new orders are present.
 */
package cn.evranor.fruitmerchant.fragment;

import android.content.Intent;

import cn.evranor.fruitmerchant.ui.MainActivity;

public class OrderNewFragment extends BaseOrderListFragment {

    @Override
    protected int getOrderStatus() {
        return 7;
    }

    @Override
    protected void notifyHasOrder(boolean newOrder) {
        Intent intent = new Intent();
        intent.putExtra(MainActivity.ORDER_NOTIFY_BOOLEAN_KEY, newOrder);
        intent.setAction(MainActivity.ORDER_NOTIFY_KEY);
        getActivity().sendBroadcast(intent);
    }
}
