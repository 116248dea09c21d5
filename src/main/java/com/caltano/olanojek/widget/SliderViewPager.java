/*
 * A ViewPager ignores all touch input and animates each page change with a decelerating scroller
 * fixed at 350 ms. This leaves pages to be changed only from code. initScroller runs from both
 * constructors and swaps the scroller in before any page change.
 */
package com.caltano.olanojek.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class SliderViewPager extends ViewPager {
    public SliderViewPager(Context context) {
        super(context);
        initScroller();
    }

    public SliderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        try {
            // ViewPager's private field "mScroller" is set through reflection. If the field is missing or
            // not assignable, the stack trace is printed and the default behaviour remains.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(getContext());
            scroller.set(this, fixedSpeedScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class FixedSpeedScroller extends Scroller {
        public FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Whatever duration ViewPager computes, for example from the distance to the target
            // page, it is replaced, so every page change takes the same time.
            duration = 350;
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods means swipes never start a drag, and touches
        // pass through to other handlers.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
