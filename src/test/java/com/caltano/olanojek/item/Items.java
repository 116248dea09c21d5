package com.caltano.olanojek.item;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import org.robolectric.Robolectric;

/** What the item tests share: opening an item the way the list rows open it, a logged-in buyer. */
final class Items {

    private Items() {
    }

    static void logInBuyer(Context context) {
        new AppPreferences(context).saveLogin("buyer-token");
    }

    /** As app.cart.OpenItemListener (and every item row) starts the item screen. */
    static Intent itemIntent(Context context, String viewUid) {
        Intent intent = new Intent(context, ItemViewActivity.class);
        intent.putExtra(AppHelper.EXTRA_VIEW_UID, viewUid);
        return intent;
    }

    static ItemViewActivity open(Context context, String viewUid) {
        ItemViewActivity activity = Robolectric.buildActivity(ItemViewActivity.class, itemIntent(context, viewUid)).setup().get();
        TestApp.waitForNetwork();
        TestApp.waitFor(() -> shown(activity) != null);
        return activity;
    }

    static Fragment shown(ItemViewActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
