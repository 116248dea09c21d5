package app.item.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Image target that draws the loaded bitmap as a rounded drawable.
 */
class RoundedImageViewTarget extends BitmapImageViewTarget {

    final ItemDetailFragment2 fragment;
    final ImageView imageView;

    /**
     * The view passed to the superclass and the one drawn into can differ; callers pass the same
     * one.
     */
    RoundedImageViewTarget(ItemDetailFragment2 fragment, ImageView view, ImageView imgView) {
        super(view);
        this.fragment = fragment;
        imageView = imgView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // A null bitmap leaves the current image unchanged.
        if (resource != null) {
            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(fragment.getContext().getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            imageView.setImageDrawable(circularBitmapDrawable);
        }
    }

}
