/*
 * Shows the payment summary of a placed order: the total with its currency, the confirmation code,
 * the account number and name, and the reject day and date, each formatted into a string resource.
 * onCreateView builds CheckoutViews, reads the order id from the activity intent, and hands this
 * fragment to the detail and confirm button listeners. It then binds the order taken from the
 * host.
 */
package app.cart.checkout;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.checkout.CheckoutAct;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.toolbox.StringRequest;

import app.model.Order;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Shows the payment summary for an order that the hosting CheckoutAct activity supplies through
 * getCheckout(). Nothing is bound if the host is any other activity.
 */
public class CheckoutFragment extends Fragment {

	private View rootView;

	private CheckoutViews views;
	private Order order;
	private AppPreferences session;
	/**
	 * Cancelled in onStop whenever it is non-null.
	 */
	private StringRequest request;

	/**
	 * Read from the activity intent on every onCreateView, and null when the extra is absent. It
	 * is package-visible, unlike the other fields.
	 */
	String orderId;
	private Boolean firstLoad = true;

	private void setupViews() {
		session = new AppPreferences(getContext());

		views.toolbarTitle.setText(getString(R.string.cart_checkout_title));
		AppHelper.setTextThemeColor(getContext(), views.totalPaymentLabel);
		AppHelper.setTextThemeColor(getContext(), views.viewDetailButton);
		AppHelper.setTextThemeColor(getContext(), views.paymentMethodLabel);
		AppHelper.setBackgroundThemeColor(getContext(), views.confirmButton);

		views.viewDetailButton.setOnClickListener(new OrderDetailClickListener(this));
		views.confirmButton.setOnClickListener(new ConfirmPayClickListener(this));
	}

	private void bindData() {
		// Formats the total as the currency, a space and the grouped amount. For example, currency
		// "X" and 250000 give "X 250,000" in an English locale.
		views.totalPayment.setText(String.format(Locale.getDefault(), "%s %s", order.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(order.totalPrice)));
		views.information.setText(String.format(Locale.getDefault(), getString(R.string.checkout_information), order.confirmationCode));
		views.paymentMethodBcaAccount.setText(String.format(Locale.getDefault(), getString(R.string.checkout_bank_account), order.bcaAccountNumber, order.bcaAccountName));
		views.warning.setText(String.format(Locale.getDefault(), getString(R.string.checkout_warning), order.rejectDay, order.rejectDate));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_check, container, false);

		views = new CheckoutViews(rootView, getActivity());
		rootView.setTag(views);

		orderId = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_ORDER_ID);
		setupViews();

		// firstLoad is reset only in onDestroy, so the order is read once per instance; a view
		// recreated while the fragment instance survives is bound from the same order.
		if (firstLoad) {
			firstLoad = false;

			if (getActivity() instanceof CheckoutAct) {
				order = ((CheckoutAct) getActivity()).getCheckout();
			}
		}

		// If the host is not a CheckoutAct, order stays null here and bindData fails on its first
		// field access.
		bindData();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		firstLoad = true;
	}

	@Override
	public void onStop() {
		if (request != null)
			request.cancel();

		super.onStop();
	}

	/**
	 * Resolved once per inflation. toolbarTitle comes from the activity, while the other views
	 * come from the fragment's layout.
	 */
	public static class CheckoutViews
	{
		public final TextView toolbarTitle;

		public final TextView totalPaymentLabel;
		public final TextView totalPayment;
		public final TextView paymentMethodLabel;
		public final TextView information;
		public final TextView warning;
		public final TextView paymentMethodBcaAccount;

		public final Button viewDetailButton;
		public final Button confirmButton;

		public CheckoutViews(View view, Activity activity) {
			toolbarTitle = activity.findViewById(R.id.toolbar_title);

			totalPaymentLabel = view.findViewById(R.id.total_payment_label);
			totalPayment = view.findViewById(R.id.total_payment);
			paymentMethodLabel = view.findViewById(R.id.payment_method_label);
			information = view.findViewById(R.id.information);
			warning = view.findViewById(R.id.warning);
			paymentMethodBcaAccount = view.findViewById(R.id.payment_method_bca_account);

			viewDetailButton = view.findViewById(R.id.view_detail);
			confirmButton = view.findViewById(R.id.button_confirm);
		}
	}
}
