package app.cart.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Image target that shows the loaded bitmap as a drawable with setCircular(true) applied to it.
 */
class RoundedBitmapTarget extends BitmapImageViewTarget {
    final SupplierAdapter adapter;
    final ImageView imageView;
    RoundedBitmapTarget(SupplierAdapter adapter, ImageView target, ImageView imageView) {
        super(target);
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // The drawable is built on the supplier adapter's resources so density matches the screen.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(adapter.getContext().getResources(), resource);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
