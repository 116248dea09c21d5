/*
 * Builds a route link from the origin and destination coordinates of the order line at itemIndex
 * and hands it to the system as a view intent.
 */
package app.order.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caltano.olanojek.helper.AppHelper;

import java.util.Locale;

class OpenMapClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;

    OpenMapClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The four values go into ROUTE_MAP_URL_FORMAT in this order: origin lat, origin lng,
        // destination lat, destination lng. itemIndex must lie within order.lines, or get throws
        // IndexOutOfBoundsException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.getDefault(), AppHelper.ROUTE_MAP_URL_FORMAT, fragment.order.lines.get(fragment.itemIndex).originLat, fragment.order.lines.get(fragment.itemIndex).originLng, fragment.order.lines.get(fragment.itemIndex).destinationLat, fragment.order.lines.get(fragment.itemIndex).destinationLng)));
        fragment.startActivity(intent);
    }
}
