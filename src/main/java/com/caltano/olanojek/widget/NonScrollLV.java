/*
 * A ListView measures all of its rows and fixes its height to the total, so it does not scroll
 * within a fixed box.
 */
package com.caltano.olanojek.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollLV extends ListView {
    public NonScrollLV(Context context) {
        super(context);
    }

    public NonScrollLV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollLV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Shifting right by two keeps the size within the 30 bits a measure spec leaves after its
        // two mode bits. AT_MOST then lets every row be measured.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightSpec);

        ViewGroup.LayoutParams params = getLayoutParams();
        // Writing the measured height into the layout params keeps later layout passes at the full
        // height.
        params.height = getMeasuredHeight();
    }
}
