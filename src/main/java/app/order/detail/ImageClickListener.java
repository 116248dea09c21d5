package app.order.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.main.ImageAct;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens the customer's photo full screen.
 */
class ImageClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    final String imageUrl;

    ImageClickListener(OrderDetailFragment fragment, String imageUrl) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), ImageAct.class);
        intent.putExtra(AppHelper.EXTRA_IMAGE_URL, imageUrl);
        fragment.startActivity(intent);
    }
}
