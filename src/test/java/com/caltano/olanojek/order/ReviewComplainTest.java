/*
 * Robolectric tests of the buyer's review and complaint forms. Both forms are filled in through
 * their views, and a photo is added through addPhoto(). addPhoto() opens the cropper from the
 * form's image pager and hands back a real PNG served from a registered content URI. Each test
 * then reads the stub server's store to check what the form sent. It also checks the form's result
 * or the next screen it started. The negative tests check that a form missing its required field
 * shows a toast and stores nothing.
 */
package com.caltano.olanojek.order;

import static com.caltano.olanojek.order.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.ord.OrderGiveComplainActivity;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.act.ord.OrderGiveReviewActivity;
import com.caltano.olanojek.act.ord.OrderSubmittedComplainActivity;
import com.caltano.olanojek.stub.StoreServer;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

/** A review (stars, text, photos) and a complaint (note, photos) about an order. */
@RunWith(RobolectricTestRunner.class)
public class ReviewComplainTest {

    /**
     * Taps the first photo slot of the pager: the cropper opens for it; its result, a picture the
     * user picked and cropped, comes back as the cropper hands it over.
     */
    private static void addPhoto(Activity form) throws Exception {
        // instantiateItem builds page 0 of the pager on demand, and clicking that page's first
        // child is what starts the cropper for a result.
        ViewPager pager = form.findViewById(R.id.image_pager);
        ((ViewGroup) pager.getAdapter().instantiateItem(pager, 0)).getChildAt(0).performClick();
        // This is null if nothing was started for a result, so the next line's dereference fails
        // when the tap starts no cropper.
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());

        // A 40x30 RGB image is encoded as PNG with the JVM's ImageIO, so the form reads a
        // decodable picture instead of empty bytes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picture = Uri.parse("content://media.test/images/parcel.png");
        // Registering the URI makes any ContentResolver read of it return a new stream over the
        // PNG bytes, standing in for the user's picked file.
        shadowOf(form.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        // The result key is read from CropImage by reflection, so the result intent uses exactly
        // the key the form looks up.
        Field resultKey = CropImage.class.getDeclaredField("EXTRA_RESULT_URI");
        resultKey.setAccessible(true);
        // receiveResult delivers RESULT_OK with the picture's URI to the form, as if the cropper
        // had finished for the request started above.
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra((String) resultKey.get(null), picture));
    }

    @Test
    public void buyerReviewsAReceivedOrderWithStarsTextAndAPhoto() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        OrderDetailActivity detail = open(OrderDetailActivity.class, detailIntent("ord-received"));
        // The review form is started for a result, so it is read with
        // getNextStartedActivityForResult rather than next().
        click(detail, R.id.button_give_review);
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(OrderGiveReviewActivity.class.getName(), started.intent.getComponent().getClassName());

        OrderGiveReviewActivity form = open(OrderGiveReviewActivity.class, started.intent);
        assertEquals("JJ0000104", text(form, R.id.order_no));
        ((LinearLayout) form.findViewById(R.id.give_review_stars)).getChildAt(3).performClick();
        ((EditText) form.findViewById(R.id.give_review_note)).setText("Warm and soft");
        // Tapping child 3 of the stars picks the fourth star, which the store is expected to
        // record as rating 4.
        addPhoto(form);
        click(form, R.id.button_give_review);
        TestApp.waitForNetwork();

        // Exactly one review is stored, for the order's item itm-socks, with the stars, the note
        // and the uploaded image's name.
        JSONArray reviews = server.store.list("reviews");
        assertEquals(1, reviews.length());
        JSONObject review = reviews.getJSONObject(0);
        assertEquals("itm-socks", review.getString("item_view_uid"));
        assertEquals(4, review.getInt("rating"));
        assertEquals("Warm and soft", review.getString("comment"));
        assertEquals("review-ord-received-0.png", review.getString("image"));
        assertEquals(0, order(server, "ord-received").getInt("review_flag"));
        // The form finishes with RESULT_OK, which the detail screen that started it for a result
        // receives.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aReviewNeedsStars() {
        StoreServer server = TestApp.serverAs("buyer");
        // The detail intent is copied and retargeted with setClass, so the form opens directly
        // while keeping EXTRA_ORDER_ID.
        OrderGiveReviewActivity form = open(OrderGiveReviewActivity.class, new Intent(detailIntent("ord-received")).setClass(context(), OrderGiveReviewActivity.class));

        click(form, R.id.button_give_review);

        assertEquals(string(R.string.order_give_review_no_rating), ShadowToast.getTextOfLatestToast());
        // After the no-rating toast the submit button stays enabled, so the buyer can pick stars
        // and submit again.
        assertTrue(form.findViewById(R.id.button_give_review).isEnabled());
        // optJSONArray returns null when no review was ever stored, and that case counts as zero.
        assertEquals(0, server.store.data.optJSONArray("reviews") == null ? 0 : server.store.data.optJSONArray("reviews").length());
    }

    @Test
    public void buyerComplainsWithAPhotoThenSeesItWasSent() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        OrderDetailActivity detail = open(OrderDetailActivity.class, detailIntent("ord-sent"));
        // Unlike the review form, the complaint form is started with a plain startActivity, so
        // next() finds it.
        click(detail, R.id.button_complain);
        Intent intent = next(detail);
        assertEquals(OrderGiveComplainActivity.class.getName(), intent.getComponent().getClassName());

        OrderGiveComplainActivity form = open(OrderGiveComplainActivity.class, intent);
        ((EditText) form.findViewById(R.id.give_complain_note)).setText("The cap is torn");
        addPhoto(form);
        click(form, R.id.button_give_complain);
        TestApp.waitForNetwork();

        JSONObject complain = server.store.list("complains").getJSONObject(0);
        assertEquals("ord-sent", complain.getString("order_unique_id"));
        assertEquals("The cap is torn", complain.getString("note"));
        // The single image stored is the one addPhoto supplied.
        assertEquals(1, complain.getJSONArray("images").length());
        // On success the form starts the submitted-complaint screen and finishes itself.
        Intent submitted = next(form);
        assertEquals(OrderSubmittedComplainActivity.class.getName(), submitted.getComponent().getClassName());
        assertTrue(form.isFinishing());

        OrderSubmittedComplainActivity done = open(OrderSubmittedComplainActivity.class, submitted);
        assertEquals(string(R.string.order_submitted_complain_title), text(done, R.id.toolbar_title));
        click(done, R.id.button_finish);
        assertTrue(done.isFinishing());
    }

    @Test
    public void aComplaintNeedsANote() {
        StoreServer server = TestApp.serverAs("buyer");
        OrderGiveComplainActivity form = open(OrderGiveComplainActivity.class,
                new Intent(detailIntent("ord-sent")).setClass(context(), OrderGiveComplainActivity.class));

        click(form, R.id.button_give_complain);

        assertEquals(string(R.string.order_give_complain_no_complain), ShadowToast.getTextOfLatestToast());
        // With an empty note the form only shows a toast, and no complaint is stored.
        assertEquals(0, server.store.data.optJSONArray("complains") == null ? 0 : server.store.data.optJSONArray("complains").length());
    }
}
