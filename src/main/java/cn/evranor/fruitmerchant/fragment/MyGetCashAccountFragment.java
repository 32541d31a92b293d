/*
 * Lets the user edit the bank account that withdrawals are paid into. When the view is created, it
 * adds a save action to the host activity and fills the form from the account info that
 * MyGetCashFragment stored in the application-wide bundle. Tapping the bank row fetches the bank
 * list and shows it in a wheel picker; the picker's confirm button sets bankName. Tapping the
 * password row opens the withdrawal password page in a mode chosen by the account's flag. Saving
 * checks the form, refuses while the flag is 0, sends the update, and on success broadcasts
 * BROADCAST_KEY_ACCOUNT_HAS_SET so MyGetCashFragment reloads, then closes the activity.
 */
package cn.evranor.fruitmerchant.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.BaseApplication;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.bean.AccountInfoBean;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.page.PageType;
import cn.evranor.fruitmerchant.ui.SingleBackActivity;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.BroadcastUtils;
import cn.evranor.fruitmerchant.util.Navigator;
import cn.evranor.fruitmerchant.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * 提现账户设置
 * 
 */
public class MyGetCashAccountFragment extends BaseFragment {
	@ViewInject(R.id.tv_bank_name)
	TextView bankNameTv;
	@ViewInject(R.id.et_bank_account)
	EditText bankAccountEt;
	@ViewInject(R.id.et_bank_apply)
	EditText bankApllyEt;
	@ViewInject(R.id.et_bank_area)
	EditText bankAreaEt;
	@ViewInject(R.id.rl_bank_name)
	RelativeLayout bankNameRl;
	@ViewInject(R.id.rl_bank_pw)
	RelativeLayout pwRl;
	@ViewInject(R.id.wv_container)
	FrameLayout wvFl;
	@ViewInject(R.id.wv)
	WheelView wv;
	@ViewInject(R.id.tv_wv_cancel)
	TextView cancelWv;
	@ViewInject(R.id.tv_wv_vertify)
	TextView vertifyWv;

	/**
	 * Index of the wheel row currently selected. The wheel's change listener updates it, it is
	 * reset to 0 whenever a new list is shown, and the confirm button reads it.
	 */
	int bankIndex;
	/**
	 * The bank name that save() sends. It is set only from the stored account or from a confirmed
	 * wheel choice, so save() checks this field rather than the text view.
	 */
	String bankName;

	@Override
	public void initData() {
		// The fields stay blank when no account info is stored, for example before
		// MyGetCashFragment's load has finished.
		if (BaseApplication.getGlobalBundle().containsKey(MyGetCashFragment.APPLICATION_BUNDLE_KEY_BANK_INFO)) {
			AccountInfoBean info = BaseApplication.getGlobalBundle().getParcelable(MyGetCashFragment.APPLICATION_BUNDLE_KEY_BANK_INFO);
			bankNameTv.setText(info.getBank_name());
			bankName = info.getBank_name();
			bankApllyEt.setText(info.getPayee_name());
			bankAccountEt.setText(info.getBank_account());
			bankAreaEt.setText(info.getBank_area());
		}
	}
	
	private void initWheelView() {
		// The wheel, cancel and confirm views live in this picker layout, so injecting on it is
		// what binds wv, cancelWv and vertifyWv; they cannot be used until this runs.
		View contentView = AppUtil.inflate(getActivity(), R.layout.wheel_bank_picker, wvFl);
		ViewUtils.inject(this, contentView);
		// Clearing the container first means each opening of the picker replaces the previous
		// wheel instead of adding a second one.
		wvFl.removeAllViews();
		wvFl.addView(contentView);
	}
	
	final void save() {
		String bankAreaContent = bankAreaEt.getText().toString();
		String bankAccountApply = bankApllyEt.getText().toString();
		String bankAccountNum = bankAccountEt.getText().toString();
		// The checks run in form order and stop at the first empty field, so only one toast shows
		// at a time.
		if (TextUtils.isEmpty(bankName)) {
			ToastUtil.showShort("开户银行为空");
			return;
		}
		
		if (TextUtils.isEmpty(bankAreaContent)) {
			ToastUtil.showShort("银行地区为空");
			return;
		}
		
		if (TextUtils.isEmpty(bankAccountApply)) {
			ToastUtil.showShort("银行户名为空");
			return;
		}
		
		if (TextUtils.isEmpty(bankAccountNum)) {
			ToastUtil.showShort("银行账户为空");
			return;
		}
		
		AccountInfoBean accountInfoBean = BaseApplication.getGlobalBundle().getParcelable(MyGetCashFragment.APPLICATION_BUNDLE_KEY_BANK_INFO);
		// A flag of 0 stops the save with a prompt to set the withdrawal password first; a missing
		// entry or an empty flag lets the save go ahead.
		if (accountInfoBean != null && !TextUtils.isEmpty(accountInfoBean.getFlag()) && Integer.valueOf(accountInfoBean.getFlag()) == 0) {
			ToastUtil.showShort("请设置提现密码");
			return;
		}
		waitDialog.show();
		WholesalerService.updateAccount(bankName, bankAreaContent, bankAccountApply, bankAccountNum, new JsonResponseHandler<String>(getActivity()) {

			@Override
			public void onRequestFailure() {
				waitDialog.hide();
			}

			@Override
			public void onRequestSuccess() {
				waitDialog.hide();
				// MyGetCashFragment listens for this broadcast and reloads the account, so the
				// stored bundle entry picks up the new details.
				BroadcastUtils.sendBroadcast(getActivity(), MyGetCashFragment.BROADCAST_KEY_ACCOUNT_HAS_SET);
				ToastUtil.showShort("设置成功");
				getActivity().finish();
			}
		});
	}
	
