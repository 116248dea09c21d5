/*
 * Any edit to the discount field drops the applied code and amount and recalculates totals; the
 * apply button is visible only while the field has text.
 */
package app.cart.checkout;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class DiscountTextWatcher implements TextWatcher {
    final CartFragment owner;
    DiscountTextWatcher(CartFragment p){owner=p;}
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    @Override
    public void afterTextChanged(Editable s) {
        if(s.length() > 0){
            owner.views.discountButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, so the row does not shift.
            owner.views.discountButton.setVisibility(View.INVISIBLE);
        }

        // Clearing on every edit means a changed code must be applied again before it counts.
        owner.discountCode = null;
        owner.discountAmount = 0;
        owner.updateDiscountTotals();
    }
}
