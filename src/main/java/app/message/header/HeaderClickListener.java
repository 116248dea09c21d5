package app.message.header;

import android.content.Intent;
import android.view.View;

import app.model.Conversation;

import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens the conversation screen for a header row, passing both endpoints so that screen can find
 * the thread.
 */
class HeaderClickListener implements View.OnClickListener {
    final HeaderAdapter adapter;
    final Conversation header;

    HeaderClickListener(HeaderAdapter adapter, Conversation header) {
        this.adapter = adapter;
        this.header  = header;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), MessageConversationActivity.class);
        // The type is taken from the fragment, not the row, so every row in one list opens with
        // the same type.
        intent.putExtra(AppHelper.EXTRA_ADMIN_FLAG, adapter.remover.type);
        intent.putExtra(AppHelper.EXTRA_MESSAGE_TYPE, header.fromType);
        intent.putExtra(AppHelper.EXTRA_FROM_VIEW_UID, header.fromId);
        intent.putExtra(AppHelper.EXTRA_MESSAGE_MODE, header.toType);
        intent.putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, header.toId);
        // This starts for a result so the fragment gets the REQUEST_MESSAGE result back when the
        // screen closes.
        adapter.remover.startActivityForResult(intent, AppHelper.REQUEST_MESSAGE);
    }
}
