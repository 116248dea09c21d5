/*
 * Handles a tap on one image page by launching the crop screen, with its shape and output size
 * read from integer resources. It stores the tapped position on the fragment first, then starts
 * the cropper with that same fragment as the receiver of its result.
 */
package app.sell.images;

import android.view.View;

import com.caltano.olanojek.R;
import com.theartofdev.edmodo.cropper.CropImage;

class ImageClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    final int position;

    ImageClickListener(ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int ax = adapter.context.getResources().getInteger(R.integer.order_sell_give_complain_image_aspect_x);
        int ay = adapter.context.getResources().getInteger(R.integer.order_sell_give_complain_image_aspect_y);

        int ox = adapter.context.getResources().getInteger(R.integer.order_sell_give_complain_image_output_x);
        int oy = adapter.context.getResources().getInteger(R.integer.order_sell_give_complain_image_output_y);


        // Set before the crop screen starts, so the index is already recorded when any result
        // comes back.
        adapter.callback.setImageIndex(position);
        CropImage.ActivityBuilder cb = CropImage.activity();
        cb.setAspectRatio(ax, ay);
        // The aspect ratio fixes the crop box shape, and the requested size sets the width and
        // height of the cropped output.
        cb.setRequestedSize(ox, oy);
        cb.start(adapter.context, adapter.callback);
    }
}
