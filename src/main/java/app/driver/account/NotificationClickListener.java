package app.driver.account;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

import com.caltano.olanojek.R;

/**
 * Opens the ringtone picker for the sound of new order notifications, with the saved sound
 * selected; the choice comes back to the dashboard under REQUEST_RINGTONE.
 */
class NotificationClickListener implements View.OnClickListener {

    final DriverDashboardFragment fragment;

    NotificationClickListener(DriverDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, fragment.getString(R.string.account_driver_notification_title));
        String current = fragment.prefs.getDriverNotificationUri();
        if (current != null) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(current));
        }
        fragment.startActivityForResult(intent, DriverDashboardFragment.REQUEST_RINGTONE);
    }
}
