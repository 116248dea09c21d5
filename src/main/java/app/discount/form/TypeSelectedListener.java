/*
 * Reacts to the type spinner of DiscountEditFragment: it rewrites the value field's hint with the
 * chosen type's name and shows or hides the maximum-price field.
 */
package app.discount.form;

import android.view.View;
import android.widget.AdapterView;

import com.caltano.olanojek.R;

class TypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final DiscountEditFragment fragment;

    TypeSelectedListener(DiscountEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
        // The position indexes the same discount_type array that fills the spinner, so the names
        // line up; for example, position 1 puts the array's second entry into the
        // discount_value_format hint.
        this.fragment.views.valueLayout.setHint(String.format(this.fragment.getString(R.string.discount_value_format), this.fragment.getResources().getStringArray(R.array.discount_type)[position]));
        // the maximum price is only shown for the second discount type
        if (position == 1) {
            this.fragment.views.maxPriceLayout.setVisibility(View.VISIBLE);
        } else {
            this.fragment.views.maxPriceLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
