/*
 * Runs a cart checkout screen: it fetches the cart, fills address, shipping, item list and totals
 * into the views held in CartViews, validates the selections and posts the order. Every server
 * call goes through AppController and is stored in the single pendingRequest field, which onStop
 * cancels; the listeners for each request are built with this fragment. Totals pass from
 * recalculateTotals to updateGrandTotal, or first through a shipping-type request for a sortOrder
 * 0 expedition. Text in the discount field sends the final display through a discount check, and
 * updateDiscountTotals writes a total with the stored discount.
 */
package app.cart.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import app.cart.adapter.CheckoutAdapter;
import app.model.SupplierCart;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The cart field is not assigned anywhere in this class. onResume binds only once it is non-null,
 * while most bind and total methods dereference it without a null check.
 */
public class CartFragment extends Fragment {

	static final String TAG = "I";

	private View rootView;
	
	/**
	 * Built anew in each onCreateView and also stored as the root view's tag, so it always refers
	 * to the views of the latest inflation.
	 */
	CartViews views;

	/**
	 * Created in setupListeners and recreated in loadExpeditionTypes. applyDiscount, the cart
	 * loaders and validateAndCheckout call isLoggedIn on it, so setupListeners must run before any
	 * of them.
	 */
	AppPreferences session;
	SupplierCart cart;

	/**
	 * These fields are read from the activity intent in onCreateView. A missing int extra becomes
	 * -1 and a missing string extra becomes null.
	 */
	String referrer;
	int extraQuantity;
	int extraIndex;
	int extraFlags;
	String voucherCode;
	String shippingCode;
	String couponCode;
	String discountCode;
	/**
	 * Counts only when discountCode is non-null and the amount is above zero, in which case
	 * updateDiscountTotals subtracts it from the total.
	 */
	int discountAmount;
	
	/**
	 * A boxed Boolean that starts true. It gates the one refreshCart call made per loaded cart.
	 */
	private Boolean needsLoad = true;
	/**
	 * Holds only the most recently started request. When several requests overlap, onStop cancels
	 * just this one.
	 */
	private StringRequest pendingRequest;

	/**
	 * When offline it only shows a toast. When online it refreshes session before sending the
	 * shipping-type request.
	 */
	private void loadExpeditionTypes() {
		if (AppHelper.isNetworkConnected(getActivity())) {
			session = new AppPreferences(getActivity());
			requestExpeditionTypes();
		} else {
			Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
		}
	}

	private void requestExpeditionTypes() {
		// This request cancels its predecessor, and the discount check an earlier discount check,
		// before replacing it. The other request methods overwrite pendingRequest without cancelling.
		if (pendingRequest != null)
			pendingRequest.cancel();

		pendingRequest = new ExpeditionCostRequest(this, Request.Method.POST, AppHelper.URL_VIEW_EXPEDITION_TYPE, new ExpeditionTypeResponseListener2(this), new ExpeditionTypeErrorListener2(this));
		AppController.getInstance().addRequest(pendingRequest, "view_expedition_type");
	}

