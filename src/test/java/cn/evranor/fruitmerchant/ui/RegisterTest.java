/*
 * Walks RegisterActivity through its three steps. Step one sends and checks an SMS code along with
 * the password; step two takes shop name, area, market, address, delivery range, starting price
 * and carriage rules; step three uploads a licence photo and an ID card photo, each cropped in
 * TailorActivity, before submitting. The helpers build on one another: stepTwo passes step one and
 * stepThree passes step two. Started activities are only recorded, so cropAndUpload builds
 * TailorActivity itself and hands results back with receiveResult. MediaProvider is registered
 * under the media store's authority so a gallery document points at a real file.
 */
package cn.evranor.fruitmerchant.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.evranor.fruitmerchant.AppTestBase;
import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.account.AccountManager;
import cn.evranor.fruitmerchant.bean.LoginBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering a shop in three steps, then logging in as the new merchant. */
public class RegisterTest extends AppTestBase {

    /**
     * The account registered here; the full test later logs in with it and with PASSWORD.
     */
    private static final String PHONE = "13911112222";
    private static final String PASSWORD = "fresh-pass";

    /**
     * Only VISIBLE counts as shown; both INVISIBLE and GONE count as hidden.
     */
    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private static void requestCode(RegisterActivity register, String phone) {
        register.phoneEdit.setText(phone);
        click(register.getCodeButton);
        // Waits until the server holds a code for this phone and the success toast is up, so the
        // code can be read back from the server.
        waitUntil("SMS code", () -> server.smsCode(phone) != null && "请求验证码成功".equals(lastToast()));
    }

    private static void checkCode(RegisterActivity register, String code) {
        register.verifyCodeEdit.setText(code);
        // Both password fields get PASSWORD, so only the code decides whether step one passes.
        register.passwordEdit.setText(PASSWORD);
        register.confirmPasswordEdit.setText(PASSWORD);
        click(register.nextStepOneButton);
        // Waits only for the answer; callers then check which step layout is showing.
        waitUntil("code check", () -> !register.waitDialog.isShowing());
    }

    /** Opens registration from the login screen's link and passes step one. */
    private static RegisterActivity stepTwo() throws Exception {
        click(launch(LoginActivity.class).registerButton);
        // The register link starts RegisterActivity, so the cast holds.
        RegisterActivity register = (RegisterActivity) launchStarted();
        requestCode(register, PHONE);
        checkCode(register, server.smsCode(PHONE));
        assertTrue(shown(register.stepTwoLayout));
        return register;
    }

    /** Opens the area picker and takes the province, city and district at these wheel positions. */
    private static void pickArea(RegisterActivity register, int province, int city, int district) {
        // The wheels are set only once the picker container is shown, since the region data has to
        // arrive first.
        click(register.areaLayout);
        waitUntil("region data", () -> shown(register.addressPickerContainer));
        register.provinceWheel.setCurrentItem(province);
        register.cityWheel.setCurrentItem(city);
        register.districtWheel.setCurrentItem(district);
        // With the server's region data, positions 2, 1, 1 give Guangdong, Shenzhen, Nanshan, as
        // stepThree asserts.
        click(register.pickerConfirmButton);
    }

    private static void pickMarket(RegisterActivity register, int index) {
        click(register.marketLayout);
        // The market list is loaded for the chosen area, so pickArea must come first.
        waitUntil("market list", () -> shown(register.addressPickerContainer));
        register.marketWheel.setCurrentItem(index);
        click(register.confirmMarketButton);
    }

    private static void setCarriageRules(RegisterActivity register) throws Exception {
        click(register.carriageRuleLayout);
        Activity page = launchStarted();
        // Near distance 3, near price 5, starting point 10 and far price 8; the login bean later
        // returns them as "3/5/10/8".
        type(page, R.id.distance_near_et, "3");
        type(page, R.id.money_near_et, "5");
        type(page, R.id.point_et, "10");
        type(page, R.id.money_far_et, "8");
        click(page.findViewById(R.id.action_btn));
        // Confirming closes the rules page at once and the row changes to "Set".
        assertTrue(page.isFinishing());
        assertEquals("已设置", register.carriageRuleText.getText().toString());
    }

    /** Taps a photo slot and picks the row of the chooser: 0 camera, 1 gallery. */
    private static Intent choosePhoto(RegisterActivity register, View slot, int row) {
        click(slot);
        // The chooser is the latest dialog; clicking a row must close it and start the camera or
        // gallery for a result.
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView list = findList(chooser.getWindow().getDecorView());
        shadowOf(list).performItemClick(row);
        assertFalse(chooser.isShowing());
        return shadowOf(register).getNextStartedActivityForResult().intent;
    }

