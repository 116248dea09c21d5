/*
 * Exercises the profile tab of AccountAct and its editor, AccountProfileUpdateAct, against the
 * StoreServer logged in as "buyer". Each test acts through the screen with click, confirmDialog,
 * menu and setText, then checks both the user record on the server and what the screen did: a
 * toast, a started activity, or finishing with a result. The editor tests all open it through
 * openEditor. The photo test chains three activities: the editor starts the cropper for a result
 * and the cropper starts a picker, and each result is handed back by hand in reverse order.
 */
package com.caltano.olanojek.account;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.account.Accounts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.act.AccountAct;
import com.caltano.olanojek.act.act.AccountProfileUpdateAct;
import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.act.auth.VerifyChangeEmailActivity;
import com.caltano.olanojek.act.auth.VerifyEmailActivity;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.stub.StoreServer;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs on the profile tab: log out, send the verification e-mail, edit the profile and its photo, change the e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        AccountAct activity = openAccount();

        click(activity, R.id.layout_logout);
        confirmDialog();

        // The new token value is not known, so the test only checks that the old one was replaced.
        assertNotEquals("buyer-token", user(server, "buyer").getString("token"));
        assertFalse(new AppPreferences(context()).isLoggedIn());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void verificationMailIsSentAndTheCodeScreenOpens() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        // These two flags mark the e-mail as unverified, which makes the warning row that the test
        // clicks appear; put returns the same object, so the calls chain.
        user(server, "buyer").put("verified_email", 0).put("need_verified_email", 1);
        AccountAct activity = openAccount();

        click(activity, R.id.email_verified_warning);
        confirmDialog();

        // Only the presence of a code is checked, not its value.
        assertTrue(user(server, "buyer").has("email_code"));
        // The warning row is hidden once the mail is sent.
        assertFalse(activity.findViewById(R.id.email_verified_warning).isShown());
        assertEquals("A code was sent to buyer@example.com", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyEmailActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Opens the editor as the profile tab's edit row does. */
    private AccountProfileUpdateAct openEditor() {
        AccountAct account = openAccount();
        click(account, R.id.layout_edit_profile);
        return openNext(account, AccountProfileUpdateAct.class);
    }

    @Test
    public void editedProfileAndCroppedPhotoAreSaved() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        AccountProfileUpdateAct editor = openEditor();
        // The form opens filled from the server's record, so the old name is there before editing.
        assertEquals("Bella Buyer", text(editor, R.id.profile_form_name));

        // the photo: the cropper lets the user pick an image, then returns the cropped copy
        click(editor, R.id.profile_form_photo_button);
        // The same intent object is kept so the result at the end can be handed back for this
        // exact request.
        Intent cropIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The cropper is built from the editor's own intent, so it gets whatever options the
        // editor put on it.
        CropImageActivity cropper = open(CropImageActivity.class, cropIntent);
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        // The picker answers with the file Uri from picture(), standing for the image the user
        // chose.
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture()));
        // The cropper's result code and intent are passed on to the editor for the request that
        // opened the cropper.
        shadowOf(editor).receiveResult(cropIntent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        ((EditText) editor.findViewById(R.id.profile_form_name)).setText("Bella B. Buyer");
        ((EditText) editor.findViewById(R.id.profile_form_phone)).setText("081299999999");
        // The check menu item sends the form.
        menu(editor, R.id.check);

        JSONObject buyer = user(server, "buyer");
        assertEquals("Bella B. Buyer", buyer.getString("name"));
        assertEquals("081299999999", buyer.getString("phone"));
        // The server stores the photo under a name of its own, while photo_data longer than 100
        // characters shows that real image data was sent, not an empty field.
        assertEquals("u-buyer.jpg", buyer.getString("photo"));
        assertTrue(buyer.getString("photo_data").length() > 100);
        assertTrue(editor.isFinishing());
        // The editor closes with RESULT_OK, so whatever started it can tell that the save worked.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void changedEmailWaitsForItsCode() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        AccountProfileUpdateAct editor = openEditor();

        ((EditText) editor.findViewById(R.id.profile_form_email)).setText("bella@example.org");
        menu(editor, R.id.check);

        JSONObject buyer = user(server, "buyer");
        // The address stays as it was; the new one is held in change_email until its code is
        // confirmed on the next screen.
        assertEquals("buyer@example.com", buyer.getString("email"));
        assertEquals("bella@example.org", buyer.getString("change_email"));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(VerifyChangeEmailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void takenUsernameIsRefusedAndTheFormStays() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        AccountProfileUpdateAct editor = openEditor();

        ((EditText) editor.findViewById(R.id.profile_form_username)).setText("seller");
        menu(editor, R.id.check);

        // "seller" is already another user's name, so the record keeps "buyer" and the editor
        // stays open.
        assertEquals("buyer", user(server, "buyer").getString("username"));
        assertEquals("The username seller is taken", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void emptyNameIsRefusedWithoutARequest() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        AccountProfileUpdateAct editor = openEditor();

        ((EditText) editor.findViewById(R.id.profile_form_name)).setText("");
        menu(editor, R.id.check);

        // The name is unchanged and no screen was started, so the empty name was refused on the
        // device without a call to the server.
        assertEquals("Bella Buyer", user(server, "buyer").getString("name"));
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    /** A small picture on disk, as a gallery would hand it over. */
    private static Uri picture() throws Exception {
        // A 40 by 30 image filled with red; for PNG the quality value of 100 is ignored, because
        // PNG is lossless.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The name is fixed, so each call writes over the same cache file.
        File file = new File(context().getCacheDir(), "picked.png");
        // try-with-resources closes the stream, so the file is complete before its Uri is handed
        // on.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
