package app.order.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a map view intent for the directions link built from the courier line's coordinates.
 */
class OpenCourierMapClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    final String url;

    OpenCourierMapClickListener(OrderDetailFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        fragment.startActivity(intent);
    }
}
