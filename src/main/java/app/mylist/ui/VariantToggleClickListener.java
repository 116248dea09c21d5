package app.mylist.ui;

import android.view.View;

/**
 * Only toggles the visibility of the variant section.
 */
class VariantToggleClickListener implements View.OnClickListener {
    final MyListProductFragment fragment;
    VariantToggleClickListener(MyListProductFragment mFragment) {
        fragment = mFragment;
    }
    @Override
    public void onClick(View view) {
        fragment.updateVariantVisibility();
    }
}