	/**
	 * Also reached from updateGrandTotal whenever the discount field holds text, so any change to
	 * the total with a code entered triggers a new server check.
	 */
	final void applyDiscount() {
		if (AppHelper.isNetworkConnected(getActivity())) {
			if (session.isLoggedIn()) {
				requestDiscountCheck();
			} else {
				Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
		}
	}

	private void requestDiscountCheck() {
		// The button is disabled before sending, so it cannot start a second check while this one
		// is outstanding.
		views.discountButton.setEnabled(false);

		if (pendingRequest instanceof CartSummaryRequest)
			pendingRequest.cancel();

		pendingRequest = new CartSummaryRequest(this, Request.Method.POST, AppHelper.URL_CHECK_DISCOUNT, new DiscountResponseListener(this), new DiscountErrorListener2(this));
		AppController.getInstance().addRequest(pendingRequest, "check_discount");
	}
	
	/**
	 * Checks run in a fixed order and the first failure picks the toast: an empty cart, no
	 * district, no shipping code while shipping is used, or no warehouse unless the code starts
	 * with "COD (". After those come offline and logged out. The payment rule then applies: with
	 * statusCode -1, shipping used and a code not starting with "COD (", checkout proceeds only if
	 * expedition is null or its sortOrder is 1. With statusCode -1 and useExpedition 0 it is
	 * blocked. Every other combination proceeds.
	 */
	final void validateAndCheckout() {
		Toast toast = null;

		// Starts true so each toast branch leaves it set. Only the payment rule in the final
		// branch can clear it.
		Boolean hasError = true;

		// recalculateTotals stores the summed item price in totalItem, so a cart whose items total
		// zero in price is also rejected here.
		if (cart.totalItem == 0) {
			toast = Toast.makeText(getContext(), R.string.cart_expedition_no_item, Toast.LENGTH_SHORT);
		} else if (cart.districtName == null) {
			toast = Toast.makeText(getContext(), R.string.cart_expedition_not_select_address, Toast.LENGTH_SHORT);
		} else if (cart.shippingCode == null && cart.useExpedition == 1) {
			toast = Toast.makeText(getContext(), R.string.cart_expedition_not_select_expedition, Toast.LENGTH_SHORT);
		} else if (cart.warehouseName == null && cart.useExpedition == 1 && !cart.shippingCode.startsWith("COD (")) {
			toast = Toast.makeText(getContext(), R.string.cart_expedition_not_select_expedition_type, Toast.LENGTH_SHORT);
		} else if (! AppHelper.isNetworkConnected(getActivity())) {
			toast = Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT);
		} else if (! session.isLoggedIn()) {
			toast = Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT);
		} else {
			if (cart.statusCode == -1 && cart.useExpedition == 1 && ! cart.shippingCode.startsWith("COD (")) {
				if (cart.expedition == null || cart.expedition.sortOrder == 1) {
					hasError = false;
				}
			} else if (!(cart.statusCode == -1 && cart.useExpedition == 0)) {
				hasError = false;
			}

			if (hasError) {
				toast = Toast.makeText(getContext(), R.string.cart_payment_type_not_select_payment_type, Toast.LENGTH_SHORT);
			}
		}

