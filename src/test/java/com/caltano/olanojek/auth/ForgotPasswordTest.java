/*
 * Opens ForgotAct the way the login screen's link does, by clicking the link in a built LoginAct
 * and building ForgotAct from the intent it recorded. submit fills the address, presses the button
 * and waits for the server's answer before the assertions run. setUp gets the server through
 * TestApp.server() before each test; one test covers a known address and the other an unknown one.
 */
package com.caltano.olanojek.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.auth.ForgotAct;
import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.stub.StoreServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job: forgot password, opened from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private StoreServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
    }

    private ForgotAct openFromLogin() {
        LoginAct login = Robolectric.buildActivity(LoginAct.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginAct.class)).setup().get();
        login.findViewById(R.id.login_forgot_link).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // Checking the target here makes the test fail early if the link opens some other screen.
        assertEquals(ForgotAct.class.getName(), intent.getComponent().getClassName());
        // Building ForgotAct from the recorded intent passes on any extras the login screen put on
        // it.
        return Robolectric.buildActivity(ForgotAct.class, intent).setup().get();
    }

    private void submit(ForgotAct activity, String email) {
        ((EditText) activity.findViewById(R.id.forgot_email)).setText(email);
        activity.findViewById(R.id.forgot_button).performClick();
        // The request is answered off the test thread, so the toast and the server state are only
        // checked after waiting.
        TestApp.waitForNetwork();
    }

    @Test
    public void resetLinkIsSentAndTheAnswerShown() throws Exception {
        ForgotAct activity = openFromLogin();
        submit(activity, "seller@example.com");

        assertEquals("A link to reset your password was sent to seller@example.com", ShadowToast.getTextOfLatestToast());
        // The reset link is backed by a reset_token stored on the user's record; only its presence
        // is checked.
        assertTrue(server.store.find("users", "username", "seller").has("reset_token"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownEmailShowsTheErrorAndKeepsTheForm() {
        ForgotAct activity = openFromLogin();
        submit(activity, "nobody@example.com");

        assertEquals("No account uses this e-mail address", ShadowToast.getTextOfLatestToast());
        // After a failed request the button is enabled again, so the user can correct the address
        // and retry.
        assertTrue(activity.findViewById(R.id.forgot_button).isEnabled());
        assertFalse(activity.isFinishing());
    }
}
