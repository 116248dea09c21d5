package app.message.header;

import android.content.DialogInterface;

import androidx.appcompat.app.n;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Handles a choice in the header options list. Index 0 is the only item, "remove", which asks for
 * confirmation before anything is removed.
 */
class HeaderOptionsListener implements DialogInterface.OnClickListener {
    final HeaderLongClickListener longClickListener;

    HeaderOptionsListener(HeaderLongClickListener hlcl) {
        this.longClickListener = hlcl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index does nothing, so items added to the options list also need a branch
        // here.
        if (which == 0) {
            n.a_2 builder = new n.a_2(longClickListener.adapter.context);
            builder.b(longClickListener.adapter.context.getString(R.string.message_header_remove_title));
            builder.a(longClickListener.adapter.context.getString(R.string.message_header_remove_message));
            builder.b(longClickListener.adapter.context.getString(R.string.yes), new RemoveHeaderConfirmListener(this));
            builder.a(longClickListener.adapter.context.getString(R.string.cancel), null);

            n alert = builder.a();
            // The show listener is set before show() so it runs when this dialog first appears.
            alert.setOnShowListener(AppHelper.createOnShowListener(longClickListener.adapter.context, alert));
            alert.show();
        }
    }
}
