package app.message.header;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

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
            AlertDialog.Builder builder = new AlertDialog.Builder(longClickListener.adapter.context);
            builder.setTitle(longClickListener.adapter.context.getString(R.string.message_header_remove_title));
            builder.setMessage(longClickListener.adapter.context.getString(R.string.message_header_remove_message));
            builder.setPositiveButton(longClickListener.adapter.context.getString(R.string.yes), new RemoveHeaderConfirmListener(this));
            builder.setNegativeButton(longClickListener.adapter.context.getString(R.string.cancel), null);

            AlertDialog alert = builder.create();
            // The show listener is set before show() so it runs when this dialog first appears.
            alert.setOnShowListener(AppHelper.createOnShowListener(longClickListener.adapter.context, alert));
            alert.show();
        }
    }
}
