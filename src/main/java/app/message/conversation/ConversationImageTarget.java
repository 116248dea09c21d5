package app.message.conversation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.c_2;
import androidx.core.graphics.drawable.d;

import c.b.a.g.a.b_2;

/**
 * Shows a loaded bitmap in a message row's image view, wrapped in a drawable built from the
 * adapter context's resources.
 */
class ConversationImageTarget extends b_2 {
    final MessageAdapter conversation;
    final ImageView imageView;

    ConversationImageTarget(MessageAdapter conversation, ImageView iv, ImageView imageView) {
        super(iv);
        this.conversation = conversation;
        this.imageView = imageView;
    }

    @Override
    protected void a(Bitmap resource) {
        c_2 drawable = d.a(conversation.getContext().getResources(), resource);
        drawable.a(true);
        imageView.setImageDrawable(drawable);
    }
}
