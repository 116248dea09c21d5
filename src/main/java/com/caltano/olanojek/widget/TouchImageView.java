package com.caltano.olanojek.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view the user can zoom with two fingers (up to the maximum zoom) and pan with one. The
 * image is first fitted inside the view and centred; panning never moves it past its edges, and an
 * image smaller than the view stays centred. Zoom and pan live in the image matrix.
 */
public class TouchImageView extends AppCompatImageView {

    Matrix matrix = new Matrix();
    // 0 idle, 1 dragging, 2 zooming
    int mode = 0;
    PointF last = new PointF();
    PointF start = new PointF();
    float minScale = 1f;
    float maxScale = 3f;
    // zoom over the fitted size
    float scale = 1f;
    float viewWidth;
    float viewHeight;
    // the image's size when fitted, before any zoom
    float contentWidth;
    float contentHeight;
    ScaleGestureDetector detector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        super.setClickable(true);
        detector = new ScaleGestureDetector(context, new TouchScaleListener(this));
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        setOnTouchListener(new TouchImageListener(this));
    }

    public void setMaxZoom(float maxZoom) {
        maxScale = maxZoom;
    }

    /**
     * Moves the image back inside the view after a drag or a zoom.
     */
    void fixTranslation() {
        float[] values = new float[9];
        matrix.getValues(values);
        float fixX = fixTranslation(values[Matrix.MTRANS_X], viewWidth, contentWidth * scale);
        float fixY = fixTranslation(values[Matrix.MTRANS_Y], viewHeight, contentHeight * scale);
        if (fixX != 0 || fixY != 0) {
            matrix.postTranslate(fixX, fixY);
        }
    }

    /**
     * How far to move an offset back so the content covers the view (content larger than the
     * view) or stays inside it (content smaller).
     */
    private float fixTranslation(float translation, float viewSize, float contentSize) {
        float min;
        float max;
        if (contentSize <= viewSize) {
            min = 0;
            max = viewSize - contentSize;
        } else {
            min = viewSize - contentSize;
            max = 0;
        }
        if (translation < min) return min - translation;
        if (translation > max) return max - translation;
        return 0;
    }

    /**
     * Content that fits in the view along this axis is not dragged along it.
     */
    float fixDragTranslation(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        Drawable drawable = getDrawable();
        if (scale != 1f || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // fit and centre the image
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        float fit = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        contentWidth = imageWidth * fit;
        contentHeight = imageHeight * fit;
        matrix.setScale(fit, fit);
        matrix.postTranslate((viewWidth - contentWidth) / 2, (viewHeight - contentHeight) / 2);
        setImageMatrix(matrix);
    }
}
