/*
 * Keeps the toggle arrow in step with the sliding panel's state, ignoring slide offsets.
 */
package app.order.detail;

import android.view.View;

import com.caltano.olanojek.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class PanelStateIconListener implements SlidingUpPanelLayout.PanelSlideListener {
    final OrderDetailFragment fragment;

    PanelStateIconListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        // An up arrow shows when the panel is collapsed or starting to drag out of EXPANDED;
        // everything else shows a down arrow. For example, EXPANDED to DRAGGING gives up, and
        // COLLAPSED to DRAGGING gives down.
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED
                || (newState == SlidingUpPanelLayout.PanelState.DRAGGING && previousState == SlidingUpPanelLayout.PanelState.EXPANDED)) {
            fragment.slidingHolder.toggleIcon.setImageResource(R.drawable.ic_arrow_up);
        } else {
            fragment.slidingHolder.toggleIcon.setImageResource(R.drawable.ic_arrow_down);
        }
    }
}
