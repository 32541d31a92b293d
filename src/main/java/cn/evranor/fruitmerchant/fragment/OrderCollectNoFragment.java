/*
 * An order-collection list that passes status 1 to BaseOrderCollectListFragment.
 */
package cn.evranor.fruitmerchant.fragment;

public class OrderCollectNoFragment extends BaseOrderCollectListFragment {

	@Override
	protected int getOrderStatus() {
		return 1;
	}
}