		// Every path that keeps hasError true also assigns a toast, so toast is non-null here.
		if (hasError) {
			toast.show();
		} else {
			submitCheckout();
		}
	}

	/**
	 * Disables the checkout button before sending. This is the only request queued with
	 * addRequestWithRetry, and it replaces pendingRequest without cancelling the previous one.
	 */
	private void submitCheckout() {
		views.checkoutButton.setEnabled(false);

		pendingRequest = new CartSubmitRequest(this, Request.Method.POST, AppHelper.ORDER_CHECKOUT_URL, new CheckoutDriverResponseListener(this), new CheckoutErrorListener2(this));
		AppController.getInstance().addRequestWithRetry(pendingRequest, "checkout");
	}
	
	/**
	 * Runs on every onCreateView because each newly inflated view needs its listeners and theme
	 * colours. The checked-change listener is attached before setChecked(false), so that call
	 * reaches CheckedChangeListener if the box starts checked.
	 */
	private void setupListeners() {
		session = new AppPreferences(getContext());
		views.toolbarTitle.setText(getString(R.string.cart_view_title));

		views.updateAddressButton.setOnClickListener(new OpenAddressListener(this));
		views.expeditionButton.setOnClickListener(new FirstClickListener(this));
		views.expeditionTypeButton.setOnClickListener(new SecondClickListener(this));
		views.checkoutButton.setOnClickListener(new ThirdClickListener(this));
		views.useDropshipCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
		views.useDropshipCheckBox.setChecked(false);
		views.dropshipNameLayout.setEnabled(false);
		views.dropshipPhoneLayout.setEnabled(false);

		views.paymentTypeButton.setOnClickListener(new FourthClickListener(this));

		views.discountField.addTextChangedListener(new DiscountTextWatcher(this));
		views.discountButton.setOnClickListener(new FifthClickListener(this));

		AppHelper.setTextThemeColor(getContext(), views.addressDefault);
		AppHelper.setTextThemeColor(getContext(), views.expeditionButton);
		AppHelper.setTextThemeColor(getContext(), views.expeditionTypeButton);
		AppHelper.setTextThemeColor(getContext(), views.paymentTypeButton);
		AppHelper.setTextThemeColor(getContext(), views.discountButton);
		AppHelper.setTextThemeColor(getContext(), views.totalPriceLabel);
		AppHelper.setBackgroundThemeColor(getContext(), views.checkoutButton);
	}
	
	final void bindAddress() {
		views.nameText.setText(cart.fullName);
		views.addressText.setText(cart.address);
		views.phoneText.setText(cart.phoneNumber);
		views.provinceText.setText(cart.provinceName);
		views.cityText.setText(cart.cityName);
		views.districtText.setText(cart.districtName);
	}
	
	/**
	 * The expedition-type row is hidden only when a shipping code is set and the expedition's
	 * sortOrder is 1 or 2. The payment-type views are made visible in both branches.
	 */
	private void bindExpedition() {
		views.expeditionField.setText(cart.shippingCode);
		
		if (cart.shippingCode != null && (cart.expedition.sortOrder == 2 || cart.expedition.sortOrder == 1)) {
			views.expeditionTypeLayout.setVisibility(View.GONE);
			
			views.paymentTypeText.setVisibility(View.VISIBLE);
			views.paymentTypeInputLayout.setVisibility(View.VISIBLE);
			views.paymentTypeButton.setVisibility(View.VISIBLE);
			
			bindTotals();
		} else {
			views.expeditionTypeLayout.setVisibility(View.VISIBLE);
			
			views.paymentTypeText.setVisibility(View.VISIBLE);
			views.paymentTypeInputLayout.setVisibility(View.VISIBLE);
			views.paymentTypeButton.setVisibility(View.VISIBLE);
			
			// With no expedition, the method returns before the type field and bindTotals, so the
			// freight and total views keep their earlier text.
			if (cart.expedition == null) return;

			views.expeditionTypeField.setText(cart.expedition.code);
			bindTotals();
		}
	}
	
	/**
	 * Builds a new adapter on every call, including each onResume, and then recalculates the
	 * totals so they match the listed items.
	 */
	final void bindItems() {
		CheckoutAdapter adapter = new CheckoutAdapter(getContext(), R.layout.lst_crt_itm, cart.items, this);
		views.cartList.setAdapter(adapter);
		recalculateTotals();
	}
	
	/**
	 * A null orderStatus leaves paymentField as it was instead of clearing it.
	 */
	private void bindNote() {
		if (cart.orderStatus != null)
			views.paymentField.setText(cart.orderStatus);
	}

	/**
	 * A district must be chosen first. ExpeditionFragment replaces this one in R.id.container with
	 * a back-stack entry, so Back returns here and rebuilds the view.
	 */
	final void openAddressPage() {
		// hide keyboard
		AppHelper.hideKeyboard(getActivity());

		if (cart.districtName != null) {
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			ExpeditionFragment fragment = new ExpeditionFragment();

			transaction.setCustomAnimations(R.anim.animation_enter, R.anim.leave, R.anim.an_leave_bck, R.anim.enter_back);
			transaction.replace(R.id.container, fragment);
			transaction.addToBackStack(ExpeditionFragment.class.getName());
			transaction.commit();

		} else {
			Toast.makeText(getContext(), R.string.cart_expedition_not_select_address, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Needs a shipping code, since the type page follows the shipping choice. It uses the same
	 * animations and back-stack pattern as openAddressPage.
	 */
	final void openExpeditionPage() {
		// hide keyboard
		AppHelper.hideKeyboard(getActivity());
		
		if (cart.shippingCode != null) {
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			ExpeditionTypeFragment fragment = new ExpeditionTypeFragment();
			
			transaction.setCustomAnimations(R.anim.animation_enter, R.anim.leave, R.anim.an_leave_bck, R.anim.enter_back);
			transaction.replace(R.id.container, fragment);
			transaction.addToBackStack(ExpeditionTypeFragment.class.getName());
			transaction.commit();
			
		} else {
			Toast.makeText(getContext(), R.string.cart_expedition_not_select_expedition, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Unlike the other two page openers, it has no precondition on the cart.
	 */
	final void openPaymentPage() {
		// hide keyboard
		AppHelper.hideKeyboard(getActivity());

		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		PaymentTypeFragment fragment = new PaymentTypeFragment();

		transaction.setCustomAnimations(R.anim.animation_enter, R.anim.leave, R.anim.an_leave_bck, R.anim.enter_back);
		transaction.replace(R.id.container, fragment);
		transaction.addToBackStack(PaymentTypeFragment.class.getName());
		transaction.commit();
	}

	final void updateDiscountVisibility() {
		views.discountLayout.setVisibility(cart.discountFlag == 1 ? View.VISIBLE : View.GONE);
	}

	/**
	 * The dropship row shows only when useDropship is 1 and the expedition is absent or its
	 * sortOrder is not 1. For example, useDropship 1 with sortOrder 1 hides it.
	 */
	final void updateDropshipVisibility() {
		views.dropshipLayout.setVisibility((cart.useDropship == 1 && (cart.expedition == null || cart.expedition.sortOrder != 1)) ? View.VISIBLE : View.GONE);
	}

	final void updateExpeditionVisibility() {
		views.expeditionLayout.setVisibility(cart.useExpedition == 1 ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Called after the address screen returns RESULT_OK, so the cart is refetched with the new
	 * address.
	 */
	private void loadCartIfLoggedIn() {
		if (AppHelper.isNetworkConnected(getActivity())) {
			if (session.isLoggedIn()) {
				requestCart();
			} else {
				Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * It uses the same "view_cart" tag as requestCartItems but a different URL and request type.
	 */
	private void requestCart() {
		pendingRequest = new ExpeditionOriginRequest(this, Request.Method.POST, AppHelper.URL_RELOAD_CART, new AddressResponseListener(this), new CartErrorListener(this));
		AppController.getInstance().addRequest(pendingRequest, "view_cart");
	}

	/**
	 * Provides the first load from onCreateView, and the retry from onResume while no cart exists.
	 */
	private void refreshCart() {
		if (AppHelper.isNetworkConnected(getActivity())) {
			if (session.isLoggedIn()) {
				requestCartItems();
			} else {
				Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
		}
	}

	private void requestCartItems() {
		pendingRequest = new ScheduleRequest(this, Request.Method.POST, AppHelper.URL_VIEW_CART, new ViewCartResponseListener(this), new ViewCartErrorListener(this));
		AppController.getInstance().addRequest(pendingRequest, "view_cart");
	}

	/**
	 * Shows the expedition cost as the freight charge, grouped for the default locale (15000
	 * becomes "15,000" in an English locale). It then recomputes the grand total.
	 */
	public void bindTotals() {
		if (cart.expedition == null || cart.expedition.sortOrder != 2) {
			views.freightCharge.setText(String.format(NumberFormat.getNumberInstance(Locale.getDefault()).format(cart.expedition.cost)));
		} else {
			views.freightCharge.setText(String.format(NumberFormat.getNumberInstance(Locale.getDefault()).format(cart.expedition.cost)));
		}
		views.freightChargeCurrency.setText(cart.currency);

		updateGrandTotal();
	}

	/**
	 * Sums qty × price and qty × weight over all items, casting the running price sum to int at
	 * each step. For example, items (qty 2, price 1500, weight 300) and (qty 1, price 4000, weight
	 * 500) give totalItem 7000 and weight 1100. The shipping-type reload tests the prefix "COD",
	 * which is broader than the "COD (" used in validateAndCheckout.
	 */
	public void recalculateTotals() {
		int totalItemPrice = 0;
		int totalWeight = 0;

		for (int j = 0, l = cart.items.size(); j < l; j++) {
			totalItemPrice = (int) (totalItemPrice + cart.items.get(j).qty * cart.items.get(j).price);
			totalWeight += cart.items.get(j).qty * cart.items.get(j).weight;
		}

		cart.totalItem = totalItemPrice;
		cart.weight = totalWeight;

		views.totalItem.setText(String.format(NumberFormat.getNumberInstance(Locale.getDefault()).format(cart.totalItem)));
		views.totalItemCurrency.setText(cart.currency);

		if (cart.expedition != null && cart.expedition.sortOrder == 0 && cart.shippingCode != null && !cart.shippingCode.startsWith("COD")) {
			loadExpeditionTypes();
		} else {
			updateGrandTotal();
		}
	}

	/**
	 * totalPrice is totalItem plus the expedition cost as a long, or totalItem alone when there is
	 * no expedition. For example, 7000 + 9000 gives 16000. When the discount field has text, the
	 * total views are not written here; applyDiscount runs instead.
	 */
	public void updateGrandTotal() {
		cart.totalPrice = cart.expedition != null ? (long) (cart.totalItem + cart.expedition.cost) : cart.totalItem;

		if (views.discountField.getText().length() > 0) {
			applyDiscount();
		} else {
			views.totalPrice.setText(String.format(NumberFormat.getNumberInstance(Locale.getDefault()).format(cart.totalPrice)));
			views.totalPriceCurrency.setText(cart.currency);
		}
	}

	/**
	 * Uses the same base as updateGrandTotal, then subtracts the discount when it applies. For
	 * example, 16000 with discountAmount 2000 gives 14000, and the discount row shows -2,000.
	 * Otherwise the three discount views are hidden.
	 */
	public void updateDiscountTotals() {
		cart.totalPrice = cart.expedition != null ? (long) (cart.totalItem + cart.expedition.cost) : cart.totalItem;

		if (discountCode != null && discountAmount > 0) {
			cart.totalPrice -= discountAmount;

			views.discountLabel.setVisibility(View.VISIBLE);
			views.discountCurrency.setVisibility(View.VISIBLE);
			views.discountValue.setVisibility(View.VISIBLE);

			views.discountValue.setText(String.format(NumberFormat.getNumberInstance(Locale.getDefault()).format(discountAmount * -1)));
			views.discountCurrency.setText(cart.currency);
		} else {
			views.discountLabel.setVisibility(View.GONE);
			views.discountCurrency.setVisibility(View.GONE);
			views.discountValue.setVisibility(View.GONE);
		}

		views.totalPrice.setText(String.format(NumberFormat.getNumberInstance(Locale.getDefault()).format(cart.totalPrice)));
		views.totalPriceCurrency.setText(cart.currency);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// Any other request code, or a cancelled result, is ignored.
		if (requestCode == AppHelper.REQUEST_ADDRESS && resultCode == Activity.RESULT_OK) {
			loadCartIfLoggedIn();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_cart, container, false);
		// Must come before setupListeners and any binding, which all read views.
		views = new CartViews(rootView, getActivity());
		rootView.setTag(views);
		
		Intent intent = getActivity().getIntent();
		referrer = intent.getStringExtra(AppHelper.EXTRA_APP_VIEW_UID);
		extraQuantity = intent.getIntExtra(AppHelper.EXTRA_PROVINCE, -1);
		extraIndex = intent.getIntExtra(AppHelper.EXTRA_CITY, -1);
		extraFlags = intent.getIntExtra(AppHelper.EXTRA_DISTRICT, -1);
		voucherCode = intent.getStringExtra(AppHelper.EXTRA_DISTRICT_NAME);
		shippingCode = intent.getStringExtra(AppHelper.EXTRA_PARENT_VIEW_UID);
		couponCode = intent.getStringExtra(AppHelper.EXTRA_PARTNER_VIEW_UID);
		
		setupListeners();
		
		// needsLoad is reset in onDestroy, and in onStop while no cart has loaded, so returning from the back stack reuses the cart
		// that was already loaded, and onResume rebinds it.
		if (needsLoad) {
			needsLoad = false;
			refreshCart();
		}
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		needsLoad = true;
	}
	
	/**
	 * With a cart loaded, every resume rebinds all sections. bindItems calls recalculateTotals,
	 * which may send a shipping-type or discount request. Without a cart, it retries the load only
	 * if onStop re-armed needsLoad.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		if (cart != null) {
			bindExpedition();
			bindAddress();
			bindItems();
			
			updateExpeditionVisibility();
			updateDropshipVisibility();
			updateDiscountVisibility();
			
			bindNote();
		} else if (needsLoad) {
			needsLoad = false;
			refreshCart();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    
	    // Saves the scroll offsets as an {x, y} pair under the key that onViewStateRestored reads
	    // back.
	    outState.putIntArray("SCROLL_POSITION", new int[]{views.scrollView.getScrollX(),views.scrollView.getScrollY()});	
	}
	
	/**
	 * Cancels before super.onStop. Re-arming needsLoad only when no cart exists means a cart that
	 * has loaded is not fetched again on the next resume.
	 */
	@Override
	public void onStop() {
		if (pendingRequest != null)
			pendingRequest.cancel();

		if (cart == null)
			needsLoad = true;

		super.onStop();
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
	    super.onViewStateRestored(savedInstanceState);     
	    if (savedInstanceState != null) {
	        final int[] position = savedInstanceState.getIntArray("SCROLL_POSITION");
	        if(position != null) {
		        // Posted to the scroll view rather than applied at once, so the scroll runs after
		        // the view's queued work, such as layout, has been handled.
		        views.scrollView.post(new ScrollRunnable(this, position));
	        }
	    }
	}
	
	/**
	 * Looks up every view once per inflation and keeps it in a final field. toolbarTitle is looked
	 * up in the activity rather than the fragment layout, so it is null if the activity has no
	 * view with that id.
	 */
	public static class CartViews
	{
		public final TextView toolbarTitle;

		public final FrameLayout dropshipLayout;
		public final CheckBox useDropshipCheckBox;
		public final TextInputLayout dropshipNameLayout;
		public final AppCompatEditText dropshipNameField;
		public final TextInputLayout dropshipPhoneLayout;
		public final AppCompatEditText dropshipPhoneField;
		public final ImageButton updateAddressButton;
		public final TextView addressDefault;
		public final TextView nameText;
		public final TextView addressText;
		public final TextView phoneText;
		public final TextView provinceText;
		public final TextView cityText;
		public final TextView districtText;
		public final TextView totalPriceLabel;
		public final TextView totalItem;
		public final TextView totalItemCurrency;
		public final TextView freightCharge;
		public final TextView freightChargeCurrency;
		public final TextView totalPrice;
		public final TextView totalPriceCurrency;
		public final TextView paymentTypeText;
		public final TextInputLayout expeditionInputLayout;
		public final Button expeditionButton;
		public final RelativeLayout expeditionLayout;
		public final Button expeditionTypeButton;
		public final FrameLayout expeditionTypeLayout;
		public final AppCompatEditText expeditionTypeField;
		public final TextInputLayout expeditionTypeInputLayout;
		public final TextInputLayout paymentTypeInputLayout;
		public final AppCompatEditText expeditionField;
		public final Button paymentTypeButton;
		public final AppCompatEditText paymentField;
		public final Button checkoutButton;
		public final ScrollView scrollView;
		public final TextView note;
		public final ListView cartList;
		public final LinearLayout discountLayout;
		public final EditText discountField;
		public final TextView discountInfo;
		public final TextView discountValue;
		public final TextView discountCurrency;
		public final TextView discountLabel;
		public final Button discountButton;

		public CartViews(View rootView, Activity activity) {
			scrollView = rootView.findViewById(R.id.scroll_view);

			toolbarTitle = activity.findViewById(R.id.toolbar_title);
			
			expeditionLayout = rootView.findViewById(R.id.layout_expedition);
            cartList = rootView.findViewById(R.id.list_cart);

            note = rootView.findViewById(R.id.note);

            nameText = rootView.findViewById(R.id.name_text);
            addressText = rootView.findViewById(R.id.address_text);
			addressDefault = rootView.findViewById(R.id.address_default);
			phoneText = rootView.findViewById(R.id.phone_text);
            provinceText = rootView.findViewById(R.id.province_text);
            cityText = rootView.findViewById(R.id.city_text);
            districtText = rootView.findViewById(R.id.district_text);
            updateAddressButton = rootView.findViewById(R.id.update_address);

            totalPriceLabel = rootView.findViewById(R.id.total_price_label);
            totalItem = rootView.findViewById(R.id.total_item);
            totalItemCurrency = rootView.findViewById(R.id.total_item_currency);
            freightCharge = rootView.findViewById(R.id.freight_charge);
            freightChargeCurrency = rootView.findViewById(R.id.freight_charge_currency);
            totalPrice = rootView.findViewById(R.id.total_price);
            totalPriceCurrency = rootView.findViewById(R.id.total_price_currency);

            expeditionInputLayout = rootView.findViewById(R.id.input_expedition_layout);
            expeditionField = rootView.findViewById(R.id.expedition);
            expeditionButton = rootView.findViewById(R.id.cart_expedition_button);

            expeditionTypeLayout = rootView.findViewById(R.id.expedition_type_layout);
            expeditionTypeInputLayout = rootView.findViewById(R.id.input_expedition_type_layout);
            expeditionTypeField = rootView.findViewById(R.id.expedition_type);
            expeditionTypeButton = rootView.findViewById(R.id.cart_expedition_type_button);

			checkoutButton = rootView.findViewById(R.id.button_checkout);

			dropshipLayout = rootView.findViewById(R.id.layout_dropship);
			useDropshipCheckBox = rootView.findViewById(R.id.check_use_dropship);
			dropshipNameLayout = rootView.findViewById(R.id.dropship_name_layout);
			dropshipNameField = rootView.findViewById(R.id.dropship_name);
			dropshipPhoneLayout = rootView.findViewById(R.id.dropship_phone_layout);
			dropshipPhoneField = rootView.findViewById(R.id.dropship_phone);

			paymentTypeInputLayout = rootView.findViewById(R.id.input_payment_type_layout);
			paymentTypeText = rootView.findViewById(R.id.payment_type);
            paymentField = rootView.findViewById(R.id.payment);
            paymentTypeButton = rootView.findViewById(R.id.cart_payment_type_button);

			discountLayout = rootView.findViewById(R.id.discount_layout);
			discountField = rootView.findViewById(R.id.discount);
			discountButton = rootView.findViewById(R.id.cart_discount_type_button);
			discountInfo = rootView.findViewById(R.id.discount_info);
			discountValue = rootView.findViewById(R.id.discount_value);
			discountCurrency = rootView.findViewById(R.id.discount_currency);
			discountLabel = rootView.findViewById(R.id.discount_label);
		}
	}
}
