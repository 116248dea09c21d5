/*
 * Forwards every click on its view to the product fragment's openCitySelector.
 */
package app.mylist.ui;

import android.view.View;

class ActionClickListener2 implements View.OnClickListener {
    ActionClickListener2(MyListProductFragment2 fragment) {
        this.f = fragment;
    }

    @Override
    public void onClick(View v) {
        f.openCitySelector();
    }

    final MyListProductFragment2 f;
}
