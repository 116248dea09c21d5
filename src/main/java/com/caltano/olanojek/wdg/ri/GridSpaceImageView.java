/*
 * Lays out the image view with a height fixed to the width its parent offers, whatever height the
 * layout asks for.
 */
package com.caltano.olanojek.wdg.ri;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GridSpaceImageView extends ImageView {
    private Context context;

    public GridSpaceImageView(Context context) {
        super(context);
        this.context = context;
    }

    public GridSpaceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GridSpaceImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is dropped entirely. The width spec's size becomes an EXACTLY
        // height, so a 240px EXACTLY width always yields a 240px-tall view, even if the layout
        // sets a different height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
    }
}
