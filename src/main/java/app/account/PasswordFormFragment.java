/*
 * Shows a change-password form in the account settings. It loads password data from the server
 * once per fragment instance, and sends the entered old and new password as an update request when
 * the check menu item is tapped. The load starts from onCreateView only while shouldLoad is set,
 * so a recreated view of the same instance does not reload until onDestroy resets the flag.
 * pendingRequest tracks only the newest request; onStop cancels it and, if it had not delivered,
 * either marks the load for a rerun in onStart or re-enables the disabled menu item. Validation
 * runs before any send, and oldPasswordMode, which this class only reads, decides whether the old
 * password is shown and checked.
 */
package app.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import com.google.android.material.textfield.TextInputLayout;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.toolbox.StringRequest;

public class PasswordFormFragment extends Fragment {
    static final String TAG = "Za";
    /**
     * Set while the password data still has to be loaded; reset in onDestroy.
     */
    public Boolean shouldLoad = true;
    /**
     * Set in onCreateView; the watchers, validation and visibility update all read through it, so
     * they need the view created first.
     */
    PasswordFormViews views;
    AppPreferences session;
    private View rootView;
    /**
     * Each fetch or send overwrites this, so onStop only ever cancels the latest request.
     */
    private StringRequest pendingRequest;
    /**
     * The menu item disabled by the running update, which onStop re-enables if that update is cut
     * off.
     */
    private MenuItem pendingItem;
    /**
     * Set in onStop when a load was cancelled before its reply, and consumed once in onStart.
     */
    private boolean reloadOnStart;
    /**
     * When greater than zero, the old password field is shown and required.
     */
    int oldPasswordMode;

    /**
     * Asking for an options menu here is what makes onCreateOptionsMenu and onOptionsItemSelected
     * get called.
     */
    public PasswordFormFragment() {
        // Required empty public constructor
        setHasOptionsMenu(true);
    }

    /**
     * Each watcher gets the fragment, and a fresh set is attached to every newly created view.
     */
    private void addValidationWatchers() {
        views.oldPassword.addTextChangedListener(new OldPasswordWatcher(this));
        views.newPassword.addTextChangedListener(new NewPasswordWatcher(this));
        views.repeatPassword.addTextChangedListener(new RepeatPasswordWatcher(this));
    }

