/*
 * Glide target that turns a loaded bitmap into a circular drawable. It writes the result into the
 * profile fragment's photo view, not into the image view passed to the superclass.
 */
package app.account;

import android.graphics.Bitmap;
import android.widget.ImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

class AvatarTarget extends BitmapImageViewTarget {
    final ProfileFragment2 profile;

    AvatarTarget(ProfileFragment2 profileFragment2, ImageView imageView) {
        super(imageView);
        this.profile = profileFragment2;
    }

    // Shows the loaded avatar as a circular drawable
    @Override
    protected void setResource(Bitmap bitmap) {
        // A null bitmap leaves the current photo unchanged. The fragment's context supplies the
        // resources the drawable uses for screen density.
        if (bitmap != null) {
            RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(profile.getContext().getResources(), bitmap);
            create.setCircular(true);
            profile.views.photo.setImageDrawable(create);
        }
    }
}
