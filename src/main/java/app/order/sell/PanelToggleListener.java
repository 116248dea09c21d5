package app.order.sell;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Toggles the sliding panel on click.
 */
class PanelToggleListener implements View.OnClickListener {
    final OrderSellDetailFragment fragment;


    PanelToggleListener(OrderSellDetailFragment f) {
        fragment = f;
    }

    //method
    @Override
    public void onClick(View v) {
        // Only a COLLAPSED panel expands; any other state, including one mid-drag, collapses it.
        if (fragment.slidingPanel.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            fragment.slidingPanel.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else {
            fragment.slidingPanel.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }
}
