/*
 * Makes any click on its view ask the product fragment to recompute which variant fields are
 * shown; the clicked view is not used.
 */
package app.mylist.ui;

import android.view.View;

class ListInfoClickListener implements View.OnClickListener {
    final MyListProductFragment2 fragment;

    ListInfoClickListener(MyListProductFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.updateVariantVisibility();
    }
}
