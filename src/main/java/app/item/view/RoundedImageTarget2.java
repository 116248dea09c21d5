package app.item.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

// ItemFragment
class RoundedImageTarget2 extends c.b.a.g.a.b {
    final ItemFragment fragment;
    final ImageView imageView;

    /**
     * At its call site in ItemFragment, view and imageView are the same ImageView.
     */
    RoundedImageTarget2(ItemFragment fragment, ImageView view, ImageView imageView) {
        super(view);
        this.fragment = fragment;
        this.imageView = imageView;
    }

    /**
     * Shows the loaded bitmap as a rounded drawable; a null bitmap leaves the view unchanged.
     */
    @Override
    protected void a(Bitmap bitmap) {
        if (bitmap != null) {
            androidx.core.graphics.drawable.c roundedBitmapDrawable =
                    androidx.core.graphics.drawable.d.a(fragment.getContext().getResources(), bitmap);
            roundedBitmapDrawable.a(true);
            imageView.setImageDrawable(roundedBitmapDrawable);
        }
    }
}
