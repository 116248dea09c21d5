package app.account;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AvatarTarget extends c.b.a.g.a.b_2 {
    final ProfileFragment2 profile;

    AvatarTarget(ProfileFragment2 profileFragment2, ImageView imageView) {
        super(imageView);
        this.profile = profileFragment2;
    }

    // Shows the loaded avatar as a circular drawable
    @Override
    protected void a(Bitmap bitmap) {
        // A null bitmap leaves the current image in place.
        if (bitmap != null) {
            androidx.core.graphics.drawable.c_2 create = androidx.core.graphics.drawable.d.a(profile.getContext().getResources(), bitmap);
            // Enables circular cropping of the rounded drawable.
            create.a(true);
            profile.views.avatar.setImageDrawable(create);
        }
    }
}
