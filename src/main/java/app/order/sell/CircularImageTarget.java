/*
 * Receives each bitmap Glide finishes loading, wraps it in a RoundedBitmapDrawable made circular
 * with the fragment's resources, and sets it on the fragment's supplier icon view. The bitmap is
 * dropped when the fragment no longer has a context.
 */
package app.order.sell;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target that shows the loaded bitmap as a circle in detail.supplierIcon.
 */
class CircularImageTarget extends BitmapImageViewTarget {
    final OrderSellDetailFragment fragment;

    CircularImageTarget(OrderSellDetailFragment fragment, ImageView imageView) {
        super(imageView);
        this.fragment = fragment;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // getContext() is null once the fragment is detached, so a late Glide callback is skipped
        // instead of failing on getResources().
        if (fragment.getContext() != null) {
            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(fragment.getContext().getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            // The drawable goes to detail.supplierIcon, read from the fragment at delivery time,
            // rather than to the view handed to the constructor.
            fragment.detail.supplierIcon.setImageDrawable(circularBitmapDrawable);
        }
    }
}
