/*
 * Glide target that installs a loaded drawable as a NestedScrollView's background and applies the
 * Block's alpha percentage through AppHelper.percentToAlpha.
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

final class NestedScrollDrawableTarget extends SimpleTarget<Drawable> {
    final NestedScrollView view;
    final Block model;

    NestedScrollDrawableTarget(NestedScrollView view, Block model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onResourceReady(@NotNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // Below API 16 setBackground does not exist, so nothing happens there.
        if(Build.VERSION.SDK_INT >= 16) {
            view.setBackground(resource);
            view.getBackground().setAlpha(AppHelper.percentToAlpha(model.alpha));
        }
    }
}
