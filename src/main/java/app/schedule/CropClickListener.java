/*
 * Starts the image crop screen for one image slot when tapped. The slot position is handed to the
 * page fragment first, and the crop activity is then started for that fragment with an aspect
 * ratio taken from integer resources.
 */
package app.schedule;

import android.view.View;

import com.caltano.olanojek.R;
import com.theartofdev.edmodo.cropper.CropImage;

/**
 * Crop click listener.
 * 
 */
class CropClickListener implements View.OnClickListener {
    ImagePagerAdapter adapter;
    int position;

    // Constructor.
    CropClickListener(ImagePagerAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // The aspect ratio comes from resources, so the crop shape can change without code
        // changes.
        int imageAspectX = adapter.context.getResources().getInteger(R.integer.my_list_image_aspect_x);
        int imageAspectY = adapter.context.getResources().getInteger(R.integer.my_list_image_aspect_y);

        // Records which slot is being edited before the crop screen starts, since the crop result
        // comes back to this fragment.
        adapter.pageFragment.setMode(position);

        CropImage.ActivityBuilder builder = CropImage.activity();
        builder.setAspectRatio(imageAspectX, imageAspectY);
        builder.start(adapter.context, adapter.pageFragment);
    }

}
