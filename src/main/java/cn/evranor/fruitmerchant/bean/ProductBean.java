/*
 * Holds one product from the server and carries it between screens as a Parcelable. writeToParcel
 * writes the twelve strings, then status, then select as an int. CREATOR reads the values back
 * into a bean built with the no-argument constructor. On reading, fields are assigned directly
 * rather than through the setters.
 */
package cn.evranor.fruitmerchant.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品Bean，商品列表（product_list）中的一项。 fastjson fills it through the no-argument
 * constructor and the setters; status and the String fields also travel through the parcel in
 * one fixed order.
 */
public class ProductBean implements Parcelable {
	private String product_id; // 商品ID
	private String product_name; // 商品名称
	/**
	 * Kept as the text received; nothing in this class parses it as a number.
	 */
	private String unit_price; // 单价
	/**
	 * Stored as one string; nothing here splits the three parts.
	 */
	private String product_unit; // 规格，三段以空格分隔
	private String avg_price; // 均价
	private String category; // 分类
	private String product; // 品名
	private String province; // 产地省份
	private String city; // 产地城市
	private String image; // 图片完整地址
	private String tel; // 联系电话
	private String description; // 商品简介
	private int status; // 状态：0 下架，1 上架

	/**
	 * Selection in the manage list. UI state only; it starts false and is parcelled too.
	 */
	private boolean select;

	/**
	 * Used by fastjson and by createFromParcel. All strings start null, status starts 0 (下架 by the
	 * field comment) and select starts false.
	 */
	public ProductBean() {
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getUnit_price() {
		return unit_price;
	}

	public String getProduct_unit() {
		return product_unit;
	}

	public String getAvg_price() {
		return avg_price;
	}

	public String getCategory() {
		return category;
	}

	public String getProduct() {
		return product;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getImage() {
		return image;
	}

	public String getTel() {
		return tel;
	}

	public String getDescription() {
		return description;
	}

	public int getStatus() {
		return status;
	}

	public boolean isSelect() {
		return select;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public void setUnit_price(String unit_price) {
		this.unit_price = unit_price;
	}

	public void setProduct_unit(String product_unit) {
		this.product_unit = product_unit;
	}

	public void setAvg_price(String avg_price) {
		this.avg_price = avg_price;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	@Override
	public int describeContents() {
		// 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel.
		dest.writeString(product_id);
		dest.writeString(product_name);
		dest.writeString(unit_price);
		dest.writeString(product_unit);
		dest.writeString(avg_price);
		dest.writeString(category);
		dest.writeString(product);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(image);
		dest.writeString(tel);
		dest.writeString(description);
		// status is written as an int, and select follows as 1 or 0 through writeInt.
		dest.writeInt(status);
		dest.writeInt(select ? 1 : 0);
	}

	/**
	 * Must be public, static and named CREATOR so that the platform can find it when it unparcels
	 * a ProductBean.
	 */
	public static final Parcelable.Creator<ProductBean> CREATOR = new Parcelable.Creator<ProductBean>() {
		@Override
		public ProductBean createFromParcel(Parcel source) {
			ProductBean bean = new ProductBean();
			// Each read must take the slot of the matching write. Shifting one read would move
			// every later value into the wrong field, for example the city text into image.
			bean.product_id = source.readString();
			bean.product_name = source.readString();
			bean.unit_price = source.readString();
			bean.product_unit = source.readString();
			bean.avg_price = source.readString();
			bean.category = source.readString();
			bean.product = source.readString();
			bean.province = source.readString();
			bean.city = source.readString();
			bean.image = source.readString();
			bean.tel = source.readString();
			bean.description = source.readString();
			bean.status = source.readInt();
			// Any non-zero int reads back as selected.
			bean.select = source.readInt() != 0;
			return bean;
		}

		@Override
		public ProductBean[] newArray(int size) {
			// Lets the platform build arrays of this type when it unparcels several beans.
			return new ProductBean[size];
		}
	};
}
