/*
 * Opens the image-cropper activity with an aspect ratio and requested output size read from
 * integer resources. It is started against ProfileFormFragment, so the cropped result is delivered
 * back to that fragment rather than to its activity.
 */
package app.account;

import android.view.View;

import com.caltano.olanojek.R;
import com.theartofdev.edmodo.cropper.CropImage;

class ProfilePhotoCropClickListener implements View.OnClickListener {
    final ProfileFormFragment fragment;

    ProfilePhotoCropClickListener(ProfileFormFragment profileFormFragment) {
        this.fragment = profileFormFragment;
    }

    @Override
    public void onClick(View view) {
        int aspectX = this.fragment.getResources().getInteger(R.integer.account_profile_photo_aspect_x);
        int aspectY = this.fragment.getResources().getInteger(R.integer.account_profile_photo_aspect_y);
        int outputX = this.fragment.getResources().getInteger(R.integer.account_profile_photo_output_x);
        int outputY = this.fragment.getResources().getInteger(R.integer.account_profile_photo_output_y);
        CropImage.ActivityBuilder builder = CropImage.activity();
        // The crop frame is locked to the aspectX:aspectY ratio while setRequestedSize sets the
        // output pixel dimensions.
        builder.setAspectRatio(aspectX, aspectY);
        builder.setRequestedSize(outputX, outputY);
        builder.start(this.fragment.getContext(), this.fragment);
    }
}
