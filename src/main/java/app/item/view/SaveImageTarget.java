package app.item.view;

import android.graphics.Bitmap;

import com.caltano.olanojek.helper.AppHelper;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Saves the downloaded bitmap to the gallery under the name of the slider's current image.
 */
class SaveImageTarget extends SimpleTarget<Bitmap> {
    final ItemViewFragment2 host;

    SaveImageTarget(ItemViewFragment2 host) {
        super();
        this.host = host;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        AppHelper.saveImageToGallery(host.getContext(), resource,
                host.item.imageList.get(host.views.sliderPager.getCurrentItem()));
    }
}
