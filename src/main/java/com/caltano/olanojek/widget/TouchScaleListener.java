package com.caltano.olanojek.widget;

import android.view.ScaleGestureDetector;

/**
 * Zooms a TouchImageView by the pinch, kept between its minimum and maximum zoom. While the zoomed
 * image is smaller than the view it zooms about the view's centre, else about the fingers.
 */
class TouchScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final TouchImageView view;

    TouchScaleListener(TouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.mode = 2; // zooming
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        float newScale = Math.max(view.minScale, Math.min(view.maxScale, view.scale * factor));
        factor = newScale / view.scale;
        view.scale = newScale;

        if (view.contentWidth * view.scale <= view.viewWidth || view.contentHeight * view.scale <= view.viewHeight) {
            view.matrix.postScale(factor, factor, view.viewWidth / 2, view.viewHeight / 2);
        } else {
            view.matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        }
        view.fixTranslation();
        return true;
    }
}
