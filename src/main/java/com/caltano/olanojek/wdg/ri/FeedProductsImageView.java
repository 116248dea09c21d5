/*
 * Forces the image view's height to equal the width offered by its parent, so it lays out as a box
 * whose height follows the available width.
 */
package com.caltano.olanojek.wdg.ri;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FeedProductsImageView extends ImageView {
    private Context context;

    public FeedProductsImageView(Context context) {
        super(context);
        this.context = context;
    }

    public FeedProductsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FeedProductsImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is rebuilt as EXACTLY with the width spec's size, not the measured
        // width; with a 300px AT_MOST width and a 100px-wide drawable, the width can resolve to
        // 100 while the height stays 300.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
    }
}
