/*
 * An order-collection list that passes status 2 to BaseOrderCollectListFragment.
 */
package cn.evranor.fruitmerchant.fragment;

public class OrderCollectHasFragment extends BaseOrderCollectListFragment {

	@Override
	protected int getOrderStatus() {
		return 2;
	}
}
