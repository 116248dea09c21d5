/*
 * Drives the service checkout screen: it inflates the form, reads the cart and source ids from the
 * host activity's intent, wires the input listeners and loads the cart from the server. Each
 * network step passes the same gate of connection, then login, and is stored in pendingRequest,
 * which the shared AppController queue runs and onStop cancels. Response listeners write back into
 * the package-private fields such as cart, appliedDiscount and discountValue and call
 * updateDiscountVisibility. onResume re-applies the stored payment label and discount row when the
 * screen comes back from PaymentTypeFragment.
 */
package app.cart.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.toolbox.StringRequest;

import app.model.SupplierCart;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CartServiceFragment extends Fragment {

	static final String TAG = "xa";

	/**
	 * Holds only the most recent request sent (cart, discount or checkout) so onStop can cancel
	 * it. Each send overwrites it.
	 */
	private StringRequest pendingRequest;

	/**
	 * Filled by CartResponseListener and null until the first successful load. A statusCode of -1
	 * tells validateForm that no payment type is chosen yet.
	 */
	SupplierCart cart;

	CartServiceViews views;

	private View rootView;

	String cartId;

	AppPreferences session;

	Calendar calendar = Calendar.getInstance();
	int selectedHour   = -1;
	int selectedMinute = -1;

	String appliedDiscount;
	String sourceId;

	int discountValue;

	/**
	 * Starts true so the first onCreateView fetches the cart, and onDestroy sets it back to true.
	 * While it is false and cart is already set, a recreated view reuses the loaded cart without a
	 * new request.
	 */
	private Boolean firstLoad = true;

	@Override
	public View onCreateView(
		LayoutInflater inflater   ,
		ViewGroup container       ,
		Bundle savedInstanceState
	) {
		rootView    = inflater.inflate(R.layout.ment_crt_svc, container, false);
		views       = new CartServiceViews(rootView, getActivity());
		rootView.setTag(views);

		// Both ids come from the launching intent, and a missing extra leaves the field null.
		// sourceId is copied onto the cart when the cart loads.
		Intent        i = getActivity().getIntent();
		this.cartId    = i.getStringExtra(AppHelper.EXTRA_VIEW_UID );
		this.sourceId  = i.getStringExtra(AppHelper.EXTRA_APP_VIEW_UID);
		// Must run before fetchCart, because it creates session, which fetchCart reads to check
		// login.
		bindListeners();
		if (firstLoad || cart == null) {
			firstLoad     = false;
			fetchCart();
		}
		return rootView;
	}

	/**
	 * Entry point from DiscountClickListener. It checks connectivity first, then login, shows one
	 * toast for the first failure, and sends the discount request only when both checks pass.
	 */
	final void checkDiscount() {
		if (AppHelper.isNetworkConnected(getActivity())) {
			if (session.isLoggedIn())
				requestDiscount();
			else
				Toast.makeText(
					getContext      (),
					R.string.not_login_error,
					Toast.LENGTH_SHORT
				).show();
		} else
			Toast.makeText(
				getContext      (),
				R.string.no_connection_error,
				Toast.LENGTH_SHORT
			).show();
	}

	private void requestDiscount() {
		// Disabled so repeated taps do not send the check again while it is out. onStop turns it
		// back on.
		views.discountButton.setEnabled(false);
		// Method 1 is Volley's POST, so DiscountCheckRequest builds the form body from this
		// fragment's fields when the request is sent.
		pendingRequest = new DiscountCheckRequest(
			this,
			1,
			AppHelper.URL_CHECK_DISCOUNT,
			new CartDiscountResponseListener(this),
			new CartDiscountErrorListener(this)
		);
		AppController.getInstance().addRequest(pendingRequest, "check_discount");
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, so each tap reports one
	 * problem: empty date, no connection, not logged in, empty time, then no cart or no payment
	 * type. For example, with a date entered, a connection and a login present but the time blank,
	 * only the time field shows an error and no request is sent.
	 */
	final void validateForm() {
		final String emptyMessage = getString(R.string.form_error_empty);
		Boolean valid = true;
		TextInputLayout layout;
		if (views.dateField.getText().toString().length() == 0) {
			layout = views.dateLayout;
			// The empty-field resource is used as a format string, with the field's label as its
			// argument.
			layout.setError(
				String.format(
					emptyMessage,
					getString(R.string.cart_service_form_date)
				)
			);
			return;
		} else if (!AppHelper.isNetworkConnected(getActivity())) {
			Toast.makeText(
				getContext      (),
				R.string.no_connection_error,
				Toast.LENGTH_SHORT
			).show();
			return;
		} else if (!session.isLoggedIn()) {
			Toast.makeText(
				getContext      (),
				R.string.not_login_error,
				Toast.LENGTH_SHORT
			).show();
			return;
		} else if (views.timeField.getText().toString().length() == 0) {
			layout = views.timeLayout;
			layout.setError(
				String.format(
					emptyMessage,
					getString(R.string.cart_service_form_time)
				)
			);
			return;
		} else if (cart == null || cart.statusCode == -1) {
			Toast.makeText(
				getContext      (),
				R.string.cart_payment_type_not_select_payment_type,
				Toast.LENGTH_SHORT
			).show();
			valid = false;
		}
		if (valid) {
			submitCheckout();
		}
	}

	private void submitCheckout() {
		// Disabled while the checkout request is out; onStop re-enables it.
		views.checkoutButton.setEnabled(false);
		pendingRequest = new ScheduleRequest(
			this,
			1,
			AppHelper.URL_CHECKOUT_SERVICE,
			new CheckoutServiceResponseListener(this),
			new CheckoutServiceErrorListener(this)
		);
		AppController.getInstance().addRequest(
			pendingRequest,
			"checkout_service"
		);
	}

	private void bindListeners() {
		// Created here, so session stays null until onCreateView has run. checkDiscount,
		// validateForm and fetchCart all read it.
		session = new AppPreferences(getContext());
		views.toolbarTitle.setText(getString(R.string.cart_service_view_title));
		final DateSetListener
			dateSetListener = new DateSetListener(this);
		views.dateField.setOnClickListener(
			new DatePickerClickListener(this, dateSetListener)
		);
		views.timeField.setOnClickListener(new TimePickerClickListener(this));
		views.checkoutButton.setOnClickListener(new RefreshClickListener(this));
		views.paymentButton .setOnClickListener(new SubmitClickListener(this));
		views.discountField.addTextChangedListener(
			new DiscountTextWatcher2(this)
		);
		views.discountButton.setOnClickListener(new DiscountClickListener(this));
		AppHelper.setTextThemeColor(getContext(), views.paymentButton);
		AppHelper.setTextThemeColor(getContext(), views.discountButton);
		AppHelper.setBackgroundThemeColor(
			getContext(),
			(View) views.checkoutButton
		);
	}

	public void refresh() {
	}

	/**
	 * Shows cart.orderStatus in the payment field; a null status keeps the field's current text.
	 * The caller must make sure cart is non-null.
	 */
	private void restorePaymentLabel() {
		String t = cart.orderStatus;
		if (t != null)
			views.paymentField.setText(t);
	}

	/**
	 * Puts PaymentTypeFragment into the activity's container and adds the transaction to the back
	 * stack. A back press, which PaymentTypeItemClickListener triggers after a pick, then returns
	 * here and onResume runs again. The keyboard is hidden first so it does not stay open over the
	 * list.
	 */
	final void openPaymentTypeFragment() {
		AppHelper.hideKeyboard(getActivity());
		FragmentTransaction
			ft = getActivity().getSupportFragmentManager().beginTransaction();
		PaymentTypeFragment
			f  = new PaymentTypeFragment();
		ft.setCustomAnimations(
			R.anim.animation_enter,
			R.anim.leave,
			R.anim.an_leave_bck,
			R.anim.enter_back
		);
		ft.replace(R.id.container, f);
		ft.addToBackStack(PaymentTypeFragment.class.getName());
		ft.commit();
	}

	/**
	 * The null check is needed because both helpers read cart. On first creation the cart arrives
	 * later through CartResponseListener, which updates the discount row itself.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (cart != null) {
			restorePaymentLabel();
			updateDiscountVisibility();
		}
	}

	/**
	 * Shows the discount row only when discountFlag is exactly 1; any other value hides it and
	 * frees its space. Throws if cart is null.
	 */
	final void updateDiscountVisibility() {
		views.discountLayout.setVisibility(cart.discountFlag == 1 ? View.VISIBLE : View.GONE);
	}

	final void updateDateText() {
		String format = getString(R.string.cart_service_form_date_format);
		// Locale.US keeps digits and month or day names in a fixed form whatever the device
		// language is. The pattern comes from a string resource.
		SimpleDateFormat sdf = new SimpleDateFormat(
			format,
			Locale.US
		);
		views.dateField.setText(sdf.format(calendar.getTime()));
	}

	/**
	 * Uses the same connection-then-login gate as checkDiscount. On failure only a toast is shown,
	 * and cart stays null.
	 */
	private void fetchCart() {
		if (AppHelper.isNetworkConnected(getActivity())) {
			if (session.isLoggedIn())
				requestCart();
			else
				Toast.makeText(
					getContext      (),
					R.string.not_login_error,
					Toast.LENGTH_SHORT
				).show();
		} else
			Toast.makeText(
				getContext      (),
				R.string.no_connection_error,
				Toast.LENGTH_SHORT
			).show();
	}

	private void requestCart() {
		// Sends a POST to the cart endpoint. CartResponseListener fills cart on success, and
		// CartAppErrorListener only logs failures.
		pendingRequest = new CartRequest(
			this,
			1,
			AppHelper.URL_VIEW_CART_APP,
			new CartResponseListener(this),
			new CartAppErrorListener(this)
		);
		AppController.getInstance().addRequest(pendingRequest, "view_cart_app");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resetting the flag makes the next onCreateView on this instance load the cart again,
		// even if cart is still set.
		firstLoad = true;
	}

	@Override
	public void onStop() {
		// Cancels the outstanding request so Volley does not deliver its response to a stopped
		// screen. It then re-enables both buttons that requestDiscount and submitCheckout
		// disabled.
		if (pendingRequest != null) {
			pendingRequest.cancel();
		}
		views.checkoutButton.setEnabled(true);
		views.discountButton.setEnabled(true);
		super.onStop();
	}

	/**
	 * View holder built once per onCreateView and stored as the root view's tag. Every field is
	 * looked up by id, so an id missing from the layout leaves that field null.
	 */
	public static class CartServiceViews {

		public final TextView
			discountInfo  ,
			toolbarTitle  ;

		public final Button
			checkoutButton,
			discountButton,
			paymentButton ;

		public final EditText
			discountField ,
			timeField     ,
			noteField     ,
			dateField     ,
			phoneField    ;

		public final AppCompatEditText
			paymentField  ;

		public final TextInputLayout
			timeLayout    ,
			dateLayout    ,
			paymentLayout ;

		public final LinearLayout
			discountLayout;

		public CartServiceViews(View rootView, Activity activity) {
			// The toolbar title is searched in the activity's hierarchy rather than the inflated
			// fragment layout, so it must exist in the activity's own layout.
			toolbarTitle                   =
				(TextView           ) activity.findViewById(R.id.toolbar_title);
			dateLayout                     =
				(TextInputLayout    ) rootView.findViewById(R.id.date_layout               );
			timeLayout                     =
				(TextInputLayout    ) rootView.findViewById(R.id.time_layout               );
			dateField                      =
				(EditText           ) rootView.findViewById(R.id.date                      );
			timeField                      =
				(EditText           ) rootView.findViewById(R.id.time                      );
			phoneField                     =
				(EditText           ) rootView.findViewById(R.id.phone                     );
			noteField                      =
				(EditText           ) rootView.findViewById(R.id.note                      );
			checkoutButton                 =
				(Button             ) rootView.findViewById(R.id.button_checkout           );
			paymentLayout                  =
				(TextInputLayout    ) rootView.findViewById(R.id.input_payment_type_layout );
			paymentField                   =
				(AppCompatEditText) rootView.findViewById(R.id.payment           );
			paymentButton                  =
				(Button             ) rootView.findViewById(R.id.cart_payment_type_button  );
			discountLayout                 =
				(LinearLayout       ) rootView.findViewById(R.id.discount_layout           );
			discountField                  =
				(EditText           ) rootView.findViewById(R.id.discount                  );
			discountButton                 =
				(Button             ) rootView.findViewById(R.id.cart_discount_type_button );
			discountInfo                   =
				(TextView           ) rootView.findViewById(R.id.discount_info             );
		}

	}

}
