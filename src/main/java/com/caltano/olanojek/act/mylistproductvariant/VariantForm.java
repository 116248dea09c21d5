package com.caltano.olanojek.act.mylistproductvariant;

import android.content.Context;
import android.widget.EditText;

import com.caltano.olanojek.R;

/**
 * Checks the variant form: a name, a price and, when the product keeps a stock, the stock; every
 * empty field gets its own error.
 */
final class VariantForm {
    private VariantForm() {
    }

    static boolean read(Context context, EditText name, EditText price, EditText stock, int useQuantity) {
        String errorEmpty = context.getString(R.string.form_error_empty);
        boolean valid = true;
        if (name.length() == 0) {
            name.setError(String.format(errorEmpty, context.getString(R.string.my_list_form_product_variant_name)));
            valid = false;
        }
        if (price.length() == 0) {
            price.setError(String.format(errorEmpty, context.getString(R.string.my_list_form_product_variant_price)));
            valid = false;
        }
        if (useQuantity == 1 && stock.length() == 0) {
            stock.setError(String.format(errorEmpty, context.getString(R.string.my_list_form_product_variant_stock)));
            valid = false;
        }
        return valid;
    }
}
