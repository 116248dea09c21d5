/*
 * Stores the token from a successful instance ID lookup in ProfileFragment2's pendingText, which
 * UserProfileRequest sends as firebase_token once it is no longer null.
 */
package app.account;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.iid.InstanceIdResult;

class ProfileFcmTokenSuccessListener implements OnSuccessListener<InstanceIdResult> {
    final ProfileFragment2 profileFragment;

    ProfileFcmTokenSuccessListener(ProfileFragment2 fragment) {
        this.profileFragment = fragment;
    }

    @Override
    public void onSuccess(InstanceIdResult instanceIdResult) {
        profileFragment.pendingText = instanceIdResult.getToken();
    }
}
