/*
 * Glide listener that calls the activity's loadApp whether the image loads or fails, so startup
 * continues either way.
 */
package com.caltano.olanojek.act.appview;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<Drawable> {

    final AppViewActivity activity;

    ImageLoadListener(AppViewActivity appViewActivity) {
        this.activity = appViewActivity;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.loadApp();
        // Returning false lets Glide carry on with its normal handling, putting the image into the
        // target or passing the failure to it.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        activity.loadApp();
        return false;
    }
}
