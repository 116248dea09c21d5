/*
 * Opens the image cropper when a review image slot is tapped, reading the crop ratio and output
 * size from integer resources and sending the result to GiveReviewFragment.
 */
package app.order;

import android.view.View;

import com.caltano.olanojek.R;
import com.theartofdev.edmodo.cropper.CropImage;

class ReviewImageClickListener implements View.OnClickListener {
    final ReviewImagePagerAdapter adapter;
    final int position;

    ReviewImageClickListener(ReviewImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The position is recorded on the fragment first, since the crop request does not carry it
     * back with the result.
     */
    @Override
    public void onClick(View view) {
        // Get dimensions
        int cropAspectX = adapter.context.getResources().getInteger(
                R.integer.order_give_review_image_aspect_x);
        int cropAspectY = adapter.context.getResources().getInteger(
                R.integer.order_give_review_image_aspect_y);

        int cropOutputX = adapter.context.getResources().getInteger(
                R.integer.order_give_review_image_output_x);
        int cropOutputY = adapter.context.getResources().getInteger(
                R.integer.order_give_review_image_output_y);

        // Set index
        adapter.callback.setImageIndex(position);

        // Configure cropping
        CropImage.ActivityBuilder cropActivity = CropImage.activity();
        cropActivity.setAspectRatio(cropAspectX, cropAspectY);
        // The aspect ratio shapes the crop frame, while the requested size sets the output
        // dimensions.
        cropActivity.setRequestedSize(cropOutputX, cropOutputY);

        // Do cropping
        cropActivity.start(adapter.context, adapter.callback);
    }
}
