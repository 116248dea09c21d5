/*
 * Opens the full-image activity for one image URL when its view is tapped, passing the URL as an
 * intent extra and starting the activity from the order detail fragment.
 */
package app.order.sell;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.main.ImageAct;
import com.caltano.olanojek.helper.AppHelper;

class ImageClickListener implements View.OnClickListener {
    final OrderSellDetailFragment fragment;
    /**
     * Fixed at construction, so each image view needs its own listener instance.
     */
    final String imageUrl;

    ImageClickListener(OrderSellDetailFragment fragment, String imageUrl) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        String imageUrl = this.imageUrl;
        Intent nextIntent = new Intent(fragment.getContext(), ImageAct.class);
        nextIntent.putExtra(AppHelper.EXTRA_IMAGE_URL, imageUrl);
        fragment.startActivity(nextIntent);
    }
}
