/*
 * Login screen. onCreate binds the views into LoginViews and calls initialize. initialize asks for
 * the phone-state permission or reads the device id, then builds the session and a non-cancelable
 * progress dialog. It also hooks up the button and link listeners, subscribes to the FCM topic,
 * fetches the push token, themes the views and sets up the agreement links. A tap leads to
 * attemptLogin, which validates the input and calls login; login shows the dialog and queues a
 * LoginRequest whose listeners take over. A permission granted later fills in the device id, and a
 * successful registration started from here finishes this screen with RESULT_OK.
 */
package com.caltano.olanojek.act.auth;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.bumptech.glide.Glide;
import app.start.StartActivity;

/**
 * Login screen. Sends username and password with the push token and device id; on success the
 * session is saved, the bearer token loaded and the caller gets RESULT_OK.
 */
public class LoginAct extends StartActivity {

    private static final String TAG = LoginAct.class.getSimpleName();
    AppPreferences session;
    private ProgressDialog progressDialog;
    /**
     * Package-visible and never cleared in this class, so once any attempt is made, every later
     * onStop cancels it.
     */
    StringRequest request;
    private LoginViews views;
    /**
     * FirebaseInstanceId.getToken returns null while no token has been generated yet, so this may
     * be null.
     */
    String pushToken;
    /**
     * Null until the phone-state permission is granted and the telephony service gives a non-null
     * id.
     */
    String deviceId;

    static String getTag() {
        return TAG;
    }

    /**
     * The user cannot cancel the dialog, so it stays up until dismissProgress runs; onStop is one
     * such caller.
     */
    private void login(final String username, final String password) {
        progressDialog.setMessage(getResources().getString(R.string.login_check));
        showProgress();

        request = new LoginRequest(
                this,
                Request.Method.POST,
                AppHelper.LOGIN_URL,
                new LoginResponseListener(this),
                new LoginErrorListener(this),
                username,
                password);

        // Queued on the app-wide AppController queue with the tag "check_login".
        AppController.getInstance().addRequest(request, "check_login");
    }

