package app.item.view;

import android.graphics.Bitmap;

import com.caltano.olanojek.helper.AppHelper;

class DownloadTarget extends c.b.a.g.a.f<Bitmap> {

    final ItemDetailFragment fragment;
    DownloadTarget(final ItemDetailFragment f) {
        fragment = f;
    }

    @Override
    public void a(Bitmap resource, c.b.a.g.b.b_2<? super Bitmap> transition) {
        // The third argument is read from the slider's page when the bitmap arrives. If the user
        // swipes during the download, it refers to a different image.
        AppHelper.saveImageToGallery(fragment.getContext(), resource, fragment.item.imageList.get(fragment.views.sliderPager.getCurrentItem()));
    }
}
