/*
 * Runs the sign-up screen. onCreate inflates the layout into RegisterViews, then initialize reads
 * the device id (or asks for phone-state permission), opens the session, sends logged-in users to
 * AppViewActivity, and wires the password field, buttons, FCM topic and theme colors.
 * configureLinks then chooses between white-label links from the session and the default branded
 * footer. Submitting validates the form and queues a RegisterRequest whose listeners receive this
 * activity, and onStop cancels that request and hides the dialog.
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
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.bumptech.glide.Glide;
import app.start.StartActivity;

public class RegisterAct extends StartActivity {

    private static final String TAG = RegisterAct.class.getSimpleName();
    /**
     * Created in initialize; it holds the login state and the white-label settings that
     * configureLinks reads.
     */
    AppPreferences session;
    private ProgressDialog progressDialog;
    /**
     * The last queued registration request, kept so onStop can cancel it; it stays null until the
     * first submit.
     */
    StringRequest request;
    private RegisterViews views;
    /**
     * Stays null until phone-state permission is granted and the device reports an id.
     */
    String imei;
    /**
     * Read once during initialize and not refreshed anywhere else in this class.
     */
    String fcmToken;

    static String getTag() {
        return TAG;
    }

    /**
     * Shows the progress dialog, then queues the registration POST to URL_REGISTER under the
     * check_register tag, with listeners that are handed this activity.
     */
    private void register(final String name, final String username, final String email, final String phone, final String password) {
        progressDialog.setMessage(getResources().getString(R.string.register_check));
        showProgress();

        // Each submit overwrites the field, so onStop can only cancel the newest request.
        request = new RegisterRequest(
                this,
                Request.Method.POST,
                AppHelper.URL_REGISTER,
                new RegisterResponseListener(this),
                new RegisterErrorListener(this),
                name,
                username,
                email,
                password,
                phone);

        AppController.getInstance().addRequest(request, "check_register");
    }

    /**
     * The isShowing guard makes repeated calls do nothing once the dialog is gone.
     */
    void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void initialize() {
        // check phone state permission
        if (ContextCompat.checkSelfPermission(RegisterAct.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Without permission the id is not read now; the system prompt is shown, and its
            // answer arrives in onRequestPermissionsResult under REQUEST_PHONE_STATE_PERMISSION.
            ActivityCompat.requestPermissions(RegisterAct.this, new String[]{Manifest.permission.READ_PHONE_STATE}, AppHelper.REQUEST_PHONE_STATE_PERMISSION);

            // The toast appears at once, next to the prompt, before the user answers it.
            Toast.makeText(RegisterAct.this, getString(R.string.permission_phone_state_error), Toast.LENGTH_LONG).show();

        } else {
            // initialize device id
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager != null) {
                String deviceId = telephonyManager.getDeviceId();
                // A null id leaves imei at its previous value.
                if (deviceId != null) {
                    imei = deviceId;
                }
            }
        }

        // Must exist before the login check below and before configureLinks, since both read it.
        session = new AppPreferences(getApplicationContext());

        // check already login
        if (session.isLoggedIn()) {
            // finish() does not end this method, so the rest of the setup still runs, and onStop
            // later depends on the dialog created below.
            Intent i = new Intent(RegisterAct.this, AppViewActivity.class);
            startActivity(i);
            finish();
        }

        // initialize progress dialog
        progressDialog = new ProgressDialog(this);
        // Non-cancelable, so back cannot close it while a request runs; only dismissProgress hides
        // it.
        progressDialog.setCancelable(false);

        // Setting the default typeface before the transformation keeps the normal font while the
        // characters are masked.
        views.passwordInput.setTypeface(Typeface.DEFAULT);
        views.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        views.passwordInput.setOnEditorActionListener(new RegisterEditorActionListener(this));

        views.registerButton.setOnClickListener(new RegisterSubmitListener(this));
        views.linkToRegister.setOnClickListener(new BackToLoginListener(this));

        // initialize fcm
        FirebaseMessaging.getInstance().subscribeToTopic(AppHelper.MESSAGING_TOPIC);
        // The topic subscription and this token read happen each time the screen is created.
        fcmToken = FirebaseInstanceId.getInstance().getToken();

        // apply theme colors
        AppHelper.setTextThemeColor(this, views.linkToRegister);
        AppHelper.setTextThemeColor(this, views.termLink);
        AppHelper.setTextThemeColor(this, views.privacyLink);
        AppHelper.setTextThemeColor(this, views.disclaimerLink);
        AppHelper.setBackgroundThemeColor(this, views.registerButton);

        // Runs last because it needs both the session and the bound views.
        configureLinks();
    }

    /**
     * Only email and password are required; name, username and phone may be empty and are sent as
     * they are.
     */
    void submitRegistration() {
        // Every field is trimmed, so spaces alone count as empty: an email of "   " becomes "" and
        // brings up the register_credentials toast.
        String name = views.nameInput.getText().toString().trim();
        String username = views.usernameInput.getText().toString().trim();
        String email = views.emailInput.getText().toString().trim();
        String phone = views.phoneInput.getText().toString().trim();
        String password = views.passwordInput.getText().toString().trim();

        // Check for empty data in the form
        if (!email.isEmpty() && !password.isEmpty()) {
            // register user
            register(name, username, email, phone, password);

        } else {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.register_credentials), Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void configureLinks() {
        // White-label mode needs both isLayoutPlatinum() and a white-label flag equal to 1; any
        // other flag value, such as 0 or 2, shows the branded footer.
        if (session.isLayoutPlatinum() && session.getWhiteLabelFlag() == 1) {
            // Hides the supported-by text, the reference image and both disclaimer rows; no
            // disclaimer click listener is set in this branch.
            views.supportedByText.setVisibility(View.GONE);
            views.referenceImage.setVisibility(View.GONE);
            views.agreementDisclaimerLink.setVisibility(View.GONE);
            views.disclaimerLink.setVisibility(View.GONE);

            // check privacy
            String privacyUrl = session.getPrivacyUrl();
            // Each link prefers the URL stored in the session and falls back to the built-in
            // PCY_URL or TRM_URL when the session returns null.
            if (privacyUrl != null) {
                views.privacyLink.setOnClickListener(new OpenUrlClickListener(this, privacyUrl));

            } else {
                views.privacyLink.setOnClickListener(new OpenUrlClickListener(this, AppHelper.PCY_URL));
            }

            // check term
            String termUrl = session.getTermsUrl();
            if (termUrl != null) {
                views.termLink.setOnClickListener(new OpenUrlClickListener(this, termUrl));

            } else {
                views.termLink.setOnClickListener(new OpenUrlClickListener(this, AppHelper.TRM_URL));
            }

        } else {
            // Visibility is set explicitly, so the result does not depend on the layout's
            // defaults.
            views.supportedByText.setVisibility(View.VISIBLE);
            views.referenceImage.setVisibility(View.VISIBLE);
            views.agreementDisclaimerLink.setVisibility(View.VISIBLE);
            views.disclaimerLink.setVisibility(View.VISIBLE);

            String reference = AppHelper.REFERENCE_IMAGE_URL;
            Glide
                    .with(this)
                    .load(reference)
                    .into(views.referenceImage);

            // In branded mode the session URLs are ignored and the built-in defaults are used.
            views.disclaimerLink.setOnClickListener(new DisclaimerClickListener2(this));
            views.termLink.setOnClickListener(new OpenUrlClickListener(this, AppHelper.TRM_URL));
            views.privacyLink.setOnClickListener(new OpenUrlClickListener(this, AppHelper.PCY_URL));
        }
    }

    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for REQUEST_CODE closes this screen, passing RESULT_OK on to its own
        // caller; any other code or result leaves it open.
        if (requestCode == AppHelper.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, null);
                finish();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inflate views
        setContentView(R.layout.act_register);
        View main = findViewById(android.R.id.content);
        views = new RegisterViews(main);
        // Tagging the content root lets code that holds the view reach the same RegisterViews
        // instance.
        main.setTag(views);

        // Called after the views exist, because it attaches listeners to them.
        initialize();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        if (requestCode == AppHelper.REQUEST_PHONE_STATE_PERMISSION) {
            // An empty grantResults means the permission request was interrupted, so imei stays
            // unset.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // initialize device id
                TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

                if (telephonyManager != null) {
                    // Permission is checked again right before getDeviceId, which requires it.
                    if (ContextCompat.checkSelfPermission(RegisterAct.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        String deviceId = telephonyManager.getDeviceId();
                        if (deviceId != null) {
                            imei = deviceId;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Cancelling stops Volley from delivering a response after the screen stops; the dialog is
        // hidden whether or not a request was made.
        if (request != null) {
            request.cancel();
        }
        dismissProgress();

        super.onStop();
    }

    /**
     * Container for register views.
     */
    public static class RegisterViews {

        /**
         * The fields are private, but the enclosing activity reads them directly, as access to a
         * nested class's members allows.
         */
        private TextView linkToRegister, termLink, privacyLink, disclaimerLink,
                supportedByText, agreementDisclaimerLink;
        private EditText nameInput, usernameInput, emailInput, phoneInput, passwordInput;
        private Button registerButton;
        private ImageView referenceImage;

        /**
         * Looks up each view once by id under the given root; an id missing from the layout leaves
         * that field null.
         */
        public RegisterViews(View mainView) {
            linkToRegister = mainView.findViewById(R.id.register_link_to_register);
            nameInput = mainView.findViewById(R.id.register_name);
            usernameInput = mainView.findViewById(R.id.register_username);
            emailInput = mainView.findViewById(R.id.register_email);
            phoneInput = mainView.findViewById(R.id.register_phone);
            passwordInput = mainView.findViewById(R.id.register_password);
            registerButton = mainView.findViewById(R.id.register_button);
            termLink = mainView.findViewById(R.id.agreement_term);
            privacyLink = mainView.findViewById(R.id.agreement_privacy);
            agreementDisclaimerLink = mainView.findViewById(R.id.agreement_and_disclaimer);
            disclaimerLink = mainView.findViewById(R.id.agreement_disclaimer);
            supportedByText = mainView.findViewById(R.id.supported_by);
            referenceImage = mainView.findViewById(R.id.reference_image);
        }
    }

}
