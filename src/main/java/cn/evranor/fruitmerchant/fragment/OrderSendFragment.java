/*
 * An order list that passes status 2 to BaseOrderListFragment.
 */
package cn.evranor.fruitmerchant.fragment;

public class OrderSendFragment extends BaseOrderListFragment {

	@Override
	protected int getOrderStatus() {
		return 2;
	}
}
