/*
 * Exercises the product editor end to end against a freshly started test server.
 * choosePictureAndCrop answers the camera or gallery request by writing a small red JPEG where the
 * chooser needs it. It then runs the crop activity under Robolectric, hands its result to the
 * editor and waits for the upload toast. pick drives the two-wheel picker that both the category
 * and origin rows open. The tests add a product from the products tab's menu, check the order of
 * required-field errors, and edit a seeded product, reading saved data back from the server.
 */
package cn.evranor.fruitmerchant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.evranor.fruitmerchant.bean.LoginBean;
import cn.evranor.fruitmerchant.bean.ProductBean;
import cn.evranor.fruitmerchant.fragment.ProductFragment;
import cn.evranor.fruitmerchant.ui.ProductEditActivity;
import cn.evranor.fruitmerchant.ui.SingleBackActivity;
import cn.evranor.fruitmerchant.ui.TailorActivity;
import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add a product (photo, crop, upload, category and origin wheels, preview, save) and edit one. */
public class ProductEditTest extends AppTestBase {

    /**
     * Seeded login; productsOnServer signs its request with it.
     */
    private LoginBean account;

    @Before
    public void freshStart() throws Exception {
        // Each test gets a new server from the seed, so the merchant starts with 5 products.
        account = ProductListTest.restartServerAndLogin();
    }