    /** The media store's images table, holding one picture with _ID 42. */
    public static class MediaProvider extends ContentProvider {
        static File image42() {
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), "image42.jpg");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers only the images URI with "42" as the first selection argument, with one row
            // holding the file's path; any other query gets an empty cursor that still has the
            // DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && "42".equals(args[0])) {
                cursor.addRow(new Object[]{image42().getPath()});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider start once registered.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void writeJpeg(File file) throws Exception {
        // The parent folder is created first, since the camera output folder may not exist yet.
        file.getParentFile().mkdirs();
        // A small 40 by 30 image saved as JPEG at quality 90 gives the crop screen a real picture
        // to decode.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Hands a picked photo to the register screen, crops it in TailorActivity and waits for the upload. */
    private static void cropAndUpload(RegisterActivity register, Intent pick, Intent result, File photo) {
        // The pick result must lead to TailorActivity with the photo's path, whether it came from
        // the camera file or from the media store.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, result);
        ShadowActivity.IntentForResult crop = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(TailorActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(photo.getPath(), crop.intent.getStringExtra(TailorActivity.EXTRA_FILE_PATH));
        TailorActivity tailor = Robolectric.buildActivity(TailorActivity.class, crop.intent).setup().get();
        click(tailor.findViewById(R.id.confirm_crop_view));
        assertTrue(tailor.isFinishing());
        // The crop screen's own result code and intent are passed back, as the system would after
        // it finishes.
        shadowOf(register).receiveResult(crop.intent, shadowOf(tailor).getResultCode(), shadowOf(tailor).getResultIntent());
        // The upload runs after the crop result, and "Upload succeeded" confirms it.
        waitUntil("upload", () -> !register.waitDialog.isShowing());
        assertEquals("上传成功", lastToast());
    }

    /** Fills step two (Shenzhen, Nanshan) and moves on to step three. */
    private static RegisterActivity stepThree() throws Exception {
        RegisterActivity register = stepTwo();
        register.shopNameEdit.setText("南山鲜果行");
        register.captchaEdit.setText("13911113333");
        pickArea(register, 2, 1, 1);
        assertEquals("广东省深圳市南山区", register.areaText.getText().toString());
        pickMarket(register, 1);
        assertEquals("深圳海吉星农产品物流园", register.marketText.getText().toString());
        register.detailAddressEdit.setText("南山区南海大道1001号");
        // Delivery range 5000 and starting price 200 are entered as plain text.
        register.carriageRangeEdit.setText("5000");
        register.startPriceEdit.setText("200");
        setCarriageRules(register);
        click(register.nextStepTwoButton);
        // Leaving step two waits for geocoding of the address; the login later checks the
        // coordinates 22.5332 and 113.9305.
        waitUntil("geocoding", () -> shown(register.stepThreeLayout));
        return register;
    }

    @Test
    public void registerShopInThreeStepsThenLogIn() throws Exception {
        RegisterActivity register = stepThree();

        // licence by camera: the camera writes to the EXTRA_OUTPUT file
        Intent camera = choosePhoto(register, register.licenseUploadLayout, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names its output file as a Uri in EXTRA_OUTPUT, and the test writes
        // the photo there itself.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writeJpeg(shot);
        // No result intent, since a camera given EXTRA_OUTPUT hands back nothing but the file.
        cropAndUpload(register, camera, null, shot);
        assertTrue(shown(register.licenseImage));
        assertFalse(shown(register.licenseTipText));

        // ID card from the gallery, as a document the media store knows by its id
        Intent gallery = choosePhoto(register, register.idCardUploadLayout, 1);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Registered before the gallery result, so the document id "image:42" is looked up as id
        // 42 and resolves to image42.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        writeJpeg(MediaProvider.image42());
        Uri document = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        // The document Uri carries the id URL-encoded, with %3A for the colon.
        cropAndUpload(register, gallery, new Intent().setData(document), MediaProvider.image42());
        assertTrue(shown(register.idCardImage));

        click(register.submitButton);
        waitUntil("registration", register::isFinishing);
        assertEquals("信息提交成功", lastToast());

        LoginActivity login = launch(LoginActivity.class);
        LoginTest.logIn(login, PHONE, PASSWORD);
        LoginBean bean = AccountManager.getInstance().getLoginBean(login);
        assertEquals("南山鲜果行", bean.getWholesaler_name());
        assertEquals("广东省/深圳市/南山区", bean.getProvince() + "/" + bean.getCity() + "/" + bean.getTown());
        assertEquals("深圳海吉星农产品物流园", bean.getMarket());
        // The four carriage rules set in step two come back in the order entered.
        assertEquals("3/5/10/8", bean.getNear_range() + "/" + bean.getNear_price() + "/" + bean.getStart_point() + "/" + bean.getOver_price());
        // Coordinates are compared as numbers within 1e-6, not as strings.
        assertEquals(22.5332, Double.parseDouble(bean.getAddX()), 1e-6);
        assertEquals(113.9305, Double.parseDouble(bean.getAddY()), 1e-6);
        // Licence and ID card are stored as two different images.
        assertNotEquals(bean.getImage1(), bean.getImage2());
    }

    @Test
    public void codeStepCountsDownAndRefusesWrongCodeOrPasswords() {
        RegisterActivity register = launch(RegisterActivity.class);
        click(register.getCodeButton);
        assertEquals("手机号为空", lastToast());
        assertTrue(register.getCodeButton.isClickable());
        register.phoneEdit.setText("12345");
        click(register.getCodeButton);
        // The format refusal is waited for, unlike the empty-phone toast, and the button stays
        // clickable.
        waitUntil("refusal", () -> "手机号格式不正确".equals(lastToast()));
        assertTrue(register.getCodeButton.isClickable());

        requestCode(register, PHONE);
        assertFalse(register.getCodeButton.isClickable());
        shadowOf(register.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // Two seconds in, the button counts down and reads 98.
        assertEquals("98", register.getCodeButton.getText().toString());
        shadowOf(register.getMainLooper()).idleFor(100, TimeUnit.SECONDS);
        // By 102 seconds the countdown is over, the label is back to "Get code" and the button is
        // clickable again.
        assertEquals("获取验证码", register.getCodeButton.getText().toString());
        assertTrue(register.getCodeButton.isClickable());

        register.verifyCodeEdit.setText(server.smsCode(PHONE));
        register.passwordEdit.setText(PASSWORD);
        register.confirmPasswordEdit.setText("other");
        click(register.nextStepOneButton);
        // Mismatched passwords are refused before the code is checked.
        assertEquals("前后密码不一致", lastToast());

        // The code is valid and stored but a wrong one is entered, so the server refuses and step
        // one stays showing.
        checkCode(register, server.smsCode(PHONE).equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", lastToast());
        assertTrue(shown(register.stepOneLayout));
        assertFalse(shown(register.stepTwoLayout));
    }

    @Test
    public void marketNeedsAreaAndIsClearedByANewArea() throws Exception {
        RegisterActivity register = stepTwo();
        // Before any area is chosen the market row is refused with a toast and no picker opens.
        click(register.marketLayout);
        assertEquals("请先选择所属区域", lastToast());
        assertFalse(shown(register.addressPickerContainer));

        pickArea(register, 2, 1, 1);
        pickMarket(register, 1);
        assertEquals("深圳海吉星农产品物流园", register.market);

        // reopened, the wheels start again at the first province, city and district
        pickArea(register, 0, 0, 0);
        assertEquals("北京市北京市东城区", register.areaText.getText().toString());
        assertNull(register.market);
        assertEquals("请选择", register.marketText.getText().toString());
        pickMarket(register, 0);
        // Market position 0 in Beijing gives a different list than in Shenzhen.
        assertEquals("北京新发地市场", register.marketText.getText().toString());
    }

    @Test
    public void stepThreeNeedsBothPhotosAndBackKeepsStepTwoRules() throws Exception {
        RegisterActivity register = stepThree();
        Intent camera = choosePhoto(register, register.licenseUploadLayout, 0);
        // A cancelled camera result must not start the crop screen.
        shadowOf(register).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // Peek leaves the recorded intent in place, unlike getNextStartedActivityForResult.
        ShadowActivity.IntentForResult last = shadowOf(register).peekNextStartedActivityForResult();
        assertNotEquals(TailorActivity.class.getName(), last.intent.getComponent().getClassName());

        // A crop that cannot be saved (the pictures folder is taken by a file) hands back no picture.
        camera = choosePhoto(register, register.licenseUploadLayout, 0);
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writeJpeg(shot);
        shadowOf(register).receiveResult(camera, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(register).getNextStartedActivityForResult();
        TailorActivity tailor = Robolectric.buildActivity(TailorActivity.class, crop.intent).setup().get();
        // The pictures folder is emptied and replaced by a plain file of the same name, so the
        // crop cannot be written there.
        File pictures = shot.getParentFile();
        for (File file : pictures.listFiles()) {
            assertTrue(file.delete());
        }
        assertTrue(pictures.delete() && pictures.createNewFile());
        try {
            click(tailor.findViewById(R.id.confirm_crop_view));
        } finally {
            // The folder is rebuilt even if the click throws, so later tests can save pictures
            // again.
            assertTrue(pictures.delete() && pictures.mkdirs());
        }
        assertTrue(tailor.isFinishing());
        // A failed save ends the crop with RESULT_CANCELED and the toast "Failed to save picture".
        assertEquals(Activity.RESULT_CANCELED, shadowOf(tailor).getResultCode());
        assertEquals("图片保存失败", lastToast());
        shadowOf(register).receiveResult(crop.intent, shadowOf(tailor).getResultCode(), shadowOf(tailor).getResultIntent());
        // No picture means no upload, so no wait dialog opens.
        assertFalse(register.waitDialog.isShowing());

        click(register.submitButton);
        // Submitting without either photo is refused and the screen stays open.
        assertEquals("请上传营业执照或个人身份证正面", lastToast());
        assertFalse(register.isFinishing());

        // Back steps from step three to step two, and the rules page opens again with the values
        // entered before, 3 and 8.
        click(register.backButton);
        assertTrue(shown(register.stepTwoLayout));
        click(register.carriageRuleLayout);
        Activity rules = launchStarted();
        assertEquals("3", ((TextView) rules.findViewById(R.id.distance_near_et)).getText().toString());
        assertEquals("8", ((TextView) rules.findViewById(R.id.money_far_et)).getText().toString());
        // Two more back presses go to step one and then close the screen.
        click(register.backButton);
        click(register.backButton);
        assertTrue(register.isFinishing());
    }
}
