/*
 * Records the payment option tapped in PaymentTypeFragment's list, then leaves the screen.
 */
package app.cart.checkout;

import android.view.View;
import android.widget.AdapterView;

class PaymentTypeItemClickListener implements AdapterView.OnItemClickListener {

	final PaymentTypeResponseListener owner;

	PaymentTypeItemClickListener(PaymentTypeResponseListener owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(
		AdapterView<?> l,
		View           v,
		int            position,
		long           id
	) {
		owner.fragment.selectedIndex = position;
		// position indexes paymentMethods directly because the adapter was built from the same
		// list. statusCode gets the option's sortOrder, which holds the server "id", and
		// orderStatus gets its title.
		owner.fragment.paymentType.statusCode = owner.fragment.paymentMethods.get(owner.fragment.selectedIndex).sortOrder;
		owner.fragment.paymentType.orderStatus = owner.fragment.paymentMethods.get(owner.fragment.selectedIndex).name;
		owner.fragment.getActivity().onBackPressed();
	}

}
