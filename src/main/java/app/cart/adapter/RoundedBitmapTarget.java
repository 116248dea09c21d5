package app.cart.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Image target that shows the loaded bitmap as a drawable with a(true) applied to it.
 */
class RoundedBitmapTarget extends c.b.a.g.a.b_2 {
    final SupplierAdapter adapter;
    final ImageView imageView;
    RoundedBitmapTarget(SupplierAdapter adapter, ImageView target, ImageView imageView) {
        super(target);
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    protected void a(Bitmap resource) {
        // The drawable is built on the supplier adapter's resources so density matches the screen.
        androidx.core.graphics.drawable.c_2 drawable = androidx.core.graphics.drawable.d.a(adapter.getContext().getResources(), resource);
        drawable.a(true);
        imageView.setImageDrawable(drawable);
    }
}
