/*
 * Keeps the sliding panel's toggle icon in step with the panel's state, and reacts only to state
 * changes.
 */
package app.order.sell;

import android.view.View;

import com.caltano.olanojek.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Panel slide listener
 *
 * Switch arrow icon on panel state changed
 */
class PanelArrowListener implements SlidingUpPanelLayout.PanelSlideListener {
    final OrderSellDetailFragment fragment;

    PanelArrowListener(OrderSellDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) { }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                    SlidingUpPanelLayout.PanelState newState) {
        // Shows the up arrow for COLLAPSED, and for DRAGGING that began from EXPANDED. Every other
        // case gets the down arrow, for example EXPANDED, or DRAGGING that started from COLLAPSED.
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED ||
                (newState == SlidingUpPanelLayout.PanelState.DRAGGING
                        && previousState == SlidingUpPanelLayout.PanelState.EXPANDED)) {
            fragment.slidingPanel.toggle.setImageResource(R.drawable.ic_arrow_up);

        } else {
            fragment.slidingPanel.toggle.setImageResource(R.drawable.ic_arrow_down);
        }
    }
}
