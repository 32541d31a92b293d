/*
 * Edits four carriage values and fills them from a string array passed in the arguments. On the
 * action button it checks that no field is empty, broadcasts the values as an array and closes the
 * host activity. onViewCreated reads the array before initActionBar, so the fields can be
 * prefilled.
 */
package cn.evranor.fruitmerchant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.ui.SingleBackActivity;
import cn.evranor.fruitmerchant.util.ToastUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

public class MyCarriageRuleFragment extends BaseFragment {

	@ViewInject(R.id.distance_near_et)
	EditText				distanceNearEt;
	@ViewInject(R.id.money_near_et)
	EditText				moneyNearEt;
	@ViewInject(R.id.point_et)
	EditText				pointEt;
	@ViewInject(R.id.money_far_et)
	EditText				moneyFarEt;
	/**
	 * 原有的规则
	 */
	private String[]		hasRules;

	/**
	 * Used both as the argument key for the existing rules and as the extra key of the outgoing
	 * broadcast.
	 */
	public static String	BUNDLE_KEY_RULES	= "bundlekeyrulesdailai";

	@Override
	public void initData() {
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.my_carriage_rule_fragment, container, false);
		ViewUtils.inject(this, view);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			hasRules = bundle.getStringArray(BUNDLE_KEY_RULES);

		}
		initActionBar();
		initData();
	}

	/**
	 * 提交数据
	 */
	final void commit() {
		String distanceNear = distanceNearEt.getText().toString();// 近距离
		String moneyNear = moneyNearEt.getText().toString();// 近距离运费
		String pointStr = pointEt.getText().toString();// 起送点
		String moneyFar = moneyFarEt.getText().toString();// 远距离运费
		// Fields are checked in this order, and only the first empty one is toasted, with nothing
		// sent; text of only spaces is not empty and passes.
		if (TextUtils.isEmpty(distanceNear)) {
			ToastUtil.showShort("近距离为空");
		} else if (TextUtils.isEmpty(moneyNear)) {
			ToastUtil.showShort("近距离运费为空");
		} else if (TextUtils.isEmpty(pointStr)) {
			ToastUtil.showShort("起送点为空");
		} else if (TextUtils.isEmpty(moneyFar)) {
			ToastUtil.showShort("远距离运费为空");
		} else {
			// Indexes 0 to 3 hold the fields in the same order initActionBar reads them back;
			// index 4 is left null.
			String[] rules = new String[5];
			rules[0] = distanceNear;
			rules[1] = moneyNear;
			rules[2] = pointStr;
			rules[3] = moneyFar;

			Intent intent = new Intent();
			intent.setAction("broadcastkeygetdataregister");
			intent.putExtra(BUNDLE_KEY_RULES, rules);
			// The broadcast is sent through the activity before finish closes it.
			getActivity().sendBroadcast(intent);
			getActivity().finish();

		}
	}

	@Override
	protected void initActionBar() {
		((SingleBackActivity) getActivity()).setActionText("确定", new OnClickListener() {

			@Override
			public void onClick(View v) {
				commit();

			}
		});
		// A passed array needs at least four entries, in the same order commit writes them.
		if (hasRules != null) {
			distanceNearEt.setText(hasRules[0]);
			moneyNearEt.setText(hasRules[1]);
			pointEt.setText(hasRules[2]);
			moneyFarEt.setText(hasRules[3]);
		}
	}
}
