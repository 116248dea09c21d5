/*
 * Tests e-mail verification as a fresh registration reaches it: setUp registers a user through
 * RegisterTest's helpers, takes the intent RegisterAct started and builds VerifyEmailActivity from
 * it. The expected code comes from the email_code on the user record the stub server created. type
 * fills one digit per box and waits for the request, then the tests check verified_email, toasts
 * and the activity's result.
 */
package com.caltano.olanojek.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.auth.RegisterAct;
import com.caltano.olanojek.act.auth.VerifyEmailActivity;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: verify the e-mail with the 5-digit code, as a new registration opens it. */
@RunWith(RobolectricTestRunner.class)
public class VerifyEmailTest {

    private static final int[] BOXES = {R.id.verify_input_1, R.id.verify_input_2, R.id.verify_input_3,
            R.id.verify_input_4, R.id.verify_input_5};

    private StoreServer server;
    private JSONObject user;
    private VerifyEmailActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        RegisterAct register = RegisterTest.openFromLogin();
        RegisterTest.fill(register, "Vera", "vera", "vera@example.com", "pass99", "0812");
        // With default auth settings this is the VerifyEmailActivity intent, as RegisterTest
        // asserts.
        Intent intent = shadowOf(register).getNextStartedActivity();
        user = server.store.find("users", "username", "vera");
        // Using the started intent keeps whatever extras RegisterAct passed to the screen.
        activity = Robolectric.buildActivity(VerifyEmailActivity.class, intent).setup().get();
    }

    /** Types one digit a box; the last box sends the code. */
    private void type(String code) {
        for (int i = 0; i < code.length(); i++) {
            ((EditText) activity.findViewById(BOXES[i])).setText(code.substring(i, i + 1));
        }
        TestApp.waitForNetwork();
    }

    @Test
    public void theMailedCodeVerifiesTheEmail() throws Exception {
        // Registration with validation on leaves the account unverified (0) until the code is
        // sent.
        assertEquals(0, user.getInt("verified_email"));
        type(user.getString("email_code"));

        assertEquals(1, user.getInt("verified_email"));
        assertEquals("Your e-mail address is verified", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void typingMovesFocusToTheNextBox() {
        ((EditText) activity.findViewById(R.id.verify_input_1)).setText("4");
        // Setting one digit should move focus on its own, without any tap.
        assertTrue(activity.findViewById(R.id.verify_input_2).hasFocus());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheBoxesOpenAgain() throws Exception {
        String code = user.getString("email_code");
        // A wrong code built so its first digit differs from the mailed one.
        type(code.startsWith("9") ? "12345" : "98765");

        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
        assertEquals(0, user.getInt("verified_email"));
        // The last box is enabled again, so the user can retype the code.
        assertTrue(activity.findViewById(R.id.verify_input_5).isEnabled());
        assertFalse(activity.isFinishing());
    }
}
