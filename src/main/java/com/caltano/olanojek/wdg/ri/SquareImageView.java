/*
 * Makes an image view square by measuring normally and then copying the measured width into the
 * height.
 */
package com.caltano.olanojek.wdg.ri;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This uses the measured width, unlike a width-spec copy, so a 100px drawable in a 300px
        // AT_MOST width gives 100x100, and any height the parent demanded is overridden.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
