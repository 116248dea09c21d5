package app.item.view;

import android.graphics.Bitmap;
import android.widget.ImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

// ItemViewFragment2
class RoundedImageTarget extends BitmapImageViewTarget {
    final ItemViewFragment2 host;
    final ImageView imageView;

    RoundedImageTarget(ItemViewFragment2 host, ImageView view, ImageView imageView) {
        super(view);
        this.host = host;
        this.imageView = imageView;
    }

    /**
     * Shows the loaded bitmap as a round drawable; a null bitmap leaves the view unchanged.
     */
    @Override
    protected void setResource(Bitmap bitmap) {
        if (bitmap != null) {
            RoundedBitmapDrawable roundedBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(host.getContext().getResources(), bitmap);
            roundedBitmapDrawable.setCircular(true);
            imageView.setImageDrawable(roundedBitmapDrawable);
        }
    }
}
