package app.item.view;

import androidx.core.widget.NestedScrollView;

/**
 * Loads the next page of reviews when the scroll view reaches its bottom.
 */
class ScrollEndListener implements NestedScrollView.OnScrollChangeListener {

    final ReviewFragment fragment;

    ScrollEndListener(ReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Loads the next page once the content is scrolled to its bottom
        if(Math.abs(scrollY) == Math.abs(view.getMeasuredHeight() - view.getChildAt(0).getMeasuredHeight())) {
            // Static isLoading flag prevents overlapping page loads.
            if(!ReviewFragment.isLoading)
                fragment.loadMore();
        }
    }

}