    private static void idle() {
        // Runs every task queued on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gets a picture through the chooser (0 camera: it writes a JPEG where it was asked to; 1 gallery:
     * it answers with a picture file), crops it and waits for the upload.
     */
    private static void choosePictureAndCrop(ProductEditActivity editor, int source) throws Exception {
        // Clicks product_edit_save while it is visible and product_edit_image otherwise. Once a
        // picture is chosen, the save view is gone.
        click(editor.findViewById(R.id.product_edit_save).getVisibility() == View.VISIBLE
                ? editor.findViewById(R.id.product_edit_save) : editor.findViewById(R.id.product_edit_image));
        // The chooser dialog's item at position source picks camera (0) or gallery (1).
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, source, source);
        idle();
        // The picker must have been started for a result, because its intent is needed to answer
        // it.
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        // For the camera, the editor chose the file in EXTRA_OUTPUT; for the gallery, a file in
        // the cache dir is used.
        File picture = source == 0 ? new File(((Uri) picker.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
                : new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        assertEquals(source == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Writes a 64 × 48 red bitmap to that file as a JPEG at quality 90.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(picture)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera answers with no data intent because the file is already at the requested
        // path; the gallery answers with the file's Uri.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK,
                source == 0 ? null : new Intent().setData(Uri.fromFile(picture)));
        idle();

        // The editor must next have started TailorActivity to crop.
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TailorActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop screen is built from the editor's intent and confirmed, and its result code and
        // intent are delivered back to the editor.
        TailorActivity tailor = Robolectric.buildActivity(TailorActivity.class, crop.intent).setup().get();
        click(tailor.findViewById(R.id.confirm_crop_view));
        shadowOf(editor).receiveResult(crop.intent, shadowOf(tailor).getResultCode(), shadowOf(tailor).getResultIntent());
        // The success toast is the sign that the cropped picture reached the server.
        waitUntil("upload", () -> "上传成功".equals(lastToast()));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.product_edit_image).getVisibility());
    }

    /** Opens a picker row and moves its two wheels: parent on the left, child on the right. */
    private static void pick(ProductEditActivity editor, int row, int parent, int child) {
        click(editor.findViewById(row));
        // The picker may take loop turns to show, so this waits for its container and for the left
        // wheel to exist.
        waitUntil("picker", () -> editor.findViewById(R.id.picker_container).getVisibility() == View.VISIBLE
                && editor.findViewById(R.id.address_city) != null);
        ((WheelView) editor.findViewById(R.id.address_city)).setCurrentItem(parent);
        ((WheelView) editor.findViewById(R.id.address_province)).setCurrentItem(child);
        // Confirm writes the chosen pair to the row's display and must close the picker.
        click(editor.findViewById(R.id.address_confirm));
        assertEquals(View.GONE, editor.findViewById(R.id.picker_container).getVisibility());
    }

    @Test
    public void addProductFromMenuWithPhotoCategoryOriginPreviewAndSave() throws Exception {
        // The add flow starts from the products tab, which first lists the 5 seeded products.
        ProductFragment products = ProductListTest.openProductsTab();
        ListView list = ProductListTest.listOf(products);
        ProductListTest.waitForRows(list, 5);
        click(products.getView().findViewById(R.id.middle_img_btn));
        click(products.getView().findViewById(R.id.tv_product_menu_add));
        ProductEditActivity editor = (ProductEditActivity) launchStarted();
        // In the edit test this row holds the status; a new product hides it.
        assertEquals(View.GONE, editor.findViewById(R.id.product_edit_delete_layout).getVisibility());

        choosePictureAndCrop(editor, 0);
        assertEquals(View.GONE, editor.findViewById(R.id.product_edit_save).getVisibility());

        // Wheels (1, 2) under product_edit_image_choose pick the category, shown as parent name
        // then child name.
        pick(editor, R.id.product_edit_image_choose, 1, 2);
        assertEquals("柑橘 沃柑", text(editor, R.id.product_edit_product_type_display));
        // Wheels (2, 1) under product_edit_type_layout pick the origin, shown the same way.
        pick(editor, R.id.product_edit_type_layout, 2, 1);
        assertEquals("广东省 深圳市", text(editor, R.id.product_edit_address_display));

        // The count, unit and package fields form the spec, shown in the preview as 规格：5 斤 袋.
        type(editor, R.id.product_edit_name, "武鸣沃柑");
        type(editor, R.id.product_edit_nm, "5");
        type(editor, R.id.product_edit_kg, "斤");
        type(editor, R.id.product_edit_kg_price, "袋");
        type(editor, R.id.product_edit_price, "5.90");
        type(editor, R.id.product_edit_description, "皮薄多汁");

        click(editor.findViewById(R.id.product_edit_choose_image));
        Activity preview = launchStarted();
        assertTrue(preview instanceof SingleBackActivity);
        assertEquals("武鸣沃柑", text(preview, R.id.tv_pro_pre_name));
        assertEquals("规格：5 斤 袋", text(preview, R.id.tv_pro_pre_standard));
        ImageView icon = (ImageView) preview.findViewById(R.id.iv_item_product_icon);
        // The uploaded crop (500 × 500) is served back; the fallback icon would be another size.
        waitUntil("uploaded picture", () -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 500);

        // Clicking product_edit_product_type_text saves, and the editor finishes once the product
        // is stored.
        click(editor.findViewById(R.id.product_edit_product_type_text));
        waitUntil("saved", editor::isFinishing);
        // The new product is first on the server, with the child category in product and the city
        // in city.
        JSONObject saved = productsOnServer().getJSONObject(0);
        assertEquals("武鸣沃柑", saved.getString("product_name"));
        assertEquals("沃柑", saved.getString("product"));
        assertEquals("深圳市", saved.getString("city"));
        // The products tab reloads to 6 rows with the new product on top.
        ProductListTest.waitForRows(list, 6);
        assertEquals("武鸣沃柑", ((ProductBean) list.getAdapter().getItem(0)).getProduct_name());
    }

    @Test
    public void saveAndPreviewRefuseMissingRequiredFields() throws Exception {
        // Launched directly, the editor starts empty, as for a new product.
        ProductEditActivity editor = launch(ProductEditActivity.class);
        View save = editor.findViewById(R.id.product_edit_product_type_text);
        View preview = editor.findViewById(R.id.product_edit_choose_image);
        // Save checks name, spec, price, category and image in that order, and toasts only the
        // first missing one.
        click(save);
        assertEquals("名称为空", lastToast());
        // Count and unit alone still give 规格为空, because the package field is also required.
        type(editor, R.id.product_edit_name, "武鸣沃柑");
        type(editor, R.id.product_edit_nm, "5");
        type(editor, R.id.product_edit_kg, "斤");
        click(save);
        assertEquals("规格为空", lastToast());
        type(editor, R.id.product_edit_kg_price, "袋");
        click(save);
        assertEquals("单价为空", lastToast());
        type(editor, R.id.product_edit_price, "5.90");
        click(save);
        assertEquals("分类为空", lastToast());
        // Any category passes the check; here wheels (0, 0).
        pick(editor, R.id.product_edit_image_choose, 0, 0);
        click(save);
        assertEquals("图片为空", lastToast());
        // Preview reports the empty description, which save did not report, and then the missing
        // picture.
        click(preview);
        assertEquals("描述为空", lastToast());
        type(editor, R.id.product_edit_description, "皮薄多汁");
        click(preview);
        assertEquals("图片为空", lastToast());
        // No screen was started and the server still has 5 products, so no refusal saved anything.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(5, productsOnServer().size());
    }

    @Test
    public void editFromRowPanelIsPrefilledAndSavesStatusAndPrice() throws Exception {
        ListView list = ProductListTest.listOf(ProductListTest.openProductsTab());
        ProductListTest.waitForRows(list, 5);
        // Row 1's panel holds the edit action, and the editor opens filled from that product.
        View row = list.getAdapter().getView(1, null, list);
        click(row.findViewById(R.id.list_container));
        click(row.findViewById(R.id.tvProductEdit));
        ProductEditActivity editor = (ProductEditActivity) launchStarted();

        assertEquals("海南香蕉", text(editor, R.id.product_edit_name));
        assertEquals("20", text(editor, R.id.product_edit_nm));
        assertEquals("斤", text(editor, R.id.product_edit_kg));
        assertEquals("箱", text(editor, R.id.product_edit_kg_price));
        assertEquals("3.50", text(editor, R.id.product_edit_price));
        assertEquals("3.20", text(editor, R.id.product_edit_pan_price));
        assertEquals("海南省海口市", text(editor, R.id.product_edit_address_display));
        assertEquals("上架", text(editor, R.id.product_edit_status));
        // The stored picture loads after the fields, so its visibility is polled.
        waitUntil("image", () -> editor.findViewById(R.id.product_edit_image).getVisibility() == View.VISIBLE);

        // The status row opens a two-option dialog; option 1 sets 下架, which is saved as status 0.
        click(editor.findViewById(R.id.product_edit_delete_layout));
        ListView options = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(2, options.getAdapter().getCount());
        options.performItemClick(null, 1, 1);
        idle();
        assertEquals("下架", text(editor, R.id.product_edit_status));
        type(editor, R.id.product_edit_price, "3.80");
        // The gallery route replaces the existing picture.
        choosePictureAndCrop(editor, 1);
        click(editor.findViewById(R.id.product_edit_product_type_text));
        waitUntil("saved", editor::isFinishing);

        // The edited product keeps id 4 and index 1, with the new price, status 0 and a .jpg
        // image.
        JSONObject saved = productsOnServer().getJSONObject(1);
        assertEquals("4", saved.getString("product_id"));
        assertEquals("3.80", saved.getString("unit_price"));
        assertEquals(0, saved.getIntValue("status"));
        assertTrue(saved.getString("image").endsWith(".jpg"));
        // The list reloads after the save, so row 1's price is polled.
        waitUntil("list reloads", () -> "3.80".equals(((ProductBean) list.getAdapter().getItem(1)).getUnit_price()));
    }

    /**
     * Delegates to ProductListTest with this test's login.
     */
    private JSONArray productsOnServer() throws Exception {
        return ProductListTest.productsOnServer(account);
    }
}
