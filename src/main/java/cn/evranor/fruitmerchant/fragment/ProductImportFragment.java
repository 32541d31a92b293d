/*
 * Lists product templates from the server and imports the ones the user selects. initData requests
 * the templates through ProductMouldListCallBack, which fills list and calls dealListView. The
 * action-bar button selects or clears every row, and the confirm button sends the selected ids.
 * ProductMouldImportCallBack then broadcasts a refresh for the product list and closes the
 * activity.
 */
package cn.evranor.fruitmerchant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.evranor.fruitmerchant.adapter.BaseListAdapter;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.base.ViewHolder;
import cn.evranor.fruitmerchant.bean.ProductMouldBean;
import cn.evranor.fruitmerchant.listitem.ProductImportHolder;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.ToastUtil;
import cn.evranor.fruitmerchant.ui.SingleBackActivity;

import java.util.List;

public class ProductImportFragment extends BaseFragment {
	List<ProductMouldBean> list;
	BaseListAdapter<ProductMouldBean> adapter;
	private ListView listView;
	private TextView vertifyImportTv;
	/**
	 * Flipped by each select-all tap; the next tap selects every row when it is false and clears
	 * every row when it is true.
	 */
	public boolean isHasSelectAll = false; // 是否全已选（可双向选中和取消）

	@Override
	protected void initActionBar() {
		((SingleBackActivity) getActivity()).setActionText(
				AppUtil.getString(cn.evranor.fruitmerchant.R.string.select_all),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (list == null || (list != null && list.size() == 0)) {
							return;
						}
						if (!isHasSelectAll) {
							for (int i = 0; i < list.size(); i++) {
								if (!list.get(i).isSelect()) {
									list.get(i).setSelect(true);
								}
							}
							isHasSelectAll = true;
						} else {
							for (int i = 0; i < list.size(); i++) {
								list.get(i).setSelect(false);
							}
							isHasSelectAll = false;
						}
						// The guard above ensures list is non-empty, so dealListView has already
						// built the adapter before this runs.
						adapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	public void initData() {
		pageView.setState(0);
		// Tapping the page view requests the templates again, giving a retry after a failure.
		pageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pageView.setState(0);
				WholesalerService.getProductTemplate(new ProductMouldListCallBack(ProductImportFragment.this, getActivity()));
			}
		});
		WholesalerService.getProductTemplate(new ProductMouldListCallBack(this,getActivity()));
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(cn.evranor.fruitmerchant.R.layout.frg_product_import, container, false);
		listView = (ListView) view.findViewById(cn.evranor.fruitmerchant.R.id.lv_layout_common);
		vertifyImportTv = (TextView) view
				.findViewById(cn.evranor.fruitmerchant.R.id.tv_product_import_vertify);
		vertifyImportTv.setOnClickListener(this);
		
		listView.setDividerHeight(0);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case cn.evranor.fruitmerchant.R.id.tv_product_import_vertify:
			dealVertify();
			break;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initActionBar();
		initData();
	}

	/**
	 * 确认导入
	 * 
	 */
	private void dealVertify() {
		if (list == null || (list != null && list.size() == 0)) {
			return;
		}
		StringBuilder idBuilder = new StringBuilder();
		for (ProductMouldBean p : list) {
			// 把选中的商品的id加起来
			if (p.isSelect()) {
				idBuilder.append(p.getProduct_id()).append(",");
			}
		}
		// With no template selected, a toast appears and no request is sent.
		if (idBuilder.length() == 0) {
			ToastUtil.showShort("选择要导入的商品");
			return;
		}
		// Selected template ids are joined by commas and the last comma is dropped, so ids 3 and 8
		// become "3,8".
		idBuilder.deleteCharAt(idBuilder.length() - 1);
		waitDialog.show();
		WholesalerService.importProductTemplate(idBuilder.toString(),
				new ProductMouldImportCallBack(this, getActivity()));
	}

	/**
	 * 处理列表
	 * 
	 */
	final void dealListView() {
		// list must already be set; ProductMouldListCallBack assigns it just before calling this.
		if (list.size() == 0) {
			pageView.showEmpty("模板商品数据为空");
		} else {
			pageView.hide();
			// 设置适配器
			adapter = new BaseListAdapter<ProductMouldBean>(list) {

				@Override
				public ViewHolder<ProductMouldBean> getBaseHolder(
						ViewGroup viewGroup) {
					return new ProductImportHolder(getActivity(), viewGroup,ProductImportFragment.this);
				}
			};
			listView.setAdapter(adapter);
		}
	}

}
