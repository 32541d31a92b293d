/*
 * Shows the logged-in account's phone number from AccountManager, and opens the password page with
 * a reset title when the reset row is tapped. initView injects the annotated views, and
 * onViewCreated then calls initData, which needs them.
 */
package cn.evranor.fruitmerchant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.account.AccountManager;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.page.PageType;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.Navigator;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

public class MyAccountSafeFragment extends BaseFragment {

	@ViewInject(R.id.account_tv)
	TextView			accountTv;
	@ViewInject(R.id.reset_pw_rl)
	RelativeLayout	resetPwRl;

	@Override
	public void initData() {
		// When no one is logged in, the account text is left as the layout sets it.
		if (AccountManager.getInstance().isLogin(getActivity())) {
			accountTv.setText(AccountManager.getInstance().getLoginBean(getActivity()).getwTel());
		}
		resetPwRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// This screen always puts 3 under this key in the bundle for the GETCASH_PASSWORD
				// page.
				bundle.putInt("bundlekeypasswordkeytype", 3);
				Navigator.startPageWithTitle(getActivity(), AppUtil.getString(R.string.reset_pw_title), PageType.GETCASH_PASSWORD, bundle);

			}
		});

	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.my_account_safe_fragment, container, false);
		ViewUtils.inject(this, view);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initData();
	}
}
