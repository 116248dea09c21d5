/*
 * Touches on a TouchImageView are turned into panning of its image matrix and into clicks. Each
 * event first goes to the view's detector. A single-finger drag then moves the matrix by an amount
 * clamped through the view's fix methods. mode holds the shared state: 1 while dragging, 0 when
 * idle.
 */
package com.caltano.olanojek.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class TouchImageListener implements View.OnTouchListener {
    final TouchImageView view;

    TouchImageListener(TouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view.detector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                view.last.set(curr);
                view.start.set(view.last);
                view.mode = 1; // dragging
                break;

            case MotionEvent.ACTION_MOVE:
                if (view.mode == 1) {
                    float deltaX = curr.x - view.last.x;
                    float deltaY = curr.y - view.last.y;
                    // Each delta is limited against the view size and the scaled content size
                    // before it is applied. fixTranslation then corrects the whole matrix
                    // afterwards.
                    float fixTransX = view.fixDragTranslation(deltaX, view.viewWidth, view.contentWidth * view.scale);
                    float fixTransY = view.fixDragTranslation(deltaY, view.viewHeight, view.contentHeight * view.scale);
                    view.matrix.postTranslate(fixTransX, fixTransY);
                    view.fixTranslation();
                    view.last.set(curr.x, curr.y);
                }
                break;

            case MotionEvent.ACTION_UP:
                view.mode = 0; // idle
                int xDiff = (int) Math.abs(curr.x - view.start.x);
                int yDiff = (int) Math.abs(curr.y - view.start.y);
                // A release within 3 pixels of the press on both axes counts as a tap. For
                // example, a press at (100,100) and a release at (102,101) give diffs of 2 and 1,
                // so performClick runs.
                if (xDiff < 3 && yDiff < 3)
                    view.performClick();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // When a second finger lifts, dragging stops. The remaining finger does not pan
                // until a new ACTION_DOWN.
                view.mode = 0; // idle
                break;
        }

        view.setImageMatrix(view.matrix);
        view.invalidate();
        // Every event is consumed, including any that only reached the detector.
        return true; // indicate event was handled
    }
}
