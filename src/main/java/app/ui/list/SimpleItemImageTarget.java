/*
 * Glide bitmap target that displays the avatar of a SimpleItemAdapter row as a circular drawable.
 */
package app.ui.list;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class SimpleItemImageTarget extends BitmapImageViewTarget {

    final SimpleItemAdapter adapter;

    final ImageView imageView;

    SimpleItemImageTarget(SimpleItemAdapter adapter, ImageView view, ImageView imageView) {
        super(view);
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Built with the adapter context's resources so the circle matches the screen density.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(
                adapter.getContext().getResources(),
                resource);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