	@Override
	protected void initActionBar() {
		// The cast requires the fragment to be hosted in a SingleBackActivity, whose action text
		// becomes the save button.
		SingleBackActivity mActivity = (SingleBackActivity) getActivity();
		mActivity.setActionText("保存", new OnClickListener() {

			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		final View v = inflater.inflate(R.layout.fragment_getcash_account, container, false);
		ViewUtils.inject(this, v);
		// The fragment itself handles these clicks in onClick below.
		bankNameRl.setOnClickListener(this);
		pwRl.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_bank_pw:
			AccountInfoBean info = BaseApplication.getGlobalBundle().getParcelable(MyGetCashFragment.APPLICATION_BUNDLE_KEY_BANK_INFO);
			// Nothing opens when the account info or its flag is missing.
			if (info != null && !TextUtils.isEmpty(info.getFlag())) {
				Bundle bundle = new Bundle();
				// Flag 0 opens the password page with type 1 and flag 1 with type 2; any other
				// flag opens it with an empty bundle.
				switch (Integer.valueOf(info.getFlag())) {
				case 0:
					bundle.putInt("bundlekeypasswordkeytype", 1);
					break;
				case 1:
					bundle.putInt("bundlekeypasswordkeytype", 2);
				default:
					break;
				}
				Navigator.startPageWithTitle(getActivity(), AppUtil.getString(R.string.title_getcash_password), PageType.GETCASH_PASSWORD, bundle);
			}
			break;
		case R.id.rl_bank_name:
			// The callback holds this fragment and hands the parsed list to dealBankList.
			WholesalerService.getBankList(new BankNameCallBack(this, getActivity()));
			break;
		default:
			break;
		}
	}
	
	class BankNameCallBack extends JsonResponseHandler<String> {
		
		final MyGetCashAccountFragment fragment;

		public BankNameCallBack(MyGetCashAccountFragment fragment,
				Context context) {
			super(context);
			this.fragment = fragment;
		}

		@Override
		public void onParseJson(String response, List<String> result) {
			// Expects the response's data field to be an array; each element is added as a string,
			// in order.
			JSONArray array = JSON.parseObject(response).getJSONArray("data");
			for (int i = 0; i < array.size(); i++) {
				result.add(array.getString(i));
			}
		}

		@Override
		public void onParseJsonSuccess(List<String> result) {
			fragment.dealBankList(result);
		}
	}
	
	public void dealBankList(final List<String> bankList) {
		// This must run first: it re-inflates the picker and rebinds wv and the two buttons, so
		// the listeners below attach to the new views.
		initWheelView();
		cancelWv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				wvFl.setVisibility(View.GONE);
			}
		});
		
		vertifyWv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With three banks and the wheel scrolled to the third row, bankIndex is 2, and
				// the third name becomes both the shown text and bankName.
				bankNameTv.setText(bankList.get(bankIndex));
				bankName = bankList.get(bankIndex);
				wvFl.setVisibility(View.GONE);
			}
		});
		wvFl.setVisibility(View.VISIBLE);
		// Tracks the selected row so the confirm button can read it without querying the wheel.
		wv.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				bankIndex = newValue;
			}
		});
		wv.setViewAdapter(new WheelViewAdapter() {
			
			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {
				
			}
			
			@Override
			public void registerDataSetObserver(DataSetObserver observer) {
			}
			
			@Override
			public View getItem(int index, View convertView, ViewGroup parent) {
				// A new TextView is built for each row; convertView is not reused.
				TextView tv = new TextView(getActivity());
				tv.setText(bankList.get(index));
				tv.setGravity(Gravity.CENTER_HORIZONTAL);
				tv.setTextSize(AppUtil.pxToDp(30));
				return tv;
			}
			
			@Override
			public int getItemsCount() {
				return bankList.size();
			}
			
			@Override
			public View getEmptyItem(View convertView, ViewGroup parent) {
				return null;
			}
		});
		// Resetting the index means confirming without scrolling picks the first bank, which
		// matches the fresh wheel.
		bankIndex = 0;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This runs after initView has injected the form views, which initData writes to.
		initActionBar();
		initData();
	}

}
