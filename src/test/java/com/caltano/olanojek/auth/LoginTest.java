/*
 * Tests LoginAct against the StoreServer with the "buyer" account and password "secret1". Most
 * tests build the screen with open() and send the form with submit, which waits for the network.
 * The first test starts instead from a logged-out AccountAct, grants the phone-state permission by
 * hand, logs in and hands the result back to the account page. Checks cover both the session
 * stored in AppPreferences and the fields the server recorded. The last test then starts the app
 * again from its launcher intent.
 */
package com.caltano.olanojek.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.act.AccountAct;
import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.stub.StoreServer;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import android.view.View;
import com.caltano.olanojek.act.appview.AppViewActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job: log in with username and password (LoginAct, as the account page and item screens open it). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StoreServer server;
    private Context context;

    @Before
    public void setUp() {
        server = TestApp.server();
        context = RuntimeEnvironment.getApplication();
    }

    /** Built the way all its starters build it (new Intent(context, LoginAct.class)). */
    private LoginAct open() {
        return Robolectric.buildActivity(LoginAct.class, new Intent(context, LoginAct.class)).setup().get();
    }

    private void submit(LoginAct activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.login_username)).setText(username);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        TestApp.waitForNetwork();
    }

    /** From the account page of a logged-out user, as its login button opens it; the page then shows the account. */
    @Test
    public void loginSavesSessionLoadsBearerTokenAndReturnsOk() throws Exception {
        AccountAct account = Robolectric.buildActivity(AccountAct.class, new Intent(context, AccountAct.class)).setup().get();
        // The account page finishes its first load before its login button is clicked.
        TestApp.waitForNetwork();
        account.findViewById(R.id.need_login_button).performClick();
        // The intent is kept so the login result can later be handed back for this request.
        Intent started = shadowOf(account).getNextStartedActivityForResult().intent;
        LoginAct activity = Robolectric.buildActivity(LoginAct.class, started).setup().get();
        // the user allows the phone state request the screen made
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("device-77");
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Robolectric shows no permission dialog, so the grant is delivered by calling the
        // callback with the screen's own request code.
        activity.onRequestPermissionsResult(AppHelper.REQUEST_PHONE_STATE_PERMISSION,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        submit(activity, "buyer", "secret1");

        JSONObject user = server.store.find("users", "username", "buyer");
        AppPreferences session = new AppPreferences(context);
        assertTrue(session.isLoggedIn());
        // Login gives the user a token, so the expected value is read from the server's record
        // after the call.
        assertEquals(user.getString("token"), session.getUserToken());
        assertEquals("buyer-bearer", session.getBearerToken());
        // push token and device id went with the login
        assertEquals(FirebaseInstanceId.getInstance().getToken(), user.getString("firebase_token"));
        assertEquals("device-77", user.getString("imei"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Handing the login's result back to the account page makes it reload and show the account
        // instead of the login prompt.
        shadowOf(account).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        TestApp.waitForNetwork();
        assertFalse(account.findViewById(R.id.need_login_layout).isShown());
        assertTrue(account.findViewById(R.id.main_layout).isShown());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginAct activity = open();
        submit(activity, "buyer", "wrong");

        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(new AppPreferences(context).isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeSending() throws Exception {
        LoginAct activity = open();
        // A password of only spaces counts as empty; the token still has its starting value, so no
        // login request reached the server.
        submit(activity, "buyer", "   ");

        assertEquals(context.getString(R.string.login_credentials), ShadowToast.getTextOfLatestToast());
        assertEquals("buyer-token", server.store.find("users", "username", "buyer").getString("token"));
    }

    /** The session is kept in the app's preferences: the app started again from its launcher is logged in. */
    @Test
    public void loginIsKeptWhenTheAppStartsAgain() throws Exception {
        submit(open(), "buyer", "secret1");
        String token = new AppPreferences(context).getUserToken();

        // The package's launcher intent opens the app the way its launcher icon would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        AppViewActivity home = Robolectric.buildActivity(AppViewActivity.class, launch).setup().get();
        // The home screen's data must load first; only then are its later network calls waited
        // for.
        TestApp.waitFor(() -> home.getAppData() != null);
        TestApp.waitForNetwork();

        assertTrue(new AppPreferences(home).isLoggedIn());
        // The same token as before the restart shows that the kept session is used and no new
        // login took place.
        assertEquals(token, new AppPreferences(home).getUserToken());
        // the home screen asked for the buyer's open order with the kept bearer token, and shows it
        assertEquals(View.VISIBLE, home.findViewById(R.id.pending_order).getVisibility());
    }
}
