package app.item.view;

import android.graphics.Bitmap;

import com.caltano.olanojek.helper.AppHelper;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image-load target that saves the downloaded bitmap to the gallery under the name of the page
 * currently shown in the slider.
 */
class DownloadBitmapTarget extends SimpleTarget<Bitmap> {

    final ItemDetailFragment2 fragment;

    DownloadBitmapTarget(ItemDetailFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(final Bitmap resource, final Transition<? super Bitmap>
            glideAnimation) {
        // The slider position is read when the load finishes, so a swipe during download can pair
        // the bitmap with another page's entry.
        AppHelper.saveImageToGallery(
                fragment.getContext(),
                resource,
                fragment.item.imageList.get(fragment.views.sliderPager.getCurrentItem())
        );
    }

}
