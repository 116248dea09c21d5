/*
 * Shows the signed-in user's account page: profile header, optional balance, an email-verification
 * prompt and driver statistics, with entry points to edit profile, settings and logout.
 * onCreateView inflates the layout, caches its views in Views, wires the click listeners and calls
 * refreshVisibility, which either shows the offline panel or posts a profile request. The response
 * path fills user and calls bindProfile to paint the views. Every network call is stored in the
 * shared request field, which onStop cancels. Results returned from the edit, settings, login and
 * verify-email screens decide whether the page reloads, the app restarts or the host activity is
 * replaced.
 */
package app.account;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.service.LocationService;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.model.UserProfile;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class ProfileFragment2 extends Fragment {
    /**
     * Holds only the most recently queued call (profile, logout or verify email), so onStop
     * cancels just that one; earlier calls assigned here are no longer referenced.
     */
    private StringRequest request;

    static final String TAG = "ya";
    public static ProfileFragment2 newInstance() { return new ProfileFragment2(); }

    private View rootView;
    AppPreferences session;
    /**
     * Built once per onCreateView; every method that touches the UI goes through it, so they must
     * not run before the view exists.
     */
    Views views;

    /**
     * bindProfile dereferences this directly, so it has to be assigned before bindProfile is
     * called.
     */
    UserProfile user;

    /**
     * Caches each findViewById lookup from the inflated profile layout once, so later code reads
     * fields instead of searching the tree again.
     */
    public static class Views {
        public final LinearLayout editProfileLayout;
        public final LinearLayout settingLayout;
        public final LinearLayout logoutLayout;
        public final TextView username;
        public final TextView nameText;
        public final TextView emailValue;
        public final TextView balanceValue;
        public final LinearLayout balanceLayout;
        public final Button emailVerifiedWarning;
        public final RelativeLayout driverLayout;
        public final LinearLayout driverRatingLayout;
        public final TextView driverRatingNumber;
        public final TextView driverOrderFinish;
        public final TextView driverOrderFinishLabel;
        public final RelativeLayout profileLayout;
        public final ImageView photo;
        public final TextView driverPoints;
        public final TextView driverPointsLabel;
        public final RelativeLayout noConnectionLayout;
        public final Button noConnectionButton;

        public Views(View v) {
            editProfileLayout = v.findViewById(R.id.layout_edit_profile);
            settingLayout = v.findViewById(R.id.layout_setting);
            logoutLayout = v.findViewById(R.id.layout_logout);
            username = v.findViewById(R.id.account_username);
            nameText = v.findViewById(R.id.account_name);
            emailValue = v.findViewById(R.id.text_email_value);
            balanceValue = v.findViewById(R.id.text_balance_value);
            balanceLayout = v.findViewById(R.id.layout_balance);
            emailVerifiedWarning = v.findViewById(R.id.email_verified_warning);
            driverLayout = v.findViewById(R.id.driver_layout);
            driverRatingLayout = v.findViewById(R.id.account_driver_rating_layout);
            driverRatingNumber = v.findViewById(R.id.account_driver_rating_number);
            driverOrderFinish = v.findViewById(R.id.account_driver_order_finish);
            driverOrderFinishLabel = v.findViewById(R.id.account_driver_order_finish_label);
            profileLayout = v.findViewById(R.id.profile_layout);
            photo = v.findViewById(R.id.account_photo);
            driverPoints = v.findViewById(R.id.driver_points);
            driverPointsLabel = v.findViewById(R.id.driver_points_label);
            noConnectionLayout = v.findViewById(R.id.no_connection_layout);
            noConnectionButton = v.findViewById(R.id.no_connection_button);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_act_prf, container, false);
        views = new Views(rootView);
        // The holder is also kept on the root view as its tag, so code holding only the view can
        // reach the same lookups.
        rootView.setTag(views);

        setupViews();
        return rootView ;
    }

    private void setupViews(){
        // Created before refreshVisibility at the end of this method, which calls
        // session.isLoggedIn() and would otherwise see a null session.
        session = new AppPreferences(getActivity());

        views.noConnectionButton.setOnClickListener(new RefreshClickListener2(this));
        views.editProfileLayout.setOnClickListener(new OpenProfileUpdateClickListener(this));
        views.settingLayout.setOnClickListener(new OpenSettingClickListener(this));
        views.logoutLayout.setOnClickListener(new LogoutConfirmClickListener(this));

        // Subscribes this install to the shared push topic each time the view is created.
        FirebaseMessaging.getInstance().subscribeToTopic(AppHelper.MESSAGING_TOPIC);
        // Passing the activity scopes the token listener to that activity's lifecycle, so the
        // callback is dropped once the activity stops.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(getActivity(),new ProfileFcmTokenSuccessListener(this));
        // Runs last, after the session and all click listeners exist.
        refreshVisibility();
    }

    final void bindProfile(){
        // The stored photo value is appended to a fixed base address, so it is expected to be a
        // relative path or file name.
        String photoUrl = AppHelper.URL_USER_IMAGE + user.photoUrl;
        // Glide needs a context; a detached fragment skips the avatar load but still fills the
        // text fields below.
        if (getContext() != null) {
            AvatarTarget avatarTarget = new AvatarTarget(this, views.photo);
            RequestBuilder<Bitmap> avatarRequest = Glide.with(getContext()).asBitmap();
            avatarRequest.load(photoUrl);
            avatarRequest.apply(AppHelper.getImageOptions());
            avatarRequest.into(avatarTarget);
        }

        views.username.setText(user.username);
        views.nameText.setText(user.name);
        views.emailValue.setText(user.email);
        // A flag of exactly 1 shows the balance row; any other value hides it.
        if(user.balanceFlag == 1){
            views.balanceLayout.setVisibility(View.VISIBLE);
            // Prints the currency, a space and the total grouped for the device locale; for
            // example, a total of 1234567 under an English locale appears as "1,234,567" after the
            // currency.
            views.balanceValue.setText(
                    String.format(Locale.getDefault(), "%s %s",
                            user.currency,
                            NumberFormat.getNumberInstance(Locale.getDefault()).format(user.balanceTotal)
                    )
            );
            
            AppHelper.setTextThemeColor(getContext(), views.balanceValue);
            // The balance row is clickable only while it is shown.
            views.balanceLayout.setOnClickListener(new BalanceClickListener(this));
        } else {
            views.balanceLayout.setVisibility(View.GONE);
        }

        // The warning appears only when the email is unverified (not 1) and verification is
        // required (exactly 1); a verified email or no requirement hides it.
        if(user.verifiedEmail != 1 && user.needVerifiedEmail == 1){
            AppHelper.setBackgroundThemeColor(getContext(), views.emailVerifiedWarning);
            views.emailVerifiedWarning.setVisibility(View.VISIBLE);
            views.emailVerifiedWarning.setOnClickListener(new VerifyEmailClickListener(this));
        } else {
            views.emailVerifiedWarning.setVisibility(View.GONE);
        }

        // Both points views are hidden first so a repeated bind, after a reload, does not leave
        // them visible when the points flag has since turned off.
        views.driverPoints.setVisibility(View.GONE);
        views.driverPointsLabel.setVisibility(View.GONE);
        // Only driver status 2 shows the driver block; any other value hides it in full.
        if (user.driverStatus == 2) {
            // The ".##" pattern keeps at most two decimals and drops trailing zeros and the
            // leading zero: 4.567 becomes "4.57", 4.0 becomes "4" and 0.5 becomes ".5".
            DecimalFormat df = new DecimalFormat(".##");
            views.driverLayout.setVisibility(View.VISIBLE);

            // A rating of exactly 0 is treated as "no rating yet" and hides both the number and
            // the stars.
            if(user.driverRating != 0) {
                views.driverRatingNumber.setVisibility(View.VISIBLE);
                views.driverRatingLayout.setVisibility(View.VISIBLE);
                views.driverRatingNumber.setText( String.format(Locale.getDefault(),
                        getString(R.string.account_profile_driver_rating_number),
                        df.format(user.driverRating))
                );
                // Stars use the rating rounded to the nearest whole number, so 4.5 draws 5 stars
                // and 4.4 draws 4.
                AppHelper.setRatingStars(getActivity(), views.driverRatingLayout, (int) Math.round(user.driverRating));
            } else {
                views.driverRatingNumber.setVisibility(View.GONE);
                views.driverRatingLayout.setVisibility(View.GONE);
            }

            // Points show only when the points flag is exactly 1; otherwise the hiding done above
            // stands.
            if(user.driverPointsFlag == 1){
                views.driverPoints.setVisibility(View.VISIBLE);
                views.driverPointsLabel.setVisibility(View.VISIBLE);
                views.driverPoints.setText(String.valueOf(user.driverPoints));
            }
            views.driverOrderFinish.setText(String.valueOf(user.driverOrderFinish));
        } else {
            views.driverLayout.setVisibility(View.GONE);
        }
    }

    
    /**
     * Offline hides the profile and shows the retry panel; online and logged in shows the profile
     * and reloads it; online but logged out changes no visibility and sends nothing.
     */
    final void refreshVisibility() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                views.profileLayout.setVisibility(View.VISIBLE);
                views.noConnectionLayout.setVisibility(View.GONE);
                loadProfile();
            }
        } else {
            views.profileLayout.setVisibility(View.GONE);
            views.noConnectionLayout.setVisibility(View.VISIBLE);
        }
    }

    
    private void loadProfile() {
        // Method 1 is Volley's POST; the response listener fills the profile and the error
        // listener handles failures.
        request = new ProfileRequest(this,
                1, AppHelper.ACCOUNT_PROFILE_URL,
                new LoadProfileResponseListener(this), new ProfileErrorListener(this));

        AppController.getInstance().addRequest(request, "load_account_profile");
    }

    final void logout() {
        // The local session is cleared first, so any later isLoggedIn check sees the user as
        // logged out.
        session.clearSession();

        // A running location service is stopped so it does not keep working after logout.
        if (AppHelper.isServiceRunning(getContext(), LocationService.class)) {
            Intent stopDriverLocation = new Intent(getContext(), LocationService.class);
            getContext().stopService(stopDriverLocation);
        }

        Intent loginIntent = new Intent(getActivity(), LoginAct.class);
        // Started for a result so onActivityResult can replace the host with the main screen once
        // the login screen returns.
        startActivityForResult(loginIntent, AppHelper.REQUEST_LOGIN);
    }

    final void logoutUser () {

        // Disabled so repeated taps cannot queue more logout calls while this one is pending.
        views.logoutLayout.setEnabled(false);

        request = new UserProfileRequest(this,
                1, AppHelper.URL_LOGOUT,
                new LogoutUserResponseListener(this), new LogoutUserErrorListener(this));

        AppController.getInstance().addRequest(request, "logout_user");
    }

    // Schedules a relaunch of the app shortly after the process exits.
    private void restartApp() {
        Intent nextAppIntent = new Intent(getContext(), AppViewActivity.class);
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code, so only
        // this relaunch is scheduled.
        PendingIntent nextAppIntentPendingIntent = PendingIntent.getActivity(getContext(), 112233,
                nextAppIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarm = (AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);
        // Uses wall-clock RTC time set 100 ms ahead, without waking the device.
        alarm.set(
                AlarmManager.RTC,
                System.currentTimeMillis() + 100, nextAppIntentPendingIntent
        );
        // The alarm has to be registered before this line, since the process ends here.
        System.exit(0);
    }

    final void onVerifyEmailClick(){
        if(AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                // The button is disabled before sending so the user cannot send several
                // verification emails while the first is pending.
                views.emailVerifiedWarning.setEnabled(false);
                sendVerifyEmail();
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void sendVerifyEmail() {
        request = new VerifyEmailRequest(this,
                1, AppHelper.VERIFY_EMAIL_URL,
                new VerifyEmailSuccessListener(this), new VerifyEmailErrorListener(this));

        AppController.getInstance().addRequest(request, "account_verify_email");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Profile-update and verify-email results reload the page only on RESULT_OK; a cancelled
        // screen leaves the page as it is.
        if (requestCode == AppHelper.REQUEST_PROFILE_UPDATE) {
            if (resultCode == Activity.RESULT_OK) {
                refreshVisibility();
            }
        } else if (requestCode == AppHelper.REQUEST_ACCOUNT_SETTING) {
            if (resultCode == Activity.RESULT_OK) {
                // Changed settings trigger a full restart instead of a reload.
                restartApp();
            }
        } else if (requestCode == AppHelper.REQUEST_LOGIN) {
            // The login branch ignores resultCode, so the main screen opens whether or not the
            // user actually logged in.
            startActivity(new Intent(getContext(), AppViewActivity.class));
            getActivity().finish();
        } else if (requestCode == AppHelper.REQUEST_VERIFY_EMAIL) {
            if (resultCode == Activity.RESULT_OK) {
                refreshVisibility();
            }
        }
    }

    @Override
    public void onStop() {
        // The pending call is cancelled before the fragment stops, so its listeners do not run
        // against a stopped screen.
        if(request != null) { request.cancel(); }
        super.onStop();
    }

    String pendingText;
}
