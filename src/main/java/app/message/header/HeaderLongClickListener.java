package app.message.header;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.model.Conversation;

import com.caltano.olanojek.R;

/**
 * Keeps the row's header and view holder so the options and confirm dialogs can reach them after
 * the row is recycled.
 */
class HeaderLongClickListener implements View.OnLongClickListener {
    final HeaderAdapter adapter;
    final Conversation header;
    final HeaderAdapter.ViewHolder holder;

    HeaderLongClickListener(HeaderAdapter adapter, Conversation header, HeaderAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.header  = header;
        this.holder  = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // The list order must match the index checks in HeaderOptionsListener, where 0 means
        // remove.
        final CharSequence[] items = new CharSequence[] {adapter.getContext().getString(R.string.message_header_options_remove)};

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
        builder.setTitle(adapter.getContext().getString(R.string.message_header_options_title));
        builder.setItems(items, new HeaderOptionsListener(this));
        builder.show();
        // Returning true consumes the long press, so the view does not also handle it as a click
        // after opening the dialog.
        return true;
    }
}
