/*
 * Saves the bitmap that Glide delivers for the download menu action to the gallery. The image path
 * is read from the slider page showing when the bitmap arrives, which can differ from the page
 * showing when the load began.
 */
package app.item.view;

import android.graphics.Bitmap;

import com.caltano.olanojek.helper.AppHelper;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class DownloadTarget extends SimpleTarget<Bitmap> {

    final ItemDetailFragment fragment;
    DownloadTarget(final ItemDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        AppHelper.saveImageToGallery(fragment.getContext(), resource, fragment.item.imageList.get(fragment.views.sliderPager.getCurrentItem()));
    }
}
