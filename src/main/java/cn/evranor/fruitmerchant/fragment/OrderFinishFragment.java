/*
 * An order list that passes status 3 to BaseOrderListFragment.
 */
package cn.evranor.fruitmerchant.fragment;

/**
 * <p>Description: 交易完成</p>
 */
public class OrderFinishFragment extends BaseOrderListFragment {

	@Override
	protected int getOrderStatus() {
		return 3;
	}
}
