package app.message.conversation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Shows a loaded bitmap in a message row's image view, wrapped in a drawable built from the
 * adapter context's resources.
 */
class ConversationImageTarget extends BitmapImageViewTarget {
    final MessageAdapter conversation;
    final ImageView imageView;

    ConversationImageTarget(MessageAdapter conversation, ImageView iv, ImageView imageView) {
        super(iv);
        this.conversation = conversation;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(conversation.getContext().getResources(), resource);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
