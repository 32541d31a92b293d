/*
 * Runs a three-step merchant sign-up screen. Step one reads phone, SMS code and password, and
 * sends the code to the server to be checked. Step two reads shop details, an area and a market
 * picked from wheels, and carriage rules, then passes the address to a geocoder. Step three gets
 * two document images through camera or gallery, TailorActivity cropping and upload, and
 * submitShop sends every value in one register call. The values copied from the forms live in
 * shared fields, so submitShop checks them all again; currentStep and setStep decide which layout
 * is visible, and back steps down until step one.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.base.BaseActivity;
import cn.evranor.fruitmerchant.bean.AddressProvinceBean;
import cn.evranor.fruitmerchant.fragment.MyCarriageRuleFragment;
import cn.evranor.fruitmerchant.account.AddressGeocoder;
import cn.evranor.fruitmerchant.network.client.ImageUploader;
import cn.evranor.fruitmerchant.page.PageType;
import cn.evranor.fruitmerchant.ui.dialog.ListOptionDialog;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.BroadcastUtils;
import cn.evranor.fruitmerchant.util.CryptUtil;
import cn.evranor.fruitmerchant.util.FileUtil;
import cn.evranor.fruitmerchant.util.Navigator;
import cn.evranor.fruitmerchant.util.ToastUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import kankan.wheel.widget.WheelView;

/**
 * 注册页面，依次以步骤的方式
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Request codes that tell onActivityResult which of the three started activities is returning:
     * camera capture, crop in TailorActivity, or gallery pick.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 222;
    private static final int REQUEST_CROP_IMAGE = 333;
    private static final int REQUEST_PICK_IMAGE = 444;
    @ViewInject(R.id.register_step_indicator)
    ImageView stepIndicatorImage;
    // step -1
    @ViewInject(R.id.layout_register_step_one)
    LinearLayout stepOneLayout;
    @ViewInject(R.id.register_phone)
    EditText phoneEdit;
    @ViewInject(R.id.register_verify_code)
    EditText verifyCodeEdit;
    @ViewInject(R.id.register_get_code)
    TextView getCodeButton;
    @ViewInject(R.id.register_password)
    EditText passwordEdit;
    @ViewInject(R.id.register_password_confirm_edit)
    EditText confirmPasswordEdit;
    @ViewInject(R.id.register_next_step)
    TextView nextStepOneButton;
    // step - 2
    @ViewInject(R.id.layout_register_step_two)
    LinearLayout stepTwoLayout;
    @ViewInject(R.id.shop_name)
    EditText shopNameEdit;
    @ViewInject(R.id.captcha_edit)
    EditText captchaEdit;
    @ViewInject(R.id.detail_shop_address)
    EditText detailAddressEdit;
    @ViewInject(R.id.carriage_range)
    EditText carriageRangeEdit;
    @ViewInject(R.id.start_price)
    EditText startPriceEdit;
    @ViewInject(R.id.btn_load_data)
    RelativeLayout areaLayout;
    @ViewInject(R.id.register_region)
    RelativeLayout marketLayout;
    @ViewInject(R.id.carriage_rule)
    RelativeLayout carriageRuleLayout;
    @ViewInject(R.id.tv_register_area_content)
    TextView areaText;
    @ViewInject(R.id.tv_register_market_content)
    TextView marketText;
    @ViewInject(R.id.tv_register_carriage_content)
    TextView carriageRuleText;
    @ViewInject(R.id.register_next_step_two)
    TextView nextStepTwoButton;
    // step 3
    @ViewInject(R.id.layout_register_step_three)
    LinearLayout stepThreeLayout;

    @ViewInject(R.id.layout_shop_company_license)
    RelativeLayout licenseUploadLayout;
    @ViewInject(R.id.layout_shop_owner_id_card)
    RelativeLayout idCardUploadLayout;

    @ViewInject(R.id.shop_owner_tip)
    TextView licenseTipText;
    @ViewInject(R.id.owner_id_card_tip)
    TextView idCardTipText;
    @ViewInject(R.id.company_license_image)
    ImageView licenseImage;
    @ViewInject(R.id.owner_id_card_image)
    ImageView idCardImage;
    @ViewInject(R.id.invite_code)
    EditText inviteCodeEdit;
    @ViewInject(R.id.submit_shop)
    TextView submitButton;
    @ViewInject(R.id.title_back_btn)
    ImageButton backButton;
    @ViewInject(R.id.title_content_text_f)
    TextView titleText;
    @ViewInject(R.id.layout_shop_address_picker)
    FrameLayout addressPickerContainer;
    /**
     * The buttons and wheels from here through marketWheel belong to the picker layouts. They are
     * used only after inflateAddressPicker or inflateMarketPicker has run inject on a freshly
     * inflated picker.
     */
    @ViewInject(R.id.picker_cancel_btn)
    TextView pickerCancelButton;
    @ViewInject(R.id.picker_confirm_btn)
    TextView pickerConfirmButton;
    @ViewInject(R.id.picker_district_wheel)
    WheelView provinceWheel;
    @ViewInject(R.id.picker_city_wheel)
    WheelView cityWheel;
    @ViewInject(R.id.picker_province_wheel)
    WheelView districtWheel;
    @ViewInject(R.id.cancel_select_btn)
    TextView cancelMarketButton;
    @ViewInject(R.id.confirm_select_btn)
    TextView confirmMarketButton;
    @ViewInject(R.id.market_wheel)
    WheelView marketWheel;
    @ViewInject(R.id.layout_register_step_four)
    LinearLayout stepFourLayout;
    /**
     * Action name that RulesReceiver is registered under in initListener; the receiver is
     * unregistered in onDestroy.
     */
    public static final String BROADCAST_KEY = "broadcastkeygetdataregister";
    public static String INTENT_KEY_PRODUCT_ID = "intentkeyproductidkey";
    public static String INTENT_KEY_PRODUCT_BEAN = "intentkeyproductbean";
    public static String BUNDLE_KEY_PRODUCT_BEAN = "bundlekeyproductbean";
    /**
     * Holds 1, 2 or 3. setStep writes it, and goBack reads it and lowers it.
     */
    private int currentStep = 1;//当前步骤
    private final int pendingCode = 110;
    private final int loadingCode = 120;
    private final int fallbackCode = REQUEST_PICK_IMAGE;
    /**
     * Set by openCamera before the camera starts, and read back in onActivityResult to find the
     * captured file through FileUtil.getFile.
     */
    private String captureFileName;
    private RulesReceiver dataReceiver;
    private String selectedImagePath;
    /**
     * The Handler is created while the activity is being constructed, so it is bound to that
     * thread's looper, and it sends its messages to a RegisterMessageHandler that holds this
     * activity.
     */
    Handler handler = new Handler(new RegisterMessageHandler(this));
    /**
     * Stays null until loaded, and showAddressPicker does nothing while it is null.
     */
    List<AddressProvinceBean> provinces;
    /**
     * Row indexes of the three address wheels; each call to showAddressPicker sets them back to 0.
     */
    int provinceIndex;
    int cityIndex;
    int districtIndex;
    String uploadImagePath;
    int selectedMarketIndex;
    /**
     * Stays null until rules are supplied. submitStepTwo and submitShop refuse to go on while it
     * is null, and submitShop reads indexes 0 to 3, so the array needs at least four entries.
     */
    String[] carriageRules;
    private CountDownTimer countDownTimer;

    private void uploadImage(String selectedFile) {
        waitDialog.setMessage("正在上传图片");
        waitDialog.show();
        this.uploadImagePath = selectedFile;
        final Uri imageUri = Uri.parse(uploadImagePath);
        String imagePath = imageUri.getPath();
        // The upload name is the text after the last '/': "/sdcard/crop_7.jpg" gives "crop_7.jpg".
        // A path with no '/' gives lastIndexOf -1, so the substring starts at 0 and the whole
        // string is used.
        String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        ImageUploader.getInstance(context).upload(imageUri, imageName, new UploadCallback(this));
    }

    /**
     * The path goes out in EXTRA_FILE_PATH. The crop comes back under REQUEST_CROP_IMAGE, and
     * onActivityResult reads the cropped file's path from the same extra.
     */
    private void openTailor(String path) {
        Intent intent = new Intent(context, TailorActivity.class);
        intent.putExtra(TailorActivity.EXTRA_FILE_PATH, path);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    /**
     * Records the step, shows only that step's layout and updates the indicator icon. A value
     * outside 1 to 3 still changes currentStep but leaves the layouts and the icon as they were.
     */
    final void setStep(int step) {
        currentStep = step;
        switch (step) {
            case 1:
                stepOneLayout.setVisibility(View.VISIBLE);
                stepTwoLayout.setVisibility(View.GONE);
                stepThreeLayout.setVisibility(View.GONE);
                break;
            case 2:
                stepOneLayout.setVisibility(View.GONE);
                stepTwoLayout.setVisibility(View.VISIBLE);
                stepThreeLayout.setVisibility(View.GONE);
                break;
            case 3:
                stepOneLayout.setVisibility(View.GONE);
                stepTwoLayout.setVisibility(View.GONE);
                stepThreeLayout.setVisibility(View.VISIBLE);
                break;
        }

        updateStepIcon(step);
    }

    /**
     * 更新步骤图标
     */
    private void updateStepIcon(int status) {
        switch (status) {
            case 1:
                stepIndicatorImage.setImageResource(R.mipmap.shophelper_step_first_icon);
                break;
            case 2:
                stepIndicatorImage.setImageResource(R.mipmap.shophelper_step_second_icon);
                break;
            case 3:
                stepIndicatorImage.setImageResource(R.mipmap.shophelper_step_third_icon);
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Stored in the field as well; submitStepOne overwrites it when step one is submitted.
        phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort("手机号为空");
        } else {
            // The button is disabled before the request so repeated taps cannot send more code
            // requests; this method never turns it back on.
            getCodeButton.setClickable(false);
            WholesalerService.getCode(phone, new SendCodeRequestCallback(this, context));
        }
    }

    /**
     * 开始计时
     */
    final void startCountDown() {
        // 1000 * 100 ms gives a 100 s countdown that ticks every 1000 ms, 100 ticks in all;
        // onDestroy cancels it.
        countDownTimer = new CodeCountdownTimer(this, 1000 * 100, 1000);
        countDownTimer.start();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        waitDialog.setMessage("正在加载");
        waitDialog.show();
        // The wait dialog is shown before ProvinceXmlLoader starts, so it is already up while the
        // province data loads.
        startLoadingTask();
    }

    /**
     * 加载市场列表
     */
    private void loadMarketList() {
        // Markets are looked up by areaCity. While it is null or empty, the user sees a toast and
        // no request is sent.
        if (TextUtils.isEmpty(areaCity)) {
            ToastUtil.showShort("请先选择所属区域");
        } else {
            waitDialog.show();
            WholesalerService.getMarket(areaCity, new StringListRequestCallback(this, context));
        }
    }

    /**
     * 验证验证码
     */
    private void submitStepOne() {
        // All four values are copied into fields before any check, so the fields keep the latest
        // input even when a check fails. Only the first failing check shows a toast.
        phone = phoneEdit.getText().toString();
        verifyCode = verifyCodeEdit.getText().toString();
        password = passwordEdit.getText().toString();
        confirmPassword = confirmPasswordEdit.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort("手机号为空");
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showShort("验证码为空");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort("密码为空");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.showShort("密码为空");
        } else if (!password.equals(confirmPassword)) {
            ToastUtil.showShort("前后密码不一致");
        } else {
            waitDialog.show();
            // checkCode is called only after every check has passed, including the test that both
            // password entries are equal.
            WholesalerService.checkCode(phone, verifyCode, new StepRequestCallback(this, context));
        }
    }
    /**
     * Form values copied here by submitStepOne and submitStepTwo; submitShop checks them again and
     * sends them.
     */
    private String password;
    private String phone;
    private String verifyCode;
    private String confirmPassword;
    private String shopName;
    private String captcha;
    /**
     * The area and market fields are package-visible and are not read from edit texts in this
     * class. submitStepTwo and submitShop require areaProvince and market to be non-empty.
     */
    String areaProvince;
    String areaCity;
    String areaDistrict;
    String market;
    private String detailAddress;
    private String sendRange;
    private String minPrice;
    String latitude;
    String longitude;
    /**
     * Both URLs are required by submitShop. Its messages tie front to a business licence or ID
     * card front, and back to an organisation code certificate or ID card back.
     */
    String frontImageUrl;
    String backImageUrl;
    /**
     * 1 when the licence tile was tapped and 2 for the ID card tile. It keeps the last tapped tile
     * until another one is tapped.
     */
    int uploadImageType;
    /**
     * Reads the step-two inputs into fields and checks them in order. When all pass, it hands
     * detailAddress and areaCity to AddressGeocoder with a GeocodeListener; this method does not
     * change the step.
     */
    private void submitStepTwo() {
        shopName = shopNameEdit.getText().toString();
        captcha = captchaEdit.getText().toString();
        detailAddress = detailAddressEdit.getText().toString();
        sendRange = carriageRangeEdit.getText().toString();
        minPrice = startPriceEdit.getText().toString();
        if (TextUtils.isEmpty(shopName)) {
            ToastUtil.showShort("名称为空");
        } else if (TextUtils.isEmpty(captcha)) {
            ToastUtil.showShort("验证码为空");
        } else if (TextUtils.isEmpty(areaProvince)) {
            ToastUtil.showShort("地址为空");
        } else if (TextUtils.isEmpty(market)) {
            ToastUtil.showShort("市场为空");
        } else if (TextUtils.isEmpty(detailAddress)) {
            ToastUtil.showShort("具体地址为空");
        } else if (TextUtils.isEmpty(sendRange)) {
            ToastUtil.showShort("送货范围为空");
        } else if (TextUtils.isEmpty(minPrice)) {
            ToastUtil.showShort("起送价为空");
        } else if (carriageRules == null) {
            ToastUtil.showShort("运费规则为空");
        } else {
            AddressGeocoder.geocode(context, detailAddress, areaCity, new GeocodeListener(this));
        }
    }

    /**
     * 提交店铺信息
     */
    private void submitShop() {
        // Runs the step-one and step-two checks again, because the fields keep whatever was last
        // entered, and then also requires both image URLs.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort("手机号为空");
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showShort("验证码为空");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort("密码为空");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.showShort("密码为空");
        } else if (!password.equals(confirmPassword)) {
            ToastUtil.showShort("前后密码不一致");
        } else if (TextUtils.isEmpty(shopName)) {
            ToastUtil.showShort("名称为空");
        } else if (TextUtils.isEmpty(captcha)) {
            ToastUtil.showShort("验证码为空");
        } else if (TextUtils.isEmpty(areaProvince)) {
            ToastUtil.showShort("地址为空");
        } else if (TextUtils.isEmpty(market)) {
            ToastUtil.showShort("市场为空");
        } else if (TextUtils.isEmpty(detailAddress)) {
            ToastUtil.showShort("地址为空");
        } else if (TextUtils.isEmpty(sendRange)) {
            ToastUtil.showShort("送货范围为空");
        } else if (TextUtils.isEmpty(minPrice)) {
            ToastUtil.showShort("起送价为空");
        } else if (carriageRules == null) {
            ToastUtil.showShort("运费规则为空");
        } else if (TextUtils.isEmpty(frontImageUrl)) {
            ToastUtil.showShort("请上传营业执照或个人身份证正面");
        } else if (TextUtils.isEmpty(backImageUrl)) {
            ToastUtil.showShort("请上传组织代码证或个人身份证反面");
        } else {
            waitDialog.setMessage("正在提交");
            // The wait dialog is made non-cancellable so the user cannot dismiss it while the
            // register request is running.
            waitDialog.setCancelable(false);
            waitDialog.show();
            // The password is passed through CryptUtil.encrypt before sending. Carriage rules go
            // in the order [0], null, [2], [1], [3], and the literal "2" and the null are passed
            // as they are.
            WholesalerService.register(phone, verifyCode,
                    shopName, CryptUtil.encrypt(password),
                    latitude, longitude,
                    areaProvince, areaCity, areaDistrict,
                    detailAddress, market,
                    sendRange, minPrice, "2", carriageRules[0],
                    null, carriageRules[2], carriageRules[1],
                    carriageRules[3],
                    frontImageUrl, backImageUrl,
                    new SubmitRequestCallback(this, context));
        }
    }

    /**
     * 显示地址选择器
     */
    final void showAddressPicker() {
        // Does nothing until provinces has been loaded.
        if (provinces != null) {
            // The new wheels start at their first rows, so the indexes start there too.
            provinceIndex = cityIndex = districtIndex = 0;
            addressPickerContainer.setVisibility(View.VISIBLE);
            // Inflation comes first because ViewUtils rebinds the picker fields to the new
            // views. Listeners and adapters set before it would land on the old views.
            inflateAddressPicker();
            pickerCancelButton.setOnClickListener(new ClosePanelClickListener(this));
            pickerConfirmButton.setOnClickListener(new AddressConfirmClickListener(this));
            districtWheel.addChangingListener(new DistrictIndexListener(this));
            districtWheel.setViewAdapter(new DistrictWheelAdapter(this));
            cityWheel.addChangingListener(new RegisterCityWheelListener(this));
            cityWheel.setViewAdapter(new RegisterCityAdapter(this));
            provinceWheel.addChangingListener(new RegisterProvinceWheelListener(this));
            provinceWheel.setViewAdapter(new RegisterProvinceAdapter(this));
        }
    }

    /**
     * 加载地址选择器的布局
     */
    private void inflateAddressPicker() {
        // inject rebinds the picker fields to the new view, and removeAllViews drops whichever
        // picker was shown before, so the address and market pickers never appear on top of each
        // other.
        View addressView = AppUtil.inflate(context, R.layout.layout_address_picker, addressPickerContainer);
        ViewUtils.inject(this, addressView);
        addressPickerContainer.removeAllViews();
        addressPickerContainer.addView(addressView);
    }

    private void inflateMarketPicker() {
        // Same steps as inflateAddressPicker, with the market layout.
        View marketView = AppUtil.inflate(context, R.layout.layout_market_picker, addressPickerContainer);
        ViewUtils.inject(this, marketView);
        addressPickerContainer.removeAllViews();
        addressPickerContainer.addView(marketView);
    }

    /**
     * 开始加载数据
     */
    private void startLoadingTask() {
        new ProvinceXmlLoader(this).start();
    }

    /**
     * 显示图片选择对话框
     */
    private void showImageChooser() {
        // The dialog's item clicks go to PickerItemClickListener, and its "取消" button to
        // DialogDismissClickListener.
        final ListOptionDialog dialog = new PhotoPickDialog(this, context, false);
        dialog.setTitle("选择图片");
        dialog.setItemClickListener(new PickerItemClickListener(this, dialog));
        dialog.setPositiveButton("取消", new DialogDismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * 拍照获取图片
     */
    final void openCamera() {
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The current time in milliseconds makes each capture a new file: a clock value of 123
            // gives "sgmerchant123.jpg". The camera app writes to that file through EXTRA_OUTPUT.
            captureFileName = "sgmerchant" + System.currentTimeMillis() + ".jpg";
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtil.getFile(captureFileName)));
            startActivityForResult(cameraIntent, REQUEST_CAPTURE_IMAGE);
        } catch (Exception e) {
            // Any failure, such as ActivityNotFoundException when no camera app is installed, is
            // printed and ignored, so nothing happens on screen.
            e.printStackTrace();
        }
    }

    /**
     * 从相册选取图片
     */
    final void openGallery() {
        try {
            Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
            imageIntent.setType("image/*");
            startActivityForResult(imageIntent, REQUEST_PICK_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 先判断当前步骤是否到达步骤一，是则退出
     */
    private void goBack() {
        // Used by both the title back button and the hardware back key. At step 1 it finishes the
        // activity, and otherwise it shows the step before, so step 3 goes to 2.
        if (currentStep <= 1) {
            finish();
        } else {
            currentStep--;
            setStep(currentStep);
        }
    }

    @Override
    protected void initActionBar(ActionBar actionBar) {
        // The action bar is hidden because the layout draws its own title bar with a back button.
        actionBar.hide();
    }

    /**
     * An empty list shows nothing. A non-empty one inflates the market picker, wires its two
     * buttons and the wheel, and resets selectedMarketIndex to 0 to match the wheel's first row. A
     * null list throws NullPointerException.
     */
    public void onMarketsLoaded(List<String> markets) {
        if (markets.size() != 0) {
            addressPickerContainer.setVisibility(View.VISIBLE);
            inflateMarketPicker();
            cancelMarketButton.setOnClickListener(new DismissPanelClickListener(this));
            confirmMarketButton.setOnClickListener(new SelectItemClickListener(this, markets));
            marketWheel.addChangingListener(new WheelIndexListener(this));
            marketWheel.setViewAdapter(new StringWheelAdapter(this, markets));
            selectedMarketIndex = 0;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Every click target below is routed to onClick through this activity.
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleText.setText(AppUtil.getString(R.string.title_activity_register));
        nextStepOneButton.setOnClickListener(this);// 第一步
        nextStepTwoButton.setOnClickListener(this);// 第二步
        submitButton.setOnClickListener(this);// 第三步
        getCodeButton.setOnClickListener(this);// 第一步 获取验证码
        areaLayout.setOnClickListener(this);// 第二步 加载数据
        marketLayout.setOnClickListener(this);// 市场选择
        carriageRuleLayout.setOnClickListener(this);// 运费规则
        licenseUploadLayout.setOnClickListener(this);// 营业执照图片
        idCardUploadLayout.setOnClickListener(this);// 店主身份证图片
    }

    @Override
    protected void initListener() {
        // The receiver is registered before the first setStep, so rule broadcasts are received
        // while any step is showing.
        dataReceiver = new RulesReceiver(this);
        BroadcastUtils.registerReceiver(context, dataReceiver, BROADCAST_KEY);
        setStep(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                case REQUEST_CAPTURE_IMAGE:
                    // The captured file is sent to cropping only when the camera returns
                    // RESULT_OK.
                    if (resultCode == RESULT_OK) {
                        selectedImagePath = FileUtil.getFile(captureFileName).getPath();
                        openTailor(selectedImagePath);
                    }
                    break;
                case REQUEST_PICK_IMAGE:
                    // With no data or no URI, the gallery result is ignored.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            String[] projs = new String[]{MediaStore.Images.Media.DATA};
                            String path = null;
                            ContentResolver cr = getContentResolver();
                            Cursor cursor = cr.query(uri, projs, null, null, null);
                            int columnIndex;
                            // fallbackCode equals REQUEST_PICK_IMAGE, so inside this case only the
                            // SDK check matters. Above API 18, a uri path holding ":" is read as
                            // "prefix:id", and the part after the first colon is looked up as an
                            // _ID in external images. For "/document/image:42" the query uses
                            // "42". That second cursor replaces the first, which is closed.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && requestCode == fallbackCode) {
                                path = uri.getPath();
                                if (!TextUtils.isEmpty(path) && path.contains(":")) {
                                    String imageId = path.split(":")[1];
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projs,
                                            MediaStore.Images.ImageColumns._ID + "=?", new String[]{imageId}, null);
                                }
                            }

                            // The path comes from the DATA column of the first row. If no row is
                            // found, path keeps what it had before: uri.getPath() from the branch
                            // above, or null.
                            if (cursor != null && cursor.moveToFirst()) {
                                columnIndex = cursor.getColumnIndex(projs[0]);
                                path = cursor.getString(columnIndex);
                            }
                            if (cursor != null) {
                                cursor.close();
                            }

                            // The query runs whatever the result code, but cropping starts only on
                            // RESULT_OK.
                            if (resultCode == RESULT_OK) {
                                selectedImagePath = path;
                                openTailor(selectedImagePath);
                            }
                        }
                    }
                    break;
                case REQUEST_CROP_IMAGE:
                    // Upload starts only when the result is OK and the cropped path extra is
                    // present.
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            if (data.getStringExtra(TailorActivity.EXTRA_FILE_PATH) != null) {
                                uploadImage(data.getStringExtra(TailorActivity.EXTRA_FILE_PATH));
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception while handling a result is printed and swallowed, which leaves no
            // image selected.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_get_code:
                sendVerifyCode();
                break;
            case R.id.register_next_step:
                submitStepOne();
                break;
            case R.id.btn_load_data:
                loadData();
                break;
            case R.id.register_region:
                loadMarketList();
                break;
            case R.id.carriage_rule:
                // When rules already exist, they are passed to the carriage rule page under
                // BUNDLE_KEY_RULES; otherwise the page opens with no arguments.
                if (carriageRules != null) {
                    Bundle args = new Bundle();
                    args.putStringArray(MyCarriageRuleFragment.BUNDLE_KEY_RULES, carriageRules);
                    Navigator.startPage(context, PageType.CARRIAGE_RULE, args);
                } else {
                    Navigator.startPage(context, PageType.CARRIAGE_RULE, null);
                }
                break;
            case R.id.register_next_step_two:
                submitStepTwo();
                break;
            case R.id.layout_shop_company_license:
                // The tile type is recorded before the chooser opens, so it holds the tile that
                // started this upload.
                uploadImageType = 1;
                showImageChooser();
                break;
            case R.id.layout_shop_owner_id_card:
                uploadImageType = 2;
                showImageChooser();
                break;
            case R.id.submit_shop:
                submitShop();
                break;
            case R.id.title_back_btn:
                goBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ViewUtils.inject(this);
        // ViewUtils.inject must run before initView, which uses the injected views.
        initData();
        initView();
        // initListener registers the rules receiver and shows step 1.
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered and the timer cancelled so neither keeps running after the
        // activity is gone.
        BroadcastUtils.unregisterReceiver(context, dataReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Returning true consumes the back key, so the default finish does not run and goBack
            // decides what happens.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
