/*
 * Opens the image cropper when a complaint image slot is tapped, with the crop ratio and output
 * size read from integer resources and the result delivered to GiveComplainFragment.
 */
package app.order;

import android.view.View;

import com.caltano.olanojek.R;
import com.theartofdev.edmodo.cropper.CropImage;

class ComplainImageClickListener implements View.OnClickListener {
    final ComplainImagePagerAdapter adapter;
    final int position;

    ComplainImageClickListener(ComplainImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The slot position is stored on the fragment before launch, because the crop request itself
     * carries no position back with its result.
     */
    @Override
    public void onClick(View view) {
        // Get dimensions
        int cropAspectX = adapter.context.getResources().getInteger(
                R.integer.order_give_complain_image_aspect_x);
        int cropAspectY = adapter.context.getResources().getInteger(
                R.integer.order_give_complain_image_aspect_y);

        int cropOutputX = adapter.context.getResources().getInteger(
                R.integer.order_give_complain_image_output_x);
        int cropOutputY = adapter.context.getResources().getInteger(
                R.integer.order_give_complain_image_output_y);

        // Set index
        adapter.listener.setImageIndex(position);

        // Configure cropping
        CropImage.ActivityBuilder cropActivity = CropImage.activity();
        // The aspect ratio fixes the shape of the crop frame, and the requested size sets the
        // output dimensions.
        cropActivity.setAspectRatio(cropAspectX, cropAspectY);
        cropActivity.setRequestedSize(cropOutputX, cropOutputY);

        // Do cropping
        cropActivity.start(adapter.context, adapter.listener);
    }
}
