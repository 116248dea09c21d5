/*
 * Click handler for a comment row's title and icon that opens ItemViewActivity for the
 * discussion's itemId. It starts the screen straight from the adapter's context with
 * startActivity, so no result comes back to the list.
 */
package app.account.adapters;

import android.content.Intent;
import android.view.View;

import app.model.Discussion;

import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppHelper;

    class ItemViewClickListener implements View.OnClickListener {

        final CommentAdapter adapter;

        final Discussion item;

        ItemViewClickListener(CommentAdapter adapter, Discussion item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(adapter.context, ItemViewActivity.class);
            intent.putExtra(AppHelper.EXTRA_VIEW_UID, item.itemId);
            adapter.context.startActivity(intent);
        }
    }
