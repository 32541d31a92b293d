/*
 * Parcelable holder for nine account and bank fields, all strings, so it can travel in an Intent
 * or Bundle. writeToParcel and CREATOR must handle the fields in exactly the same order, because a
 * parcel stores values by position, not by name.
 */
package cn.evranor.fruitmerchant.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfoBean implements Parcelable {
	/**
	 * Fields are package-private so CREATOR can fill them directly without the setters.
	 */
	String wId;
	String existing;
	String bank_name;
	String bank_area;
	String payee_name;
	String bank_account;
	String flag;
	String has_apply;
	String could_apply;

	public String getBank_account() {
		return bank_account;
	}

	public String getBank_area() {
		return bank_area;
	}

	public String getBank_name() {
		return bank_name;
	}

	public String getCould_apply() {
		return could_apply;
	}

	public String getExisting() {
		return existing;
	}

	public String getFlag() {
		return flag;
	}

	public String getHas_apply() {
		return has_apply;
	}

	public String getPayee_name() {
		return payee_name;
	}

	public String getwId() {
		return wId;
	}

	public void setBank_account(String bank_account) {
		this.bank_account = bank_account;
	}

	public void setBank_area(String bank_area) {
		this.bank_area = bank_area;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public void setCould_apply(String could_apply) {
		this.could_apply = could_apply;
	}

	public void setExisting(String existing) {
		this.existing = existing;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setHas_apply(String has_apply) {
		this.has_apply = has_apply;
	}

	public void setPayee_name(String payee_name) {
		this.payee_name = payee_name;
	}

	public void setwId(String wId) {
		this.wId = wId;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is wId, existing, bank_name, bank_area, payee_name, bank_account, flag,
		// has_apply, could_apply. A new field must be appended here and read at the same position
		// in createFromParcel.
		dest.writeString(wId);
		dest.writeString(existing);
		dest.writeString(bank_name);
		dest.writeString(bank_area);
		dest.writeString(payee_name);
		dest.writeString(bank_account);
		dest.writeString(flag);
		dest.writeString(has_apply);
		dest.writeString(could_apply);
	}

	public static final Parcelable.Creator<AccountInfoBean> CREATOR = new Parcelable.Creator<AccountInfoBean>() {
		@Override
		public AccountInfoBean createFromParcel(Parcel source) {
			AccountInfoBean info = new AccountInfoBean();
			// Fields are read back in write order. Reading one out of place shifts every later
			// value, so bank_area would receive the payee name.
			info.wId = source.readString();
			info.existing = source.readString();
			info.bank_name = source.readString();
			info.bank_area = source.readString();
			info.payee_name = source.readString();
			info.bank_account = source.readString();
			info.flag = source.readString();
			info.has_apply = source.readString();
			info.could_apply = source.readString();

			return info;
		}

		@Override
		public AccountInfoBean[] newArray(int size) {
			// The platform uses this when unparcelling arrays; the slots start as null.
			return new AccountInfoBean[size];
		}
	};
}
