/*
 * Lets a merchant create a product or edit an existing one. When the intent carries a product id,
 * the fields are filled from a parceled product, and saving updates that product instead of adding
 * a new one. An image is taken from the camera or gallery, cropped in TailorActivity and uploaded.
 * This runs as a fixed chain of request codes: the camera or gallery result starts the crop, and
 * the crop result starts the upload. The category and address choices share one two-wheel picker
 * overlay, rebuilt each time it opens. Network and loader results return through small callback
 * objects built with this activity.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.account.ImageLoader;
import cn.evranor.fruitmerchant.base.BaseActivity;
import cn.evranor.fruitmerchant.bean.AddressProvinceBean;
import cn.evranor.fruitmerchant.bean.ProductBean;
import cn.evranor.fruitmerchant.bean.ProductCatagoryBean;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.network.client.ImageUploader;
import cn.evranor.fruitmerchant.ui.dialog.ListOptionDialog;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.FileUtil;
import cn.evranor.fruitmerchant.util.Navigator;
import cn.evranor.fruitmerchant.util.ToastUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

import kankan.wheel.widget.WheelView;

public class ProductEditActivity extends BaseActivity {
	/**
	 * A non-null value under this key turns on edit mode: the delete row is shown and submitting
	 * calls updateProduct instead of addProduct.
	 */
	public static String PRODUCT_ID_EXTRA	= "intentkeyproductidkey";
	/**
	 * Key of a Bundle extra; the product is read from inside that Bundle under BUNDLE_PRODUCT_KEY,
	 * so callers must nest it rather than put the parcelable on the intent directly.
	 */
	public static String PRODUCT_BEAN_EXTRA	= "intentkeyproductbean";
	public static String BUNDLE_PRODUCT_KEY	= "bundlekeyproductbean"; 
	
	/**
	 * Request codes that onActivityResult uses to route camera, gallery and crop results into the
	 * next step of the image chain.
	 */
	private static final int REQUEST_GALLERY = 444;
	private static final int REQUEST_CAMERA = 222;
	private static final int REQUEST_TAILOR = 333;
	
	private final int REQUEST_CAMERA_PLACEHOLDER = 110;
	private final int REQUEST_CROP_PLACEHOLDER = 120;
	private final int REQUEST_PICK = 444;
	
	/**
	 * Null or empty means a new product; it is set only from the intent in initData.
	 */
	private String productId;
	
	/**
	 * Kept across the camera round trip because the capture intent writes to a file instead of
	 * returning data, so onActivityResult finds the photo by this name.
	 */
	private String photoFileName;
	private String imagePath;
	String tailoredImageUri;
	
	@ViewInject(R.id.titlebar_btn_back)
	ImageButton backButton;
	@ViewInject(R.id.titlebar_text_title)
	TextView titleText;
	@ViewInject(R.id.product_edit_save)
	TextView addImageButton;
	@ViewInject(R.id.product_edit_image)
	ImageView imageView;
	
	@ViewInject(R.id.product_edit_name)
	EditText nameEdit;
	
	@ViewInject(R.id.product_edit_nm)
	EditText spec1Edit;
	@ViewInject(R.id.product_edit_kg)
	EditText spec2Edit;
	@ViewInject(R.id.product_edit_kg_price)
	EditText spec3Edit;
	
	@ViewInject(R.id.product_edit_price)
	EditText priceEdit;
	@ViewInject(R.id.product_edit_pan_price)
	EditText avgPriceEdit;
	@ViewInject(R.id.product_edit_telephone)
	EditText telEdit;
	@ViewInject(R.id.product_edit_description)
	EditText descriptionEdit;
	@ViewInject(R.id.product_edit_image_choose)
	RelativeLayout categoryLayout;
	
	@ViewInject(R.id.product_edit_product_type_display)
	TextView categoryDisplay;
	@ViewInject(R.id.product_edit_type_layout)
	RelativeLayout addressLayout;
	
	@ViewInject(R.id.product_edit_address_display)
	TextView addressDisplay;
	
	/**
	 * Visible only in edit mode, where a click opens the dialog from OptionDialogOpener.
	 */
	@ViewInject(R.id.product_edit_delete_layout)
	RelativeLayout deleteLayout;
	@ViewInject(R.id.product_edit_status)
	TextView statusText;
	
	@ViewInject(R.id.product_edit_choose_image)
	TextView previewButton;
	@ViewInject(R.id.product_edit_product_type_text)
	TextView saveButton;
	
	@ViewInject(R.id.picker_container)
	FrameLayout pickerContainer;
	@ViewInject(R.id.address_cancel)
	TextView cancelPickerText;
	/**
	 * Both wheels are rebound by showAddressPicker and showCategoryPicker, and the fields are
	 * reassigned to fresh views each time the overlay is rebuilt.
	 */
	@ViewInject(R.id.address_province)
	WheelView cityWheel;
	@ViewInject(R.id.address_city)
	WheelView provinceWheel;
	@ViewInject(R.id.address_confirm)
	TextView confirmPickerText;
	
	/**
	 * Image name after upload
	 */
	String imageName;
	/**
	 * Status code: 0-pull off, 1-publish
	 */
	String statusCode;
	
	/**
	 * submitProduct requires categoryName, but productName may stay null; both come from the
	 * edited product or from the picker.
	 */
	String categoryName;
	String productName;
	/**
	 * Optional location; it is only filled from the edited product when that product has a
	 * non-empty province.
	 */
	String provinceName;
	String cityName;
	
	List<AddressProvinceBean> provinces;
	/**
	 * Selected positions for the two wheels, reset to 0 whenever either picker opens.
	 */
	int provinceIndex;
	int cityIndex;
	
	@Override
	protected void initActionBar(ActionBar actionBar) {
		// The layout has its own title bar with back button and title, so the system bar is not
		// used.
		actionBar.hide();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_wholesaler_edit_layout);
		
		// Injection must come before initData, which writes straight into the injected views.
		ViewUtils.inject(this);
		
		initData();
		initView();
		initListener();
	}
	
	/**
	 * Built while the activity is constructed on the main thread, so messages posted to it are
	 * handled on that thread by UploadResultHandler.
	 */
	Handler handler = new Handler(
			new UploadResultHandler(this)
	);
	
	/**
	 * Takes the crop screen's output path and uploads it under its last path segment, e.g. a path
	 * ending /crop_1.jpg uploads as crop_1.jpg; with no slash, lastIndexOf gives -1 and the whole
	 * path is used.
	 */
	private void uploadImage(String uriString) {
		this.waitDialog.setMessage("正在上传图片");
		this.waitDialog.show();
		
		tailoredImageUri = uriString;
		Uri uri = Uri.parse(tailoredImageUri);
		
		String cropedImagePath = uri.getPath();
		int lastIndex = cropedImagePath.lastIndexOf("/");
		String mImageName = cropedImagePath.substring(lastIndex + 1);
		
		ImageUploader.getInstance(context).upload(uri, mImageName, new UploadKeyListener(this));
	}
	
	/**
	 * showPickerView runs before anything is bound, so the listeners and adapters below attach to
	 * fresh wheel views instead of piling up on earlier ones. The indexes are reset to match
	 * setCurrentItem(0) on both wheels.
	 */
	void showAddressPicker(List<AddressProvinceBean> addresses) {
		provinceIndex = 0;
		cityIndex = 0;
		
		waitDialog.hide();
		showPickerView();
		pickerContainer.setVisibility(FrameLayout.VISIBLE);
		cancelPickerText.setOnClickListener(new HideViewClickListener(this));
		
		confirmPickerText.setOnClickListener(new ProvinceConfirmListener(this, addresses));
		
		cityWheel.addChangingListener(new CityWheelListener(this));
		CityWheelAdapter cityAdapter = new CityWheelAdapter(this, addresses);
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.setCurrentItem(0);
		
		provinceWheel.addChangingListener(new ProvinceWheelListener(this, addresses));
		ProvinceWheelAdapter provinceAdapter = new ProvinceWheelAdapter(this, addresses);
		provinceWheel.setViewAdapter(provinceAdapter);
		provinceWheel.setCurrentItem(0);
	}

	/**
	 * Checks the same fields as submitProduct, except that description is required here and
	 * category is not. It then builds a ProductBean for display only; nothing is sent to the
	 * server.
	 */
	private void previewProduct() {
		String mName = nameEdit.getText().toString();
		String mSpec1 = spec1Edit.getText().toString();
		String mSpec2 = spec2Edit.getText().toString();
		String mSpec3 = spec3Edit.getText().toString();
		String mPrice = priceEdit.getText().toString();
		String mDescription = descriptionEdit.getText().toString();

		if (TextUtils.isEmpty(mName)) {
			ToastUtil.showShort("名称为空");
			return ;
		}
		if (TextUtils.isEmpty(mSpec1)) {
			ToastUtil.showShort("规格为空");
			return ;
		}
		if (TextUtils.isEmpty(mSpec2)) {
			ToastUtil.showShort("规格为空");
			return ;
		}
		if (TextUtils.isEmpty(mSpec3)) {
			ToastUtil.showShort("规格为空");
			return ;
		}

		if (TextUtils.isEmpty(mPrice)) {
			ToastUtil.showShort("单价为空");
			return ;
		}

		if (TextUtils.isEmpty(mDescription)) {
			ToastUtil.showShort("描述为空");
			return ;
		}

		if (TextUtils.isEmpty(imageName)) {
			ToastUtil.showShort("图片为空");
			return ;
		}

		ProductBean bean = new ProductBean();
		bean.setProduct_name(mName);
		bean.setUnit_price(mPrice);
		
		// The three spec fields are joined with single spaces, e.g. 500, g and box become 500 g
		// box.
		String productUnit = mSpec1 + " " + mSpec2 + " " + mSpec3;
		bean.setProduct_unit(productUnit);
		
		bean.setDescription(mDescription);
		// The preview shows the uploaded copy on the image host by its uploaded name, not the
		// local file.
		bean.setImage(String.format("http://cdn.example/%s", imageName));
		
		Navigator.startProductPreview(context, bean);
	}

	/**
	 * Submits the product, adding a new one or updating the edited one.
	 */
	private void submitProduct() {
		String mName = nameEdit.getText().toString();
		String mSpec1 = spec1Edit.getText().toString();
		String mSpec2 = spec2Edit.getText().toString();
		String mSpec3 = spec3Edit.getText().toString();
		String mPrice = priceEdit.getText().toString();
		String mAvgPrice = avgPriceEdit.getText().toString();
		String mTel = telEdit.getText().toString();
		String mDescription = descriptionEdit.getText().toString();

		if (TextUtils.isEmpty(mName)) {
			ToastUtil.showShort("名称为空");
			return ;
		}
		if (TextUtils.isEmpty(mSpec1)) {
			ToastUtil.showShort("规格为空");
			return ;
		}
		if (TextUtils.isEmpty(mSpec2)) {
			ToastUtil.showShort("规格为空");
			return ;
		}
		if (TextUtils.isEmpty(mSpec3)) {
			ToastUtil.showShort("规格为空");
			return ;
		}

		if (TextUtils.isEmpty(mPrice)) {
			ToastUtil.showShort("单价为空");
			return ;
		}

		// Category can only come from the picker or the edited product, so an empty value means
		// neither supplied it.
		if (TextUtils.isEmpty(categoryName)) {
			ToastUtil.showShort("分类为空");
			return ;
		}

		if (TextUtils.isEmpty(imageName)) {
			ToastUtil.showShort("图片为空");
			return ;
		}

		waitDialog.setMessage("正在添加商品");
		waitDialog.show();
		// An empty id means add. Otherwise the product is updated, which also sends the status set
		// in initData; that status is null if the product's status was neither 0 nor 1.
		if (TextUtils.isEmpty(productId)) {
			// Joined with single spaces so initData can split it back into the three spec fields
			// on a later edit.
			String spec = mSpec1 + " " + mSpec2 + " " + mSpec3;
			WholesalerService.addProduct(
					mName, mPrice, spec,
					mAvgPrice, categoryName, productName,
					provinceName, cityName, 
					imageName, mTel, 
					mDescription, new ProductSubmitCallback(this, context)
			);
		} else {
			String spec = mSpec1 + " " + mSpec2 + " " + mSpec3;
			WholesalerService.updateProduct(
					productId, mName, mPrice, spec,
					mAvgPrice, categoryName, productName,
					provinceName, cityName, 
					imageName, mTel, 
					mDescription, statusCode, new ProductSubmitCallback(this, context)
			);
		}
	}

	@Override
	protected void initData() {
		productId = getIntent().getStringExtra(PRODUCT_ID_EXTRA);
		
		Bundle bundle = getIntent().getBundleExtra(PRODUCT_BEAN_EXTRA);
		ProductBean bean = null;
		
		if (bundle != null) {
			bean = bundle.getParcelable(BUNDLE_PRODUCT_KEY);
		}
		// Only an id turns on edit mode; a bean passed without an id is ignored entirely.
		if (productId != null) {
			deleteLayout.setVisibility(RelativeLayout.VISIBLE);
			deleteLayout.setOnClickListener(new OptionDialogOpener(this));
			
			if (bean != null) {
				nameEdit.setText(bean.getProduct_name());

				String mImageUrl = bean.getImage();
				if (mImageUrl != null) {
					ImageLoader.with(context).display(imageView, 
							bean.getImage(), new ImageLoadListener(this));
					
					// Keeps the last path segment as the image name, so an unchanged image passes
					// the image check and is sent again; e.g. img/p1.jpg splits into [img,
					// p1.jpg], length 2, giving p1.jpg.
					int index = bean.getImage().split("/").length;
					imageName = bean.getImage().split("/")[index - 1];
				}
				
				// The category and product names are shown joined with no separator.
				categoryDisplay.setText(bean.getCategory() + bean.getProduct());
				categoryName = bean.getCategory();
				productName = bean.getProduct();
				
				if (!TextUtils.isEmpty(bean.getProvince())) {
					addressDisplay.setText(bean.getProvince() + bean.getCity());
					provinceName = bean.getProvince();
					cityName = bean.getCity();
				}

				String mProductUnit = bean.getProduct_unit();
				// Fills up to three spec fields in order. Extra pieces are ignored, and missing
				// ones leave their fields as the layout set them; e.g. 5 kg fills spec1 with 5 and
				// spec2 with kg, and leaves spec3 untouched.
				String[] mUnits = mProductUnit.split(" ");
				if (mUnits != null) {
					for (int i = 0; i < mUnits.length; i++) {
						switch (i) {
							case 0: 
								spec1Edit.setText(mUnits[i]);
								break;
							case 1: 
								spec2Edit.setText(mUnits[i]);
								break;
							case 2: 
								spec3Edit.setText(mUnits[i]);
								break;
						}
					}
				}

				priceEdit.setText(bean.getUnit_price());
				avgPriceEdit.setText(bean.getAvg_price());
				telEdit.setText(bean.getTel());
				descriptionEdit.setText(bean.getDescription());

				// Any status other than 0 or 1 leaves statusCode null and the status label
				// unchanged.
				switch (bean.getStatus()) {
					case 0: 
						statusText.setText("下架");
						statusCode = "0";
						break;
					case 1: 
						statusText.setText("上架");
						statusCode = "1";
						break;
				}
			}
		} else {
			deleteLayout.setVisibility(RelativeLayout.GONE);
		}
	}

	@Override
	protected void initView() {
		backButton.setVisibility(ImageButton.VISIBLE);
		// Every clickable view routes to onClick, which dispatches on the view id.
		backButton.setOnClickListener(this);
		titleText.setText(AppUtil.getString(R.string.modify_product_info));
		addImageButton.setOnClickListener(this);
		imageView.setOnClickListener(this);
		addImageButton.setVisibility(TextView.VISIBLE);
		categoryLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		previewButton.setOnClickListener(this);
	}

	@Override
	protected void initListener() {}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
			// The photo is read from the file named when takePhoto ran and is remembered as the
			// crop source.
			case REQUEST_CAMERA:
				if (resultCode == RESULT_OK) {
					try {
						imagePath = FileUtil.getFile(photoFileName).getPath();
						startTailor(imagePath);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			
			// Uploads only when the crop screen returns OK with a path; cancelling keeps the
			// current image.
			case REQUEST_TAILOR:
				try {
					if (resultCode == RESULT_OK && data != null
							&& data.getStringExtra(TailorActivity.EXTRA_FILE_PATH) != null) {
						uploadImage(data.getStringExtra(TailorActivity.EXTRA_FILE_PATH));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			
			case REQUEST_GALLERY:
				if (data != null) {
					try {
						Uri originalUri = data.getData();

						if (originalUri != null) {
							ContentResolver resolver = getContentResolver();
							String[] projection = { MediaStore.Images.Media.DATA };
							Cursor cursor = resolver.query(originalUri, projection, null, null, null); 

							String path;

							// Above API 18, a path containing ':' causes the first cursor to be
							// closed and replaced by a lookup by _ID in external images, e.g. a
							// path ending image:42 queries id 42; without ':', the first query's
							// cursor is used.
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && requestCode == REQUEST_GALLERY) {
								path = originalUri.getPath();
								// Document URIs carry the media id after the ':'
								if (!TextUtils.isEmpty(path) && path.contains(":")) {
									String id = path.split(":")[1];
									if (cursor != null) {
										cursor.close();
									}
									cursor = resolver.query(
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
											projection, 
											MediaStore.Images.Media._ID + "=?", 
											new String[] {id}, null
									);
								}
							} else {
								// On older versions the path comes only from the cursor; if the
								// cursor has no row, path stays null.
								path = null;
							}

							if (cursor != null && cursor.moveToFirst()) {
								int index = cursor.getColumnIndex(projection[0]);
								path = cursor.getString(index);
							}
							if (cursor != null) {
								cursor.close();
							}

							// The lookup runs even when the user cancelled, but only an OK result
							// starts the crop step.
							if (resultCode == RESULT_OK) {
								imagePath = path;
								startTailor(path);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			
			default:
				break;
		}
	}

	/**
	 * Second step of the image chain: its result returns as REQUEST_TAILOR and leads to
	 * uploadImage.
	 */
	private void startTailor(String imagePath) {
		Intent intent = new Intent(context, TailorActivity.class);
		intent.putExtra(TailorActivity.EXTRA_FILE_PATH, imagePath);

		startActivityForResult(intent, REQUEST_TAILOR);
	}
	
	/**
	 * Loads the province list on a background thread.
	 */
	private void loadProvinces() {
		new ProvinceDataLoader(this).start();
	}
	
	private void showImageChooser() {
		ListOptionDialog dialog = new PhotoSourceDialog(this, context, false);
		dialog.setTitle("选择图片");
		dialog.setItemClickListener(new PhotoSourceClickListener(this, dialog));
		dialog.setPositiveButton("取消", new DismissClickListener(this, dialog));
		dialog.show();
	}
	
	/**
	 * Open the camera for taking photo.
	 */
	final void takePhoto() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Create file to store the image.
			photoFileName = "sgmerchant" + System.currentTimeMillis() + ".jpg";
			// The timestamp gives each capture its own file. The name is stored before launching
			// so that the result handler can find the file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtil.getFile(photoFileName)));

			startActivityForResult(intent, REQUEST_CAMERA);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Choose an image from gallery.
	 */
	final void pickImageFromGallery() {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_GALLERY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void closeEditor() {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		// The view with the save id falls through to the image chooser, the same as tapping the
		// image.
		switch (v.getId()) {
			case R.id.product_edit_save:
			case R.id.product_edit_image:
				showImageChooser();
				break;
			case R.id.product_edit_image_choose:
				// Both category and address show the wait dialog first; each picker method hides
				// it when its data arrives.
				waitDialog.setMessage(AppUtil.getString(R.string.loading_text));
				waitDialog.show();
				WholesalerService.getProductCategory(new ProductCategoryCallback(this, context));
				break;
			case R.id.product_edit_type_layout:
				waitDialog.setMessage(AppUtil.getString(R.string.loading_text));
				waitDialog.show();
				loadProvinces();
				break;
			case R.id.product_edit_choose_image:
				previewProduct();
				break;
			case R.id.product_edit_product_type_text:
				submitProduct();
				break;
			case R.id.titlebar_btn_back:
				closeEditor();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes the screen and consumes the key, so only other keys reach the
		// default handling.
		boolean isCatch = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: 
				closeEditor();
				isCatch = true;
				break;
		}
		
		if(!isCatch)
			isCatch = super.onKeyDown(keyCode, event);
		return isCatch;
	}
	
	/**
	 * Uses the same overlay and wheels as the address picker, but binds category adapters and
	 * listeners, and the cancel and confirm texts get category-specific listeners.
	 */
	void showCategoryPicker(List<ProductCatagoryBean> categories) {
		provinceIndex = 0;
		cityIndex = 0;
		
		waitDialog.hide();
		showPickerView();
		pickerContainer.setVisibility(FrameLayout.VISIBLE);
		cancelPickerText.setOnClickListener(new ClosePickerClickListener(this));
		
		confirmPickerText.setOnClickListener(new CategoryConfirmClickListener(this, categories));
		
		cityWheel.addChangingListener(new SubCategoryIndexListener(this));
		SubCategoryWheelAdapter productAdapter = new SubCategoryWheelAdapter(this, categories);
		cityWheel.setViewAdapter(productAdapter);
		cityWheel.setCurrentItem(0);
		
		provinceWheel.addChangingListener(new CategoryWheelListener(this, categories));
		ProductCategoryAdapter categoryAdapter = new ProductCategoryAdapter(this, categories);
		provinceWheel.setViewAdapter(categoryAdapter);
		provinceWheel.setCurrentItem(0);
	}
	
	/**
	 * Inflates a new picker layout, re-injects the view fields from it and replaces the
	 * container's contents, so each opening starts with fresh wheels and confirm and cancel views.
	 */
	private void showPickerView() {
		View pickerView = AppUtil.inflate(context, R.layout.address_picker, pickerContainer);
		ViewUtils.inject(this, pickerView);
		
		pickerContainer.removeAllViews();
		pickerContainer.addView(pickerView);
	}
}
