package app.account;

import android.view.View;

/**
 * Opens the district picker (openDetailTwo) from the district button.
 */
class SubmitClickListener implements View.OnClickListener {
    final MyUserAddressFragment fragment;

    SubmitClickListener(MyUserAddressFragment myUserAddressFragment) {
        this.fragment = myUserAddressFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openDetailTwo();
    }
}