    private void checkConnectionAndLoad() {
        // session is only built here, and onCreateOptionsMenu and submit read it, so both rely on
        // this method having run at least once in this instance.
        session = new AppPreferences(getActivity());
        if (AppHelper.isNetworkConnected(getActivity())) {
            fetchPassword();
        } else {
            // With no connection there is no retry: shouldLoad is already false, so the form stays
            // unloaded until the fragment is destroyed.
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchPassword() {
        // Both listeners receive this fragment so they can act on its state when the reply or
        // error arrives.
        pendingRequest = new PasswordViewRequest(
                this,
                1,
                AppHelper.URL_VIEW_MY_USER_PASSWORD,
                new PasswordViewResponseListener(this),
                new PasswordViewErrorListener(this)
        );
        AppController.getInstance().addRequest(pendingRequest, "view_my_user_password");
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The icon-colour setting picks between the two check menus.
        int id = session.isLayoutColorIconEnabled() ? R.menu.chk_black : R.menu.chk;
        inflater.inflate(id, menu);
    }

    @Override public View onCreateView(
            LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(
                R.layout.frgt_act_stg_pss_form,
                parent,
                false
        );
        views = new PasswordFormViews(rootView, getActivity());
        rootView.setTag(views);

        addValidationWatchers();

        // The flag is cleared before loading so later view recreations of this instance skip the
        // request.
        if (shouldLoad) {
            shouldLoad = false;
            checkConnectionAndLoad();
        }

        return rootView;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Resetting here means a new load runs only when this instance builds a view again after
        // being destroyed.
        shouldLoad = true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Only the check item submits, and the superclass result is still returned, so this method
        // does not itself mark the item consumed.
        if (item.getItemId() == R.id.check) submit(item);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Cancelling here keeps a response from arriving after the fragment stopped; an unfinished load
     * is run again in onStart and the item disabled in submit is enabled again.
     */
    @Override public void onStop() {
        if (pendingRequest != null && !pendingRequest.hasHadResponseDelivered()) {
            if (pendingRequest instanceof PasswordViewRequest) reloadOnStart = true;
            else if (pendingItem != null) pendingItem.setEnabled(true);
        }
        // The request is cancelled whether or not it delivered, and the field keeps pointing at it
        // afterwards.
        if (pendingRequest != null) pendingRequest.cancel();
        super.onStop();
    }

    @Override public void onStart() {
        super.onStart();
        if (reloadOnStart) {
            // The flag is cleared first, so one interrupted load triggers a single rerun.
            reloadOnStart = false;
            checkConnectionAndLoad();
        }
    }

    private void sendPasswordUpdate(MenuItem item, String oldPassword, String newPassword) {
        // Stored before the request is queued so onStop can re-enable this item if the update is
        // interrupted.
        pendingItem = item;
        pendingRequest = new PasswordUpdateRequest(
                this,
                1,
                AppHelper.URL_UPDATE_MY_USER_PASSWORD,
                new PasswordUpdateResponseListener(this, item),
                new PasswordUpdateErrorListener(this, item),
                oldPassword,
                newPassword
        );
        AppController.getInstance().addRequest(pendingRequest, "update_my_user_password");
    }

    private void submit(MenuItem item) {
        // Disabling first blocks repeated taps while validating or sending; every path except a
        // queued update reaches the re-enable below.
        item.setEnabled(false);
        if (validateForm()) {
            if (AppHelper.isNetworkConnected(getActivity())) {
                if (session.isLoggedIn()) {
                    sendPasswordUpdate(
                            item,
                            this.views.oldPassword.getText().toString(),
                            this.views.newPassword.getText().toString()
                    );
                    // The item stays disabled while the update request is running
                    return;
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            }
        }
        // Reached on a validation failure, when offline, or when not logged in.
        item.setEnabled(true);
    }

    /**
     * Holds the form's field lookups so the fragment and its watchers share one set of references.
     */
    public static class PasswordFormViews {
        public final TextInputLayout oldPasswordLayout;
        public final TextInputLayout newPasswordLayout;
        public final TextInputLayout repeatPasswordLayout;
        public final AppCompatEditText oldPassword;
        public final AppCompatEditText newPassword;
        public final AppCompatEditText repeatPassword;

        /* Toolbar */
        public final TextView toolbarTitle;

        /**
         * The toolbar title is found through the activity rather than the fragment's own layout.
         */
        public PasswordFormViews(View rootView, Activity activity) {
            /* Toolbar */
            toolbarTitle = activity.findViewById(R.id.toolbar_title);

            /* Passwords */
            oldPassword = rootView.findViewById(R.id.old_password);
            oldPasswordLayout = rootView.findViewById(R.id.old_password_layout);
            newPassword = rootView.findViewById(R.id.new_password);
            newPasswordLayout = rootView.findViewById(R.id.new_password_layout);
            repeatPassword = rootView.findViewById(R.id.repeat_password);
            repeatPasswordLayout = rootView.findViewById(R.id.repeat_password_layout);
        }
    }

    /**
     * Any value of oldPasswordMode at or below zero hides the old-password layout entirely with
     * GONE, so it takes no space.
     */
    final void updateOldPasswordVisibility() {
        views.oldPasswordLayout.setVisibility(
                oldPasswordMode > 0 ? View.VISIBLE : View.GONE
        );
    }

    /**
     * Checks all three fields without stopping at the first failure, so every failing layout shows
     * its own message. Each field is checked for empty, then too short, and the repeat field is
     * also compared with the new one. Errors are only set here, never cleared. For example,
     * "secret1" as new and "secret2" as repeat both pass length if the minimum is at most seven,
     * so only the mismatch error is set on the repeat layout.
     */
    private Boolean validateForm() {
        Boolean hasError = false;
        int minLength;
        String fieldName, emptyMessage, minLengthMessage;
        emptyMessage = getString(R.string.form_error_empty);
        minLengthMessage = getString(R.string.form_error_min_length);
        if (oldPasswordMode > 0) {
            fieldName = getString(R.string.account_setting_password_form_old_password);
            minLength = getResources().getInteger(R.integer.account_setting_password_form_old_password_min_length);
            // The old password is only checked when its layout is shown, matching
            // updateOldPasswordVisibility.
            if (views.oldPassword.length() == 0) {
                // The empty message is a format string that takes the field name, and the
                // min-length one takes the name and the minimum.
                views.oldPasswordLayout.setError(String.format(emptyMessage, fieldName));
                hasError = true;
            } else if (views.oldPassword.length() < minLength) {
                views.oldPasswordLayout.setError(String.format(minLengthMessage, fieldName, minLength));
                hasError = true;
            }
        }

        fieldName = getString(R.string.account_setting_password_form_new_password);
        minLength = getResources().getInteger(R.integer.account_setting_password_form_new_password_min_length);
        if (views.newPassword.length() == 0) {
            views.newPasswordLayout.setError(String.format(emptyMessage, fieldName));
            hasError = true;
        } else if (views.newPassword.length() < minLength) {
            views.newPasswordLayout.setError(String.format(minLengthMessage, fieldName, minLength));
            hasError = true;
        }

        fieldName = getString(R.string.account_setting_password_form_repeat_password);
        minLength = getResources().getInteger(R.integer.account_setting_password_form_repeat_password_min_length);
        if (views.repeatPassword.length() == 0) {
            views.repeatPasswordLayout.setError(String.format(emptyMessage, fieldName));
            hasError = true;
        } else if (views.repeatPassword.length() < minLength) {
            views.repeatPasswordLayout.setError(String.format(minLengthMessage, fieldName, minLength));
            hasError = true;
        } else {
            String repeatPassword = views.repeatPassword.getText().toString();
            String newPassword = views.newPassword.getText().toString();
            // The match is only compared once the repeat field passes both length checks; it
            // compares the exact text, case included.
            if (!repeatPassword.equals(newPassword)) {
                views.repeatPasswordLayout.setError(getString(R.string.account_setting_password_form_password_not_same));
                hasError = true;
            }
        }

        // Returns true only when no field set an error.
        return !hasError;
    }

    public static PasswordFormFragment newInstance() {
        PasswordFormFragment fragment = new PasswordFormFragment();
        return fragment;
    }
}
