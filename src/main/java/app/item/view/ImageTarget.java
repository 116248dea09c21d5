/*
 * Receives a bitmap loaded by Glide and saves it to the gallery with the product image-list entry
 * for the slider's current page.
 */
package app.item.view;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltano.olanojek.helper.AppHelper;

class ImageTarget extends SimpleTarget<Bitmap> {

    @NonNull final ItemFragment owner;

    ImageTarget(@NonNull ItemFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The page is read when the bitmap arrives, so a swipe during loading pairs the bitmap
        // with the new page's entry.
        AppHelper.saveImageToGallery(owner.getContext(), resource,
                owner.product.imageList.get(owner.views.sliderPager.getCurrentItem()));
    }
}