    /**
     * The isShowing check makes repeated calls harmless, for example a second onStop.
     */
    void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Runs after the views are bound in onCreate, since every step past the permission check reads
     * them; the session must also exist before configureLinks reads it.
     */
    private void initialize() {
        // check phone state permission
        if (ContextCompat.checkSelfPermission(LoginAct.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives asynchronously in onRequestPermissionsResult; until then deviceId
            // stays null.
            ActivityCompat.requestPermissions(LoginAct.this, new String[]{Manifest.permission.READ_PHONE_STATE}, AppHelper.REQUEST_PHONE_STATE_PERMISSION);
        } else {
            readDeviceId();
        }

        session = new AppPreferences(getApplicationContext());

        // initialize progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // The typeface is reset to the default, then the transformation masks the characters as
        // they are typed.
        views.passwordInput.setTypeface(Typeface.DEFAULT);
        views.passwordInput.setTransformationMethod(new PasswordTransformationMethod());

        views.loginButton.setOnClickListener(new LoginClickListener(this));
        views.linkToRegister.setOnClickListener(new RegisterClickListener(this));
        views.forgotLink.setOnClickListener(new ForgotLinkClickListener(this));
        views.forgotButton.setOnClickListener(new ForgotButtonClickListener(this));

        // initialize fcm
        FirebaseMessaging.getInstance().subscribeToTopic(AppHelper.MESSAGING_TOPIC);
        pushToken = FirebaseInstanceId.getInstance().getToken();

        // apply theme colors
        AppHelper.setTextThemeColor(this, views.linkToRegister);
        AppHelper.setTextThemeColor(this, views.forgotLink);
        AppHelper.setTextThemeColor(this, views.termLink);
        AppHelper.setTextThemeColor(this, views.privacyLink);
        AppHelper.setTextThemeColor(this, views.disclaimerLink);
        AppHelper.setBackgroundThemeColor(this, views.loginButton);

        // Runs last because it reads the session created above.
        configureLinks();
    }

    /**
     * A null id leaves any earlier value in place, so a later call cannot erase one.
     */
    private void readDeviceId() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null) {
            String id = telephonyManager.getDeviceId();
            if (id != null) {
                deviceId = id;
            }
        }
    }

    /**
     * Fields are trimmed first, so whitespace-only input counts as empty; both are required.
     */
    void attemptLogin() {
        String username = views.usernameInput.getText().toString().trim();
        String password = views.passwordInput.getText().toString().trim();

        // Check for empty data in the form
        if (!username.isEmpty() && !password.isEmpty()) {
            login(username, password);

        } else {
            // Nothing is queued and the progress dialog is not shown.
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.login_credentials), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * White-label applies only with the platinum layout and a flag of exactly 1; platinum with
     * flag 0, or flag 1 without platinum, takes the default branch.
     */
    private void configureLinks() {
        if (session.isLayoutPlatinum() && session.getWhiteLabelFlag() == 1) {
            views.supportedByText.setVisibility(View.GONE);
            views.referenceImage.setVisibility(View.GONE);
            views.agreementDisclaimerLink.setVisibility(View.GONE);
            views.disclaimerLink.setVisibility(View.GONE);

            // the app's own pages, or the platform's when the app has none
            String privacyUrl = session.getPrivacyUrl();
            // Only null falls back to the platform page; an empty stored URL is still handed to
            // the listener as it is.
            views.privacyLink.setOnClickListener(new OpenUrlClickListener(this,
                    privacyUrl != null ? privacyUrl : AppHelper.PCY_URL));

            String termUrl = session.getTermsUrl();
            views.termLink.setOnClickListener(new OpenUrlClickListener(this,
                    termUrl != null ? termUrl : AppHelper.TRM_URL));

        } else {
            views.supportedByText.setVisibility(View.VISIBLE);
            views.referenceImage.setVisibility(View.VISIBLE);
            views.agreementDisclaimerLink.setVisibility(View.VISIBLE);
            views.disclaimerLink.setVisibility(View.VISIBLE);

            // The reference image is loaded only in this branch, where its view is visible.
            Glide
                    .with(this)
                    .load(AppHelper.REFERENCE_IMAGE_URL)
                    .into(views.referenceImage);

            views.disclaimerLink.setOnClickListener(new DisclaimerClickListener2(this));
            // This branch uses different click listener classes for terms and privacy than the
            // white-label branch, passing the platform URLs.
            views.termLink.setOnClickListener(new OpenUrlOneClickListener(this, AppHelper.TRM_URL));
            views.privacyLink.setOnClickListener(new OpenUrlTwoClickListener(this, AppHelper.PCY_URL));
        }
    }

    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished registration is logged in already: pass OK back to whoever asked for login.
        if (requestCode == AppHelper.REQUEST_REGISTER) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, null);
                finish();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_login);
        View main = findViewById(android.R.id.content);
        views = new LoginViews(main);
        // The view holder is stored as the root's tag, so code holding the content view can get
        // the bound views back.
        main.setTag(views);

        initialize();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AppHelper.REQUEST_PHONE_STATE_PERMISSION) {
            // An empty result array, as when the request is interrupted, counts as denied, and
            // deviceId stays null.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                readDeviceId();
            }
        }
    }

    @Override
    public void onStop() {
        // The dialog is dismissed only when a request exists; before any attempt, login never
        // showed it.
        if (request != null) {
            request.cancel();
            dismissProgress();
        }

        super.onStop();
    }

    /**
     * Container for login views.
     */
    public static class LoginViews {

        /**
         * These private fields stay reachable from LoginAct because this class is nested in it.
         */
        private TextView linkToRegister, forgotLink, termLink, privacyLink, disclaimerLink,
                supportedByText, agreementDisclaimerLink;
        private EditText usernameInput, passwordInput;
        private Button loginButton, forgotButton;
        private ImageView referenceImage;

        /**
         * Each view is looked up once here, so the screen uses these references instead of
         * repeated findViewById calls.
         */
        public LoginViews(View mainView) {
            usernameInput = mainView.findViewById(R.id.login_username);
            passwordInput = mainView.findViewById(R.id.login_password);
            loginButton = mainView.findViewById(R.id.login_button);
            forgotLink = mainView.findViewById(R.id.login_forgot_link);
            forgotButton = mainView.findViewById(R.id.login_forgot_button);
            linkToRegister = mainView.findViewById(R.id.login_link_to_register);
            termLink = mainView.findViewById(R.id.agreement_term);
            privacyLink = mainView.findViewById(R.id.agreement_privacy);
            agreementDisclaimerLink = mainView.findViewById(R.id.agreement_and_disclaimer);
            disclaimerLink = mainView.findViewById(R.id.agreement_disclaimer);
            supportedByText = mainView.findViewById(R.id.supported_by);
            referenceImage = mainView.findViewById(R.id.reference_image);
        }
    }

}
