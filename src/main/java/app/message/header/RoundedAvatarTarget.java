package app.message.header;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.c_2;
import androidx.core.graphics.drawable.d;

import c.b.a.g.a.b_2;

/**
 * Shows a loaded avatar bitmap in the header row's icon, wrapped in a drawable built from the
 * adapter context's resources.
 */
class RoundedAvatarTarget extends b_2 {
    final HeaderAdapter adapter;
    final ImageView imageView;

    RoundedAvatarTarget(HeaderAdapter adapter, ImageView iv_, ImageView imageView) {
        super(iv_);
        this.adapter   = adapter;
        this.imageView = imageView;
    }

    @Override
    protected void a(Bitmap resource) {
        // The resources come from the adapter's context, so the drawable is built for that
        // context's display.
        c_2 drawable = d.a(adapter.getContext().getResources(), resource);
        drawable.a(true);
        imageView.setImageDrawable(drawable);
    }
}
