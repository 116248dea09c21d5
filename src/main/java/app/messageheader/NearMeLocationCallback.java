/*
 * Receives the device location and starts the nearby-products search once a location and a network
 * are both available. When the host is a NearMeAct, its search text is copied into the fragment
 * first, so the request includes it. A null location shows a long permission toast, and no network
 * shows a short one.
 */
package app.messageheader;

import android.location.Location;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.main.NearMeAct;
import com.caltano.olanojek.helper.AppHelper;

class NearMeLocationCallback implements OnSuccessListener<Location> {

    final SearchNearMeFragment fragment;

    NearMeLocationCallback(SearchNearMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Location location) {
        Toast toast;
        if (location != null) {
            if (AppHelper.isNetworkConnected(fragment.getActivity())) {
                // Other hosts leave fragment.query unchanged, so any earlier query is sent again.
                if (fragment.getActivity() instanceof NearMeAct) {
                    fragment.query = ((NearMeAct) fragment.getActivity()).getQuery();
                }
                // Returns at once, so the toast step below runs only on the two failure paths.
                fragment.loadNearbyProducts(location);
                return;
            } else
                toast = Toast.makeText(fragment.getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(fragment.getContext(), fragment.getString(R.string.permission_location_error), Toast.LENGTH_LONG);
        }
        toast.show();
    }
}
