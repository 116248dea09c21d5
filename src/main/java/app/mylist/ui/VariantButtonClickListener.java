/*
 * Answers every click on its view with a short toast of the variant-button error string from
 * resources; it changes no state and does not use the clicked view.
 */
package app.mylist.ui;

import android.view.View;
import android.widget.Toast;

import com.caltano.olanojek.R;

class VariantButtonClickListener implements View.OnClickListener {
    final MyListProductFragment2 fragment;

    VariantButtonClickListener(MyListProductFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(fragment.getContext(), R.string.my_list_form_product_use_variant_button_error,
                Toast.LENGTH_SHORT).show();
    }
}
