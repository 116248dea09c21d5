package com.caltano.olanojek.helper;

import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.widget.NestedScrollView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.model.Block;

/**
 * Image target that sets a loaded drawable as the background of a nested scroll view with the
 * block's alpha.
 */
final class NestedScrollBackgroundTargetAlt extends c.b.a.g.a.f<Drawable> {
    final NestedScrollView view;
    final Block model;

    NestedScrollBackgroundTargetAlt(NestedScrollView view, Block model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void a(@NotNull Drawable resource, @Nullable c.b.a.g.b.b_2<? super Drawable> transition) {
        // No background is set below API 16.
        if(Build.VERSION.SDK_INT >= 16) {
            view.setBackground(resource);
            view.getBackground().setAlpha(AppHelper.percentToAlpha(model.alpha));
        }
    }
}
