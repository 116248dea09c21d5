/*
 * Turns each bitmap Glide delivers into a circular RoundedBitmapDrawable built with the fragment's
 * resources, and shows it on the driver image view read from the fragment. The bitmap is skipped
 * when the fragment has no context.
 */
package app.order.sell;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Same as CircularImageTarget, but it draws into detail.driverImage.
 */
class PhotoImageTarget extends BitmapImageViewTarget {
    final OrderSellDetailFragment fragment;

    PhotoImageTarget(OrderSellDetailFragment fragment, ImageView imageView) {
        super(imageView);
        this.fragment = fragment;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // The context is null once the fragment is detached; the late bitmap is then ignored
        // rather than failing on getResources().
        if (fragment.getContext() != null) {
            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(fragment.getContext().getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            fragment.detail.driverImage.setImageDrawable(circularBitmapDrawable);
        }
    }
}
