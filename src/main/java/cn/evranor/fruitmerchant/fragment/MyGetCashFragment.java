/*
 * Entry screen for withdrawals: it loads the account info from the server and keeps it in the
 * application-wide bundle under APPLICATION_BUNDLE_KEY_BANK_INFO, where the account and
 * fast-withdrawal pages read it. Three rows open the account setup, fast withdrawal and record
 * pages; fast withdrawal opens only once a bank account is stored. A receiver registered in
 * onViewCreated reloads the info whenever another page broadcasts BROADCAST_KEY_ACCOUNT_HAS_SET.
 * onDestroy removes the bundle entry and unregisters the receiver.
 */
package cn.evranor.fruitmerchant.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.BaseApplication;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.bean.AccountInfoBean;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.page.PageType;
import cn.evranor.fruitmerchant.util.BroadcastUtils;
import cn.evranor.fruitmerchant.util.Navigator;
import cn.evranor.fruitmerchant.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

/**
 * 我要提现
 * 
 */
public class MyGetCashFragment extends BaseFragment {
	/**
	 * The account and fast-withdrawal pages send this action after a successful request; receiving
	 * it triggers a reload.
	 */
	public static final String BROADCAST_KEY_ACCOUNT_HAS_SET = "broadcastkeyaccounthaset";
	@ViewInject(R.id.rl_account_set)
	RelativeLayout accountRl;
	@ViewInject(R.id.rl_fast_getcash)
	RelativeLayout fastRl;
	@ViewInject(R.id.rl_getcash_record)
	RelativeLayout recordRl;
	
	/**
	 * Key of the stored AccountInfoBean. The entry lasts only as long as this fragment, because
	 * onDestroy removes it.
	 */
	public static final String APPLICATION_BUNDLE_KEY_BANK_INFO = "applicationbundlekeybankinfo";
	
	private AccountSetReceiver receiver;

	@Override
	public void initData() {
		waitDialog.show();
		WholesalerService.getAccount(new JsonResponseHandler<AccountInfoBean>(getActivity()) {

			@Override
			public void onParseJson(String response, List<AccountInfoBean> result) {
				// Parses data.account_info into a single bean, so the list holds exactly one
				// element for onParseJsonSuccess.
				result.add(JSON.parseObject(response).getJSONObject("data").getObject("account_info", AccountInfoBean.class));
			}

			@Override
			public void onParseJsonSuccess(List<AccountInfoBean> result) {
				waitDialog.hide();
				// Overwrites any earlier entry, so after a reload the other pages see the latest
				// account.
				BaseApplication.getGlobalBundle().putParcelable(APPLICATION_BUNDLE_KEY_BANK_INFO, result.get(0));
			}
		});
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.fragment_getcash, container, false);
		ViewUtils.inject(this, v);
		accountRl.setOnClickListener(this);
		fastRl.setOnClickListener(this);
		recordRl.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_account_set:
			Navigator.startPage(getActivity(), PageType.GETCASH_ACCOUNT, null);
			break;
		case R.id.rl_fast_getcash:
			// Tapping fast withdrawal before the load completes shows the prompt, because no info
			// is stored yet.
			if (isHasSetAccount()) {
				Navigator.startPage(getActivity(), PageType.GETCASH_FAST, null);
			} else {
				ToastUtil.showShort("请先设置账户信息");
			}
			break;
		case R.id.rl_getcash_record:
			Navigator.startPage(getActivity(), PageType.GETCASH_RECORD, null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (BaseApplication.getGlobalBundle().containsKey(APPLICATION_BUNDLE_KEY_BANK_INFO)) {
			BaseApplication.getGlobalBundle().remove(APPLICATION_BUNDLE_KEY_BANK_INFO);
		}
		BroadcastUtils.unregisterReceiver(getActivity(), receiver);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The receiver is registered before the first load so a broadcast can start a reload at
		// any later point.
		receiver = new AccountSetReceiver(this);
		BroadcastUtils.registerReceiver(getActivity(), receiver, BROADCAST_KEY_ACCOUNT_HAS_SET);
		initData();
	}
	
	private boolean isHasSetAccount() {
		boolean hasSetAccount = false;
		if (BaseApplication.getGlobalBundle().containsKey(APPLICATION_BUNDLE_KEY_BANK_INFO)) {
			AccountInfoBean info = BaseApplication.getGlobalBundle().getParcelable(APPLICATION_BUNDLE_KEY_BANK_INFO);
			// Only a null account number counts as unset; an empty string passes.
			hasSetAccount = info != null && info.getBank_account() != null;
		}
		return hasSetAccount;
	}
	
	class AccountSetReceiver extends BroadcastReceiver {
		
		final MyGetCashFragment fragment;

		AccountSetReceiver(MyGetCashFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Re-runs the same load as on view creation, replacing the stored info.
			fragment.initData();
		}
	}

}
