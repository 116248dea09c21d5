package app.order.detail;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target that shows the customer's photo cropped to a circle in the view it was given.
 */
class AvatarImageTarget extends BitmapImageViewTarget {
    final OrderDetailFragment fragment;

    AvatarImageTarget(OrderDetailFragment fragment, ImageView view) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    protected void setResource(Bitmap resource) {
        if (null != resource) {
            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(fragment.getContext().getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            view.setImageDrawable(circularBitmapDrawable);
        }
    }
}
