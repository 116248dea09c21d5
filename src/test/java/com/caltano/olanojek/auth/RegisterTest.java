/*
 * Exercises registration through Robolectric, reaching RegisterAct the way a user does:
 * openFromLogin taps the register link on LoginAct and rebuilds the activity from the intent it
 * started for a result. fill types all five fields, taps register and waits for the network, so a
 * test can read the stub server's store and the saved AppPreferences session straight afterwards.
 * The tests check the created user record, the session tokens, toasts, dialogs and started
 * intents. openFromLogin and fill are package-visible statics because VerifyEmailTest registers a
 * user the same way.
 */
package com.caltano.olanojek.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.act.auth.RegisterAct;
import com.caltano.olanojek.act.auth.VerifyEmailActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job: register (RegisterAct, opened from the login screen's register link). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Stub server whose store is read back after each request to see what the app sent.
     */
    private StoreServer server;
    private Context context;

    @Before
    public void setUp() {
        server = TestApp.server();
        context = RuntimeEnvironment.getApplication();
    }

    /** The login screen's register link starts RegisterAct for REQUEST_REGISTER (phone state access allowed). */
    static RegisterAct openFromLogin() {
        // The grant comes before setup(), so the permission is already held while LoginAct is
        // created and started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginAct login = Robolectric.buildActivity(LoginAct.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginAct.class)).setup().get();
        login.findViewById(R.id.login_link_to_register).performClick();
        // Only intents started for a result land here; a plain startActivity would leave this null
        // and fail on requestCode.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(AppHelper.REQUEST_REGISTER, started.requestCode);
        // Built from the exact intent LoginAct started, so any extras it added reach RegisterAct.
        return Robolectric.buildActivity(RegisterAct.class, started.intent).setup().get();
    }

    /**
     * Values are typed as given, empty strings included, so a test can also drive the screen's own
     * field checks.
     */
    static void fill(RegisterAct activity, String name, String username, String email, String password, String phone) {
        ((EditText) activity.findViewById(R.id.register_name)).setText(name);
        ((EditText) activity.findViewById(R.id.register_username)).setText(username);
        ((EditText) activity.findViewById(R.id.register_email)).setText(email);
        ((EditText) activity.findViewById(R.id.register_password)).setText(password);
        ((EditText) activity.findViewById(R.id.register_phone)).setText(phone);
        activity.findViewById(R.id.register_button).performClick();
        // Waiting here means a caller can read the store and session right after fill returns.
        TestApp.waitForNetwork();
    }

    @Test
    public void registerLogsInAndOpensEmailVerification() throws Exception {
        RegisterAct activity = openFromLogin();
        fill(activity, "Nina New", "nina", "nina@example.com", "pass99", "0812999");

        JSONObject user = server.store.find("users", "username", "nina");
        assertEquals("nina@example.com", user.getString("email"));
        assertEquals("Nina New", user.getString("name"));
        assertEquals("0812999", user.getString("phone"));
        AppPreferences session = new AppPreferences(context);
        // Both tokens must match the server's user record, which shows the app saved exactly what
        // registration returned.
        assertEquals(user.getString("token"), session.getUserToken());
        assertEquals(user.getString("bearer"), session.getBearerToken());
        // the server asked for e-mail validation
        assertEquals(VerifyEmailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The result is delivered to the activity that started RegisterAct for REQUEST_REGISTER.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void noVerificationWhenTheServerDoesNotAsk() throws Exception {
        // Changed before the screen opens, so the registration request already sees validation
        // switched off.
        server.store.data.getJSONObject("auth_settings").put("validate_email", false);
        RegisterAct activity = openFromLogin();
        fill(activity, "Omar", "omar", "omar@example.com", "pass99", "0812");

        // Drains every started intent; implicit intents have no component, and comparing null with
        // the class name still passes.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(VerifyEmailActivity.class.getName(),
                    started.getComponent() == null ? null : started.getComponent().getClassName());
        }
        // With validation off, the store marks the new user verified at once (1).
        assertEquals(1, server.store.find("users", "username", "omar").getInt("verified_email"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takenEmailShowsTheServersMessage() {
        RegisterAct activity = openFromLogin();
        // This e-mail already belongs to the seeded buyer account, so the server refuses it.
        fill(activity, "Bella", "bella2", "buyer@example.com", "pass99", "0812");

        assertEquals("An account with this e-mail already exists", ShadowToast.getTextOfLatestToast());
        // A refused registration must leave no session behind.
        assertTrue(!new AppPreferences(context).isLoggedIn());
    }

    @Test
    public void privacyTermAndDisclaimerLinks() {
        RegisterAct activity = openFromLogin();

        // getNextStartedActivity pops intents in order, so each click is checked against its own
        // intent.
        activity.findViewById(R.id.agreement_privacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(AppHelper.PCY_URL, privacy.getDataString());
        activity.findViewById(R.id.agreement_term).performClick();
        assertEquals(AppHelper.TRM_URL, shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.agreement_disclaimer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // AlertDialog shows its message in android.R.id.message, which is why the lookup uses that
        // id.
        assertEquals(context.getString(R.string.disclaimer_content),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void whiteLabelAppOpensItsOwnPrivacyPage() {
        AppPreferences session = new AppPreferences(context);
        // All three settings are stored before openFromLogin, so RegisterAct reflects them right
        // after setup.
        session.setLayoutPlatinum(true);
        session.setWhiteLabelFlag(1);
        session.setPrivacyUrl("https://shop.example/privacy");
        RegisterAct activity = openFromLogin();

        assertEquals(android.view.View.GONE, activity.findViewById(R.id.agreement_disclaimer).getVisibility());
        activity.findViewById(R.id.agreement_privacy).performClick();
        assertEquals("https://shop.example/privacy", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
