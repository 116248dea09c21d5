package app.message.header;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Shows a loaded avatar bitmap in the header row's icon, wrapped in a drawable built from the
 * adapter context's resources.
 */
class RoundedAvatarTarget extends BitmapImageViewTarget {
    final HeaderAdapter adapter;
    final ImageView imageView;

    RoundedAvatarTarget(HeaderAdapter adapter, ImageView iv_, ImageView imageView) {
        super(iv_);
        this.adapter   = adapter;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // The resources come from the adapter's context, so the drawable is built for that
        // context's display.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(adapter.getContext().getResources(), resource);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
