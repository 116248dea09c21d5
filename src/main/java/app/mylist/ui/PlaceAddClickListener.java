package app.mylist.ui;

import android.view.View;

/**
 * Despite its name, this only toggles the visibility of the variant section.
 */
class PlaceAddClickListener implements View.OnClickListener {
    final MyListProductFragment fragment;
    PlaceAddClickListener(MyListProductFragment mFragment) {
        fragment = mFragment;
    }
    @Override
    public void onClick(View view) {
        fragment.updateVariantVisibility();
    }
}
