/*
 * Shows the account balances and payee details stored by MyGetCashFragment and submits a
 * withdrawal request. onViewCreated wires the commit button and fills the read-only fields from
 * the shared bundle. commit checks the password, then the amount, and only then sends the amount
 * with the encrypted password. A successful request broadcasts BROADCAST_KEY_ACCOUNT_HAS_SET so
 * MyGetCashFragment reloads the account, then closes the activity.
 */
package cn.evranor.fruitmerchant.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.BaseApplication;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.bean.AccountInfoBean;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.BroadcastUtils;
import cn.evranor.fruitmerchant.util.CryptUtil;
import cn.evranor.fruitmerchant.util.ToastUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

/**
 * 快速提现申请
 * 
 */
public class MyGetCashFastFragment extends BaseFragment {
	@ViewInject(R.id.tv_account_new_money)
	TextView newTv;
	@ViewInject(R.id.tv_account_get_money)
	TextView ableTv;
	@ViewInject(R.id.tv_account_has_apply)
	TextView hasTv;
	@ViewInject(R.id.et_money_apply)
	EditText applyEt;
	@ViewInject(R.id.tv_bank_name)
	TextView bankNameTv;
	@ViewInject(R.id.tv_bank_apple)
	TextView bankApplyTv;
	@ViewInject(R.id.tv_bank_account)
	TextView bankAccountTv;
	@ViewInject(R.id.et_pw)
	EditText pwEt;
	@ViewInject(R.id.tv_commit_getcash)
	TextView commitTv;

	@Override
	public void initData() {
		// Without stored account info all fields stay blank; MyGetCashFragment only opens this
		// page once an account is set.
		if (BaseApplication.getGlobalBundle().containsKey(MyGetCashFragment.APPLICATION_BUNDLE_KEY_BANK_INFO)) {
			AccountInfoBean info = BaseApplication.getGlobalBundle().getParcelable(MyGetCashFragment.APPLICATION_BUNDLE_KEY_BANK_INFO);
			// The existing, withdrawable and already-requested amounts are each formatted with the
			// same yuan string resource.
			newTv.setText(AppUtil.getFormattedString(R.string.format_money_yuan, info.getExisting()));
			ableTv.setText(AppUtil.getFormattedString(R.string.format_money_yuan, info.getCould_apply()));
			hasTv.setText(AppUtil.getFormattedString(R.string.format_money_yuan, info.getHas_apply()));
			bankNameTv.setText(info.getBank_name());
			bankApplyTv.setText(info.getPayee_name());
			bankAccountTv.setText(info.getBank_account());
		}
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		final View v = inflater.inflate(R.layout.fragment_getcash_fast, container, false);
		ViewUtils.inject(this, v);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		commitTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commit();
			}
		});
		initData();
	}

	protected void commit() {
		String pw = pwEt.getText().toString();
		// The password is checked before the amount, so when both are empty only the password
		// prompt appears.
		if (TextUtils.isEmpty(pw)) {
			ToastUtil.showShort("请输入提现密码");
			return;
		}
		
		String applyMoney = applyEt.getText().toString();
		if (TextUtils.isEmpty(applyMoney)) {
			ToastUtil.showShort("请输入提现金额");
			return;
		}
		
		// The amount is compared as a number: 100 passes and 99.99 is rejected. Text that does not
		// parse as a number, such as a lone ".", is refused too.
		double amount;
		try {
			amount = Double.valueOf(applyMoney);
		} catch (NumberFormatException e) {
			ToastUtil.showShort("请输入正确的提现金额");
			return;
		}
		if (amount < 100) {
			ToastUtil.showShort("提现金额不小于100元");
			return;
		}
		
		waitDialog.show();
		// The amount is sent as the typed text, not the parsed value, so "100.50" goes out
		// unchanged; the password is sent only in encrypted form.
		WholesalerService.addIoRecord(applyMoney, CryptUtil.encrypt(pw), new JsonResponseHandler<String>(getActivity()) {

			@Override
			public void onRequestFailure() {
				waitDialog.hide();
			}

			@Override
			public void onRequestSuccess() {
				waitDialog.hide();
				ToastUtil.showShort("申请提现成功");
				// Makes MyGetCashFragment fetch the account again so its figures include this
				// request.
				BroadcastUtils.sendBroadcast(getActivity(), MyGetCashFragment.BROADCAST_KEY_ACCOUNT_HAS_SET);
				getActivity().finish();
			}
		});
	}

}
