package app.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.model.UserProfile;

/**
 * Profile editor: loads the account, lets name, username, e-mail, phone and photo be changed and
 * saves them in steps. The profile update goes first; a changed e-mail is then sent to the app API
 * (which may ask for the verification code), and a newly cropped photo is uploaded last. The last
 * step that runs closes the screen with RESULT_OK.
 */
public class ProfileFormFragment extends Fragment {
    static final String TAG = ProfileFormFragment.class.getSimpleName();

    FormViews views;
    AppPreferences userSession;
    UserProfile profile;
    /**
     * The e-mail the account had when loaded; a different one in the form is sent as an e-mail
     * change.
     */
    String userEmail;
    /**
     * The cropped photo waiting to be uploaded, or null when the photo was not changed.
     */
    Uri photoUri;
    private View rootView;
    private StringRequest request;
    private ProgressDialog progressDialog;
    private MenuItem pendingItem;
    private boolean reloadOnStart;
    /**
     * Loads the account only on the first view of this instance, so a cropped photo and typed
     * values are not overwritten when the view is rebuilt.
     */
    private Boolean needsLoad = true;

    public ProfileFormFragment() {
        setHasOptionsMenu(true);
    }

    public static class FormViews {
        public final TextView toolbarTitle;
        public final ImageView photo;
        public final Button photoButton;
        public final AppCompatEditText name, username, email, phone;
        public final TextInputLayout nameLayout, usernameLayout, emailLayout, phoneLayout;

        public FormViews(View rootView, Activity activity) {
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            photo = rootView.findViewById(R.id.profile_form_photo);
            photoButton = rootView.findViewById(R.id.profile_form_photo_button);
            name = rootView.findViewById(R.id.profile_form_name);
            nameLayout = rootView.findViewById(R.id.profile_form_name_layout);
            username = rootView.findViewById(R.id.profile_form_username);
            usernameLayout = rootView.findViewById(R.id.profile_form_username_layout);
            email = rootView.findViewById(R.id.profile_form_email);
            emailLayout = rootView.findViewById(R.id.profile_form_email_layout);
            phone = rootView.findViewById(R.id.profile_form_phone);
            phoneLayout = rootView.findViewById(R.id.profile_form_phone_layout);
        }
    }

    private void setupViews() {
        userSession = new AppPreferences(getActivity());
        views.toolbarTitle.setText(getString(R.string.account_profile_form_toolbar_title));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        ProfilePhotoCropClickListener cropListener = new ProfilePhotoCropClickListener(this);
        views.photo.setOnClickListener(cropListener);
        views.photoButton.setOnClickListener(cropListener);
        AppHelper.setBackgroundThemeColor(getContext(), views.photoButton);
    }

    private void loadProfile() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            request = new ViewDriverRequest(this, Request.Method.POST, AppHelper.ACCOUNT_PROFILE_VIEW_URL,
                    new ViewProfileResponseListener(this), new ViewProfileErrorListener(this));
            AppController.getInstance().addRequest(request, "view_account_profile");
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the form from profile; the username can only be edited when the account allows it.
     */
    final void bindProfile() {
        userEmail = profile.email;
        views.name.setText(profile.name);
        views.username.setText(profile.username);
        views.username.setEnabled(profile.changeUsername == 1);
        views.email.setText(profile.email);
        views.phone.setText(profile.phone);
        if (photoUri == null && getContext() != null) {
            Glide.with(getContext()).load(AppHelper.URL_USER_IMAGE + profile.photoUrl)
                    .apply(AppHelper.getImageOptions()).into(views.photo);
        }
    }

    /**
     * Checks every field at once; name, username and e-mail must not be empty.
     */
    private boolean validateForm() {
        String emptyFormat = getString(R.string.form_error_empty);
        boolean valid = true;
        if (views.name.length() == 0) {
            views.nameLayout.setError(String.format(emptyFormat, getString(R.string.account_profile_form_name)));
            valid = false;
        }
        if (views.username.length() == 0) {
            views.usernameLayout.setError(String.format(emptyFormat, getString(R.string.account_profile_form_username)));
            valid = false;
        }
        if (views.email.length() == 0) {
            views.emailLayout.setError(String.format(emptyFormat, getString(R.string.account_profile_form_email)));
            valid = false;
        }
        return valid;
    }

    /**
     * The item stays disabled while the save steps run; their listeners enable it again on
     * failure.
     */
    private void submitProfile(MenuItem item) {
        item.setEnabled(false);
        if (validateForm()) {
            if (!AppHelper.isNetworkConnected(getActivity())) {
                Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            } else if (!userSession.isLoggedIn()) {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            } else {
                String email = views.email.getText().toString();
                pendingItem = item;
                request = new UpdateProfileRequest(this, Request.Method.POST, AppHelper.ACCOUNT_PROFILE_UPDATE_URL,
                        new UpdateProfileResponseListener(this, email, item), new UpdateProfileErrorListener(this, item),
                        views.name.getText().toString(), email, views.username.getText().toString(), views.phone.getText().toString());
                AppController.getInstance().addRequest(request, "update_account_profile");
                return;
            }
        }
        item.setEnabled(true);
    }

    /**
     * Sends the new e-mail; the reply continues with the photo upload, which needs the account's
     * view uid and name.
     */
    final void changeEmail(MenuItem item, String email, String accountViewUid, String name) {
        request = new ChangeEmailRequest(this, Request.Method.POST, AppHelper.CHANGE_EMAIL_URL,
                new ChangeEmailResponseListener(this, item, accountViewUid, name), new ChangeEmailErrorListener(this, item), email);
        AppController.getInstance().addRequest(request, "change_email");
    }

    final void uploadProfilePhoto(MenuItem item, String viewUid, String name) {
        progressDialog.setMessage(getString(R.string.account_profile_form_photo_upload));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        request = new SaveProfilePhotoRequest(this, Request.Method.POST, AppHelper.ACCOUNT_UPLOAD_PHOTO_URL,
                new SaveProfilePhotoResponseListener(this, item), new SaveProfilePhotoErrorListener(this, item), name, viewUid);
        AppController.getInstance().addRequest(request, "save_account_profile_photo");
    }

    final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                photoUri = result.getUri();
                Glide.with(this).load(photoUri).apply(AppHelper.getImageOptions()).into(views.photo);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Log.e(TAG, String.valueOf(result.getError()));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(userSession.isLayoutColorIconEnabled() ? R.menu.chk_black : R.menu.chk, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.check) {
            submitProfile(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_profile_form, container, false);
        views = new FormViews(rootView, getActivity());
        rootView.setTag(views);
        setupViews();
        if (needsLoad) {
            needsLoad = false;
            loadProfile();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        needsLoad = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (reloadOnStart) {
            reloadOnStart = false;
            loadProfile();
        }
    }

    @Override
    public void onStop() {
        if (request != null && !request.hasHadResponseDelivered()) {
            if (request instanceof ViewDriverRequest) {
                reloadOnStart = true;
            } else if (pendingItem != null) {
                pendingItem.setEnabled(true);
                dismissProgress();
            }
        }
        if (request != null) {
            request.cancel();
        }
        super.onStop();
    }
}
