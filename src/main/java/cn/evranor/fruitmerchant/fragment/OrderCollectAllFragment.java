/*
 * An order-collection list that passes status 12 to BaseOrderCollectListFragment.
 */
package cn.evranor.fruitmerchant.fragment;

public class OrderCollectAllFragment extends BaseOrderCollectListFragment {

	@Override
	protected int getOrderStatus() {
		return 12;
	}
}
