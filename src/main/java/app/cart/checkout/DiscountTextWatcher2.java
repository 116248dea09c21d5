/*
 * Reacts to edits of the discount code field on CartServiceFragment.
 */
package app.cart.checkout;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class DiscountTextWatcher2 implements TextWatcher {

	final CartServiceFragment fragment;

	DiscountTextWatcher2 (CartServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE rather than GONE keeps the button's space, so the row does not shift as the
		// field empties.
		if (s.length() > 0)
			fragment.views.discountButton.setVisibility(View.VISIBLE);
		else
			fragment.views.discountButton.setVisibility(View.INVISIBLE);
		// Any edit drops the applied code and resets its value to 0, so an earlier discount never
		// outlives the text it came from.
		fragment.appliedDiscount = null;
		fragment.discountValue = 0;
		fragment.refresh();
	}

}
