/*
 * Draws a loaded bitmap as a circle instead of the plain bitmap a BitmapImageViewTarget would set.
 */
package app.order.detail;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedBitmapTarget extends BitmapImageViewTarget {
    final OrderDetailFragment fragment;

    RoundedBitmapTarget(OrderDetailFragment fragment, ImageView view) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // A null bitmap is skipped, so the view keeps whatever image it showed before.
        if (null != resource) {
            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(fragment.getContext().getResources(), resource);
            // setCircular crops the drawable to a circle that fits the bitmap's shorter side.
            circularBitmapDrawable.setCircular(true);

            // The drawable goes to the supplier icon, the view given to the constructor.
            fragment.detailHolder.supplierIcon.setImageDrawable(circularBitmapDrawable);
        }
    }
}
