/*
 * Shows a short toast with my_list_form_place_add_on_create in the place fragment's context
 * whenever its view is clicked. It changes no state.
 */
package app.mylist.ui;

import android.view.View;
import android.widget.Toast;

import com.caltano.olanojek.R;

class ShowPlaceHintClickListener implements View.OnClickListener {
    ShowPlaceHintClickListener(MyListPlaceFragment fragment) {
        this.f = fragment;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(f.getContext(), R.string.my_list_form_place_add_on_create, Toast.LENGTH_SHORT).show();
    }

    final MyListPlaceFragment f;
}
