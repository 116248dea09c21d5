/*
 * Tests the screen that confirms a changed e-mail: setUp saves the buyer's login and bearer
 * tokens, starts an e-mail change on the stub server, which hands back the mailed code, and opens
 * VerifyChangeEmailActivity with a bare intent. type puts one digit in each box and waits for the
 * request. The assertions read the user object found in setUp after the request, so they rely on
 * the store updating that same object.
 */
package com.caltano.olanojek.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.auth.VerifyChangeEmailActivity;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.stub.AuthEndpoints;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job: verify a changed e-mail with the code mailed to the new address (app API, bearer token). */
@RunWith(RobolectricTestRunner.class)
public class VerifyChangeEmailTest {

    /**
     * Boxes in digit order; type indexes them by position, so more than five digits would overrun
     * the array.
     */
    private static final int[] BOXES = {R.id.verify_input_1, R.id.verify_input_2, R.id.verify_input_3,
            R.id.verify_input_4, R.id.verify_input_5};

    private JSONObject user;
    private String code;
    private VerifyChangeEmailActivity activity;

    @Before
    public void setUp() throws Exception {
        StoreServer server = TestApp.server();
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences session = new AppPreferences(context);
        session.saveLogin("buyer-token");
        // The change-e-mail API is called with the bearer token, so both tokens are saved before
        // the screen opens.
        session.setBearerToken("buyer-bearer");
        user = server.store.find("users", "username", "buyer");
        // what the change-e-mail call leaves on the server
        code = AuthEndpoints.startEmailChange(user, "bella@example.org");
        // opened as the change-e-mail answer opens it
        activity = Robolectric.buildActivity(VerifyChangeEmailActivity.class,
                new Intent(context, VerifyChangeEmailActivity.class)).setup().get();
    }

    private void type(String digits) {
        for (int i = 0; i < digits.length(); i++) {
            ((EditText) activity.findViewById(BOXES[i])).setText(digits.substring(i, i + 1));
        }
        // A single wait after the last digit, since filling the boxes is what sends the code.
        TestApp.waitForNetwork();
    }

    @Test
    public void theCodeMakesTheNewEmailTheUsers() throws Exception {
        type(code);

        assertEquals("bella@example.org", user.getString("email"));
        assertEquals("Your new e-mail address is verified", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        // The first digit is chosen to differ from the real code, e.g. code "90412" gives "12345",
        // so the guess is always wrong.
        type(code.startsWith("9") ? "12345" : "98765");

        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
        assertEquals("buyer@example.com", user.getString("email"));
        // After a refusal the button is enabled again for another try.
        assertTrue(activity.findViewById(R.id.validate_button).isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anIncompleteCodeIsNotSent() throws Exception {
        // Three digits leave boxes four and five empty, so nothing is sent until the button is
        // tapped.
        type(code.substring(0, 3));
        activity.findViewById(R.id.validate_button).performClick();

        assertEquals(activity.getString(R.string.verify_email_not_complete), ShadowToast.getTextOfLatestToast());
        // The pending code is still stored, showing no verification request reached the server.
        assertTrue(user.has("change_email_code"));
    }
}
