/*
 * Stores the token from a successful instance ID lookup in the address fragment's pendingMessage
 * field, where LogoutAllRequest reads it for the firebase_token parameter.
 */
package app.account;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

class FcmTokenSuccessListener implements OnSuccessListener<InstanceIdResult> {
    final MyUserAddressFragment settingFragment;

    FcmTokenSuccessListener(MyUserAddressFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onSuccess(InstanceIdResult instanceIdResult) {
        settingFragment.pendingMessage = instanceIdResult.getToken();
    }
}
