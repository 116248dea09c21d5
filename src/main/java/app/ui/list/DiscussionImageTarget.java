/*
 * Glide bitmap target that turns a loaded avatar into a circular drawable before showing it in a
 * DiscussionAdapter row.
 */
package app.ui.list;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class DiscussionImageTarget extends BitmapImageViewTarget {

    final DiscussionAdapter adapter;

    final ImageView imageView;

    DiscussionImageTarget(DiscussionAdapter adapter, ImageView view, ImageView imageView) {
        super(view);
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // The adapter's resources give the drawable the display density, so the circle is drawn at
        // the right size for the screen.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(
                adapter.getContext().getResources(),
                resource);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
