/*
 * Opens a conversation with the item's seller app for a logged-in user, prefilled with the item
 * details, a route map link and text read from the host's views; a logged-out user gets the login
 * screen instead.
 */
package app.item.view;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.helper.AppHelper;

import java.util.Locale;

// CheckoutFragment
class SellerCourierMessageClick implements View.OnClickListener {
    final CheckoutFragment host;

    SellerCourierMessageClick(CheckoutFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (host.session.isLoggedIn()) {
            // Returns before anything starts when the seller uid is null.
            if (host.item.appViewUid == null) return;
            intent = new Intent(host.getContext(), MessageConversationActivity.class);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TYPE, 2);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, host.item.appViewUid);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_MODE, 1);
            // The formatted string takes six values in order: sold and seen texts, a route map URL
            // built from the origin and destination latitude and longitude, then three more view
            // texts. Both locations must be non-null here, since their coordinates are read
            // unguarded.
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TEXT, host.item.title + "\n" + host.item.share + "\n\n"
                    + String.format(Locale.getDefault(), host.getString(R.string.item_view_courrier_message),
                    host.views.soldCount.getText(),
                    host.views.seenCount.getText(),
                    String.format(Locale.getDefault(), AppHelper.ROUTE_MAP_URL_FORMAT,
                            host.originLocation.getLatitude(), host.originLocation.getLongitude(),
                            host.destinationLocation.getLatitude(), host.destinationLocation.getLongitude()),
                    host.views.ratingLayout.getText(),
                    host.views.sellerRatingLayout.getText(),
                    host.views.reviewList.getText()));
        } else {
            intent = new Intent(host.getContext(), LoginAct.class);
        }
        host.startActivity(intent);
    }
}
