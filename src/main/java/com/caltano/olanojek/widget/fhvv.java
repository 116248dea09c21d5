/*
 * A ViewPager always reports that it can scroll horizontally in either direction, whatever its
 * adapter or current page.
 */
package com.caltano.olanojek.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class fhvv extends ViewPager {

    public fhvv(Context context) {
        super(context);
    }

    public fhvv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }
}
