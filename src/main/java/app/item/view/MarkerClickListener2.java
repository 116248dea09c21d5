package app.item.view;

import android.content.Intent;
import android.widget.Toast;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import app.model.UserProfile;

/**
 * Map marker handler that opens a conversation with the user whose profile is the marker's tag.
 */
class MarkerClickListener2 implements GoogleMap.OnInfoWindowClickListener {

    final DriverResponse fragment;

    MarkerClickListener2(DriverResponse fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (fragment.fragment.session.isLoggedIn()) {
            // Assumes every marker carries a UserProfile tag; another type throws
            // ClassCastException.
            UserProfile user = (UserProfile) marker.getTag();
            Intent intent = new Intent(fragment.fragment.getContext(), MessageConversationActivity.class);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TYPE, 2);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, user.viewUid);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_MODE, 0);
            fragment.fragment.getContext().startActivity(intent);
        } else {
            // Logged-out users only get a toast and are not sent to login.
            Toast.makeText(
                    fragment.fragment.getContext(),
                    R.string.not_login_error,
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

}
