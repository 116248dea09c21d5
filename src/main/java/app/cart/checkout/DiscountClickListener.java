/*
 * Forwards a tap on the discount button to CartServiceFragment.checkDiscount, which checks
 * connection and login before sending the request.
 */
package app.cart.checkout;

import android.view.View;

class DiscountClickListener implements View.OnClickListener {

	final CartServiceFragment fragment;

	DiscountClickListener(CartServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.checkDiscount();
	}

}
