// Stand-in for the sliding-up-panel library's SlidingUpPanelLayout (its 3.4.0 build needs support
// libraries not served here): a layout whose first child is the main content and second the panel.
// The panel is collapsed (only a 68dp strip showing at the bottom), expanded or anchored (its full
// height; the anchor point is the top) or hidden; setPanelState lays it out there and tells the
// listeners. There is no dragging.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SlidingUpPanelLayout extends ViewGroup {
    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        /** The panel moved; slideOffset is 0 collapsed, 1 expanded, below 0 hidden. */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /** Share of the panel's travel at which ANCHORED stops. */
    private static final float ANCHOR_POINT = 1.0F;

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private final int panelHeight;
    private PanelState panelState = PanelState.COLLAPSED;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        panelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    /**
     * The state changes at once, and each listener gets one onPanelSlide and one
     * onPanelStateChanged before the new layout is done; the library slides the panel over time,
     * reports many slide offsets and passes through DRAGGING, so getPanelState here never returns
     * DRAGGING.
     */
    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        if (state == panelState) {
            return;
        }
        PanelState previous = panelState;
        panelState = state;
        requestLayout();
        View panel = getPanel();
        for (PanelSlideListener listener : new ArrayList<>(listeners)) {
            listener.onPanelSlide(panel, slideOffset());
            listener.onPanelStateChanged(panel, previous, state);
        }
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private float slideOffset() {
        switch (panelState) {
            case EXPANDED:
                return 1.0F;
            case ANCHORED:
                // ANCHORED lays the panel out exactly as EXPANDED does here, because the anchor
                // point is fixed at 1; the library lets setAnchorPoint move it.
                return ANCHOR_POINT;
            case HIDDEN:
                return -1.0F;
            default:
                return 0.0F;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (getChildCount() > 0) {
            // the main content fills what the collapsed panel leaves free
            int mainHeight = panelState == PanelState.HIDDEN ? height : Math.max(0, height - panelHeight);
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mainHeight, MeasureSpec.EXACTLY));
        }
        View panel = getPanel();
        if (panel != null) {
            LayoutParams params = panel.getLayoutParams();
            int panelSpec;
            if (params.height == LayoutParams.MATCH_PARENT) {
                panelSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else if (params.height == LayoutParams.WRAP_CONTENT) {
                panelSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            } else {
                panelSpec = MeasureSpec.makeMeasureSpec(Math.min(params.height, height), MeasureSpec.EXACTLY);
            }
            panel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), panelSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        int width = r - l;
        if (getChildCount() > 0) {
            View main = getChildAt(0);
            main.layout(0, 0, width, main.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            int fullHeight = Math.max(panel.getMeasuredHeight(), panelHeight);
            int travel = fullHeight - panelHeight;
            int top;
            if (panelState == PanelState.HIDDEN) {
                top = height;
            } else {
                top = height - panelHeight - (int) (slideOffset() * travel);
            }
            panel.layout(0, top, width, top + fullHeight);
        }
    }
}
