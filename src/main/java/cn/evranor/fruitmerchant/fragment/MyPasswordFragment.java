/*
 * One screen handles three password forms, picked by an int argument. The action-bar 保存 button
 * runs commit, which checks the fields in a fixed order and stops at the first problem with a
 * toast. It then sends the encrypted new password through WholesalerService. A login reset also
 * writes the new encrypted value into the saved LoginBean, and a withdrawal-password change sends
 * a broadcast so that the cash page reloads.
 */
package cn.evranor.fruitmerchant.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.account.AccountManager;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.bean.LoginBean;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.ui.SingleBackActivity;
import cn.evranor.fruitmerchant.util.BroadcastUtils;
import cn.evranor.fruitmerchant.util.CryptUtil;
import cn.evranor.fruitmerchant.util.ToastUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 密码设置：1 设置提现密码，2 修改提现密码，3 重置登录密码
 */
public class MyPasswordFragment extends BaseFragment {

	/**
	 * Int argument with the page type; MyGetCashAccountFragment and MyAccountSafeFragment put it.
	 */
	public static final String	BUNDLE_KEY_PASSWORD_TYPE	= "bundlekeypasswordkeytype";

	@ViewInject(R.id.ll_password_old)
	LinearLayout				oldLl;
	@ViewInject(R.id.et_password_old)
	EditText					oldEt;
	@ViewInject(R.id.et_password_new1)
	EditText					newEt;
	@ViewInject(R.id.et_password_new2)
	EditText					againEt;

	/**
	 * Any type other than 1 and 3 (an empty bundle gives 0) is handled as 2, with the old password.
	 */
	private int					type;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_my_password, container, false);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			type = bundle.getInt(BUNDLE_KEY_PASSWORD_TYPE);
		}
		// A first withdrawal password has no old one.
		if (type == 1) {
			oldLl.setVisibility(View.GONE);
		}
		// Runs after type is set. The hosting activity must be a SingleBackActivity, or the cast
		// in initActionBar throws.
		initActionBar();
	}

	@Override
	protected void initActionBar() {
		((SingleBackActivity) getActivity()).setActionText("保存", new OnClickListener() {

			@Override
			public void onClick(View v) {
				commit();
			}
		});
	}

	final void commit() {
		String oldPw = oldEt.getText().toString();
		String newPw = newEt.getText().toString();
		String againPw = againEt.getText().toString();
		// The checks run in this order, so only the first failure is shown; for example, both new
		// fields empty shows only 新密码为空. Every type except 1 requires the old password.
		if (type != 1 && TextUtils.isEmpty(oldPw)) {
			ToastUtil.showShort("原密码为空");
		} else if (TextUtils.isEmpty(newPw)) {
			ToastUtil.showShort("新密码为空");
		} else if (TextUtils.isEmpty(againPw)) {
			ToastUtil.showShort("确认密码为空");
		} else if (!newPw.equals(againPw)) {
			ToastUtil.showShort("前后密码不一致");
		} else if (type == 3) {
			resetLoginPassword(oldPw, newPw);
		} else {
			modifyApplyPassword(oldPw, newPw);
		}
	}

	/**
	 * The server keeps no old-password check for this call, so the old one is compared with the
	 * encrypted password stored at login.
	 */
	private void resetLoginPassword(String oldPw, String newPw) {
		final LoginBean bean = AccountManager.getInstance().getLoginBean(getActivity());
		// A missing saved login is reported the same way as a wrong old password.
		if (bean == null || !CryptUtil.encrypt(oldPw).equals(bean.getPasswd())) {
			ToastUtil.showShort("原密码错误");
			return;
		}
		// Encrypted once, so the same text is sent to the server and later saved.
		final String passwd = CryptUtil.encrypt(newPw);
		waitDialog.show();
		WholesalerService.updateWholesalerPasswd(passwd, new JsonResponseHandler<String>(getActivity()) {

			@Override
			public void onRequestFailure() {
				waitDialog.dismiss();
			}

			@Override
			public void onRequestSuccess() {
				waitDialog.dismiss();
				// Saving the new value keeps the next old-password comparison in step with what
				// the server now holds.
				bean.setPasswd(passwd);
				AccountManager.getInstance().saveLoginBean(getActivity(), bean);
				ToastUtil.showShort("修改成功");
				getActivity().finish();
			}
		});
	}

	private void modifyApplyPassword(String oldPw, String newPw) {
		// A first password has no old one, so an empty string is sent in its place.
		String oldPasswd = type == 1 ? "" : CryptUtil.encrypt(oldPw);
		waitDialog.show();
		WholesalerService.modifyApplyPasswd(CryptUtil.encrypt(newPw), oldPasswd, new JsonResponseHandler<String>(getActivity()) {

			@Override
			public void onRequestFailure() {
				waitDialog.dismiss();
			}

			@Override
			public void onRequestSuccess() {
				waitDialog.dismiss();
				// MyGetCashFragment fetches the account again, so the password flag is updated.
				BroadcastUtils.sendBroadcast(getActivity(), MyGetCashFragment.BROADCAST_KEY_ACCOUNT_HAS_SET);
				// The toast depends on type: 1 gives 设置成功, any other value gives 修改成功.
				ToastUtil.showShort(type == 1 ? "设置成功" : "修改成功");
				getActivity().finish();
			}
		});
	}
}
