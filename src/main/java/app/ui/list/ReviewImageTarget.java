/*
 * Glide bitmap target that shows a reviewer's photo as a circle in ReviewAdapter rows instead of
 * setting the plain bitmap.
 */
package app.ui.list;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ReviewImageTarget extends BitmapImageViewTarget {

    final ReviewAdapter adapter;

    final ImageView imageView;

    ReviewImageTarget(ReviewAdapter adapter, ImageView view, ImageView imageView) {
        super(view);
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Resources come from the adapter's context so the drawable matches the display density.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(
                adapter.getContext().getResources(),
                resource);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
