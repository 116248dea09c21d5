/*
 * Glide target that, once an image has loaded, makes it the background of a NestedScrollView and
 * applies the Block's alpha percentage converted by AppHelper.percentToAlpha.
 */
package com.caltano.olanojek.helper;

import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.widget.NestedScrollView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.model.Block;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

final class NestedScrollBackgroundTarget extends SimpleTarget<Drawable> {
    final NestedScrollView view;
    final Block model;

    NestedScrollBackgroundTarget(NestedScrollView view, Block model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onResourceReady(@NotNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // setBackground exists from API 16; on older versions the loaded image is dropped.
        if(Build.VERSION.SDK_INT >= 16) {
            view.setBackground(resource);
            view.getBackground().setAlpha(AppHelper.percentToAlpha(model.alpha));
        }
    }
}
