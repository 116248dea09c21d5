/*
 * Opens the item fragment for the component that a tapped slide points to, found by matching the
 * slide's componentViewUid against the viewUid of each AppInfo component.
 */
package app.cart;

import android.view.View;

import app.model.Component;

import com.caltano.olanojek.helper.AppViewFactory;

class SlideClickListener implements View.OnClickListener {
    final SlidePagerAdapter pager;
    final Component slide;

    SlideClickListener(SlidePagerAdapter pager, Component slide) {
        this.pager = pager;
        this.slide = slide;
    }

    @Override
    public void onClick(View v) {
        // Slides with no componentViewUid ignore taps.
        if (slide.componentViewUid != null) {
            // The loop keeps the last matching index, and when nothing matches position stays 0,
            // so the first component opens.
            int position = 0;
            for (int i = 0; i < pager.data.components.size(); i++) {
                if (pager.data.components.get(i).viewUid.equals(slide.componentViewUid)) position = i;
            }
            AppViewFactory.openItemFragment(pager.context, pager.data, position);
        }
    }
}
