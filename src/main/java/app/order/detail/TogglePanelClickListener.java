/*
 * Flips the sliding panel open or shut on click, using its current state.
 */
package app.order.detail;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class TogglePanelClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;

    TogglePanelClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only an exact COLLAPSED state expands. Any other state, including EXPANDED or DRAGGING,
        // collapses the panel.
        if (fragment.slidingHolder.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            fragment.slidingHolder.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else {
            fragment.slidingHolder.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }
}
