package app.item.view;

import androidx.core.widget.NestedScrollView;

/**
 * Loads the next page of the item's children when the scroll view reaches its bottom.
 */
class ScrollEndListener implements NestedScrollView.OnScrollChangeListener {

    final ItemDetailFragment fragment;

    ScrollEndListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Loads the next page once the content is scrolled to its bottom
        if(Math.abs(scrollY) == Math.abs(view.getMeasuredHeight() - view.getChildAt(0).getMeasuredHeight())) {
            // The static isLastPage flag, also set while a page loads, stops extra loads.
            if(!ItemDetailFragment.isLastPage)
                fragment.reload();
        }
    }

}
