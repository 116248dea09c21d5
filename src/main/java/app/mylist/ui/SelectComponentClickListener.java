/*
 * Click handler that shows the form fragment's formWidget through the activity's support fragment
 * manager, under the tag select_component.
 */
package app.mylist.ui;

import android.view.View;

class SelectComponentClickListener implements View.OnClickListener {
    final MyListFormFragment fragment;

    SelectComponentClickListener(MyListFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.formWidget.show(this.fragment.getActivity().getSupportFragmentManager(), "select_component");
    }
}
