/*
 * Recovers the login password by SMS code. sendCode asks the server to send a code to the typed
 * phone and, once it is sent, shows a countdown on the code button. commit checks the four fields
 * and sends the phone, the code and the encrypted new password to resetPassword. The code button
 * stays unclickable from the tap until the request fails or the countdown ends, and onDestroy
 * cancels the timer.
 */
package cn.evranor.fruitmerchant.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.CryptUtil;
import cn.evranor.fruitmerchant.util.ToastUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 找回登录密码：手机号、短信验证码、新密码
 */
public class MyPasswordOverFragment extends BaseFragment {

	@ViewInject(R.id.et_password_over_phone)
	EditText		phoneEt;
	@ViewInject(R.id.et_password_over_code)
	EditText		codeEt;
	@ViewInject(R.id.tv_password_over_get_code)
	TextView		getCodeTv;
	@ViewInject(R.id.et_password_over_pw)
	EditText		pwEt;
	@ViewInject(R.id.et_password_over_again_pw)
	EditText		againPwEt;
	@ViewInject(R.id.tv_password_over_commit)
	TextView		commitTv;

	private CountDownTimer	countDownTimer;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_my_password_over, container, false);
		ViewUtils.inject(this, view);
		// Both clickable views report to this fragment's onClick, which tells them apart by id.
		getCodeTv.setOnClickListener(this);
		commitTv.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_password_over_get_code:
			sendCode();
			break;
		case R.id.tv_password_over_commit:
			commit();
			break;
		default:
			break;
		}
	}

	private void sendCode() {
		String phone = phoneEt.getText().toString();
		// Only emptiness is checked here; the phone's format is not checked.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showShort("手机号为空");
			return;
		}
		// Disabled until the request fails or the countdown ends.
		getCodeTv.setClickable(false);
		// On success only the countdown starts; the button becomes clickable again through the
		// timer's onFinish.
		WholesalerService.getCode(phone, new JsonResponseHandler<String>(getActivity()) {

			@Override
			public void onRequestFailure() {
				resetCodeButton();
			}

			@Override
			public void onRequestSuccess() {
				ToastUtil.showShort("请求验证码成功");
				startCountDown();
			}
		});
	}

	/**
	 * 100 seconds, one tick a second, as on the register page.
	 */
	private void startCountDown() {
		// Kept in a field so that onDestroy can cancel it.
		countDownTimer = new CountDownTimer(1000 * 100, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Shows whole seconds left; for example, 99500 ms remaining shows 99.
				getCodeTv.setText(String.valueOf(millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				resetCodeButton();
			}
		};
		countDownTimer.start();
	}

	private void resetCodeButton() {
		// Puts the resource label back in place of the countdown digits.
		getCodeTv.setText(AppUtil.getString(R.string.password_over_get_code));
		getCodeTv.setClickable(true);
	}

	private void commit() {
		String phone = phoneEt.getText().toString();
		String code = codeEt.getText().toString();
		String password = pwEt.getText().toString();
		String confirmPassword = againPwEt.getText().toString();
		// Checks stop at the first empty or mismatched field. Both password fields use the same
		// 密码为空 toast, so the message does not say which one is empty.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showShort("手机号为空");
		} else if (TextUtils.isEmpty(code)) {
			ToastUtil.showShort("验证码为空");
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.showShort("密码为空");
		} else if (TextUtils.isEmpty(confirmPassword)) {
			ToastUtil.showShort("密码为空");
		} else if (!password.equals(confirmPassword)) {
			ToastUtil.showShort("前后密码不一致");
		} else {
			waitDialog.show();
			// Only the password is encrypted; the phone and the code are sent as typed.
			WholesalerService.resetPassword(phone, code, CryptUtil.encrypt(password), new JsonResponseHandler<String>(getActivity()) {

				@Override
				public void onRequestFailure() {
					waitDialog.dismiss();
				}

				@Override
				public void onRequestSuccess() {
					waitDialog.dismiss();
					ToastUtil.showShort("密码重置成功");
					// The screen closes only on success; after a failure the fields stay filled
					// for another try.
					getActivity().finish();
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when no code was ever sent. Cancelling stops further ticks from writing to the
		// button of a destroyed fragment.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
}
