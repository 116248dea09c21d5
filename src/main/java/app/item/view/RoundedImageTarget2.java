/*
 * Glide bitmap target that shows the loaded bitmap cropped to a circle instead of setting it as
 * is.
 */
package app.item.view;

import android.graphics.Bitmap;
import android.widget.ImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

// ItemFragment
class RoundedImageTarget2 extends BitmapImageViewTarget {
    final ItemFragment fragment;
    final ImageView imageView;

    /**
     * view goes to the Glide target and imageView receives the drawable; ItemFragment passes the
     * same view for both.
     */
    RoundedImageTarget2(ItemFragment fragment, ImageView view, ImageView imageView) {
        super(view);
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        // A null bitmap leaves the image view as it was.
        if (bitmap != null) {
            RoundedBitmapDrawable roundedBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(fragment.getContext().getResources(), bitmap);
            roundedBitmapDrawable.setCircular(true);
            imageView.setImageDrawable(roundedBitmapDrawable);
        }
    }
}
