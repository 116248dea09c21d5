/*
 * Edits one product that is shared with the hosting MyListBaseActivity and sends the changes to
 * the server. onCreateView binds the widgets, wires listeners, and on the first view after
 * onCreate fills the form from product. The check menu item validates and parses the form, writes
 * the values back into product and posts an update. The delete item asks for confirmation first.
 * Every network call goes through AppController and is stored in the single request field, which
 * onStop cancels. Crop results replace the image at the slot set by setMode, and variant results
 * reload the product.
 */
package app.mylist.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.mylist.MyListBaseActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import app.model.ShopItem;
import app.schedule.ImagePagerAdapter;
import app.variant.VariantAdapter;

public class MyListProductFragment extends SelectableFragment {

	/**
	 * Looks up every form widget once, right after inflation. The fragment then reaches them
	 * through views, and onCreateView also stores the holder as the root view's tag. A layout
	 * without one of these ids leaves that field null.
	 */
	public static class ProductFormViews {
		public final ScrollView scrollView;

		public final ViewPager imagePager;
		public final TextView imageError;

		public final AppCompatEditText nameInput;
		public final TextInputLayout nameLayout;
		public final AppCompatEditText descriptionInput;
		public final TextInputLayout descriptionLayout;

		public final CheckBox purchasableCheck;

		public final AppCompatEditText quantityInput;
		public final TextInputLayout quantityLayout;

		public final AppCompatEditText priceInput;
		public final TextInputLayout priceLayout;

		public final AppCompatEditText weightInput;
		public final TextInputLayout weightLayout;

		public final Button provinceButton;
		public final AppCompatEditText provinceInput;
		public final TextInputLayout provinceLayout;

		public final Button cityButton;
		public final AppCompatEditText cityInput;
		public final TextInputLayout cityLayout;

		public final Button districtButton;
		public final AppCompatEditText districtInput;
		public final TextInputLayout districtLayout;

		public final CheckBox variantCheck;
		public final Button variantButton;
		public final ListView variantList;

		public ProductFormViews(View v) {
			scrollView = v.findViewById(R.id.scroll_view);

			imagePager = v.findViewById(R.id.image_pager);
			imageError = v.findViewById(R.id.image_error);

			nameInput = v.findViewById(R.id.list_name);
			nameLayout = v.findViewById(R.id.list_name_layout);
			descriptionInput = v.findViewById(R.id.list_description);
			descriptionLayout = v.findViewById(R.id.list_description_layout);

			purchasableCheck = v.findViewById(R.id.list_purchasable);

			quantityInput = v.findViewById(R.id.list_quantity);
			quantityLayout = v.findViewById(R.id.list_quantity_layout);

			priceInput = v.findViewById(R.id.list_price);
			priceLayout = v.findViewById(R.id.list_price_layout);

			weightInput = v.findViewById(R.id.list_weight);
			weightLayout = v.findViewById(R.id.list_weight_layout);

			provinceButton = v.findViewById(R.id.list_province_button);
			provinceInput = v.findViewById(R.id.list_province);
			provinceLayout = v.findViewById(R.id.list_province_layout);

			cityButton = v.findViewById(R.id.list_city_button);
			cityInput = v.findViewById(R.id.list_city);
			cityLayout = v.findViewById(R.id.list_city_layout);

			districtButton = v.findViewById(R.id.list_district_button);
			districtInput = v.findViewById(R.id.list_district);
			districtLayout = v.findViewById(R.id.list_district_layout);

			variantCheck = v.findViewById(R.id.list_use_variant);
			variantButton = v.findViewById(R.id.list_use_variant_button);
			variantList = v.findViewById(R.id.list_use_variant_list);
		}
	}

	static final String TAG = "_b";

	/**
	 * Comes from the host activity's getList() in setupListeners, so every edit here changes the
	 * activity's own object. It stays null under any other host, and almost every method
	 * dereferences it.
	 */
	ShopItem product;

	private View rootView;

	/**
	 * Index into product.imageUris that the next successful crop result overwrites. It is set only
	 * through setMode.
	 */
	private int imageIndex;
	/**
	 * True in onCreate and onDestroy and cleared in onCreateView. A view re-created while the
	 * instance lives, such as on return from the back stack, therefore skips populateForm and
	 * keeps what the user has edited in product.
	 */
	private boolean needsLoad = true;
	private ImagePagerAdapter imageAdapter;
	AppPreferences session;

	private ProgressDialog progressDialog;
	/**
	 * Holds only the latest request, since uploadImage, deleteList, updateProduct and loadMyList
	 * each overwrite it. Only that one can be cancelled in onStop.
	 */
	private StringRequest request;

	ProductFormViews views;

	/**
	 * Lets onCreateOptionsMenu run so the check and delete items appear.
	 */
	public MyListProductFragment() {
		// Required empty public constructor
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needsLoad = true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// session is created in setupListeners during onCreateView, so this relies on the view
		// having been created before the menu is built.
		if (session.isLayoutColorIconEnabled()) {
			inflater.inflate(R.menu.check_del_black, menu);
		} else {
			inflater.inflate(R.menu.check_del, menu);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order matters: views must exist before setupListeners, and setupListeners sets
		// product and session, which populateForm and refreshFormFields then read.
		this.rootView = inflater.inflate(R.layout.fragment_my_list_product,
				container, false);
		this.views = new ProductFormViews(rootView);
		this.rootView.setTag(views);
		setupListeners();
		if (needsLoad) {
			needsLoad = false;
			populateForm();
			refreshFormFields();
			updateProductVisibility();
		}

		return this.rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		needsLoad = true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int id = item.getItemId();

		// Both actions hide the keyboard first. The item is passed along so the request listeners
		// can act on it.
		if (id == R.id.check) {
			AppHelper.hideKeyboard(getActivity());
			saveList(item);

		} else if (id == R.id.delete) {
			AppHelper.hideKeyboard(getActivity());
			confirmDelete(item);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including a return from a picker fragment, so the region fields
		// show whatever ids and names product holds at that moment.
		refreshFormFields();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved as {x, y}. onViewStateRestored reads it back under the same key.
		int pos[] = new int[] { views.scrollView.getScrollX(),
				views.scrollView.getScrollY() };
		outState.putIntArray("SCROLL_POSITION", pos);
	}

	/**
	 * Cancels only the most recent request, because each new request overwrites this field.
	 * Responses to it will not reach a stopped fragment, so when it had none yet the progress
	 * dialog is closed and the menu rebuilt here, which makes the check item usable again.
	 */
	@Override
	public void onStop() {
		if (request != null) {
			if (!request.hasHadResponseDelivered()) {
				progressDialog.dismiss();
				getActivity().invalidateOptionsMenu();
			}
			request.cancel();
		}
		super.onStop();
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			int pos[] = savedInstanceState.getIntArray("SCROLL_POSITION");
			if (pos != null) {
				// Posted to the view's queue so the scroll is applied once the ScrollView has been
				// laid out again.
				views.scrollView.post(new ProductScrollRestorer(this, pos));
			}
		}
	}

	@Override
	public void setMode(int index) {
		// Records which image slot the next crop result belongs to.
		imageIndex = index;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 203: crop image request, 204: crop error result
		if (requestCode == 203) {
			CropImageView.CropResult result = CropImage.getActivityResult(data);
			if (resultCode == Activity.RESULT_OK) {
				// Writes the URI into the chosen slot. Setting the same adapter again makes the
				// pager rebind and show the new image. Only slot 0 hides the image error text.
				product.imageUris[imageIndex] = result.getUri();
				views.imagePager.setAdapter(imageAdapter);
				if (imageIndex == 0) {
					views.imageError.setVisibility(View.INVISIBLE);
				}
			} else if (resultCode == 204) {
				final Exception cropError = result.getError();
				Log.e(AppHelper.LOG_TAG, cropError.getMessage());
			}
		} else if (requestCode == AppHelper.REQUEST_CREATE_VARIANT
				|| requestCode == AppHelper.REQUEST_UPDATE_VARIANT) {
			if (resultCode == Activity.RESULT_OK) {
				// A variant was created or changed elsewhere, so the product is fetched again from
				// the server.
				reloadMyList();
			}
		}
	}

	private void confirmDelete(final MenuItem item) {
		// The network check comes before the login check, so an offline user sees the connection
		// toast even if not logged in.
		if (AppHelper.isNetworkConnected(getActivity()) == true) {
			if (this.session.isLoggedIn()) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle(getString(
						R.string.my_list_delete_confirmation_title));
				builder.setMessage(getString(
						R.string.my_list_delete_confirmation_message));

				// The confirm listener gets the menu item and this fragment; Cancel just closes
				// the dialog.
				builder.setPositiveButton(getString(R.string.yes),
						new DeleteConfirmListener(this, item));
				builder.setNegativeButton(getString(R.string.cancel), null);

				AlertDialog dialog = builder.create();
				dialog.setOnShowListener(AppHelper.createOnShowListener(
						getContext(), dialog));

				dialog.show();

			} else {
				Toast.makeText(getContext(), R.string.not_login_error,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getContext(), R.string.no_connection_error,
					Toast.LENGTH_SHORT).show();
		}

	}

	// ///////////////////////// REQUEST HELPER //////////////////////////
	final void uploadImage(final MenuItem item, final String imagePath,
			final String image, final int index) {
		// Reuses the one progress dialog. showProgress shows it only if it is hidden, so
		// back-to-back uploads share it. Both listeners get the item and the slot index.
		progressDialog.setMessage(getResources().getString(
				R.string.upload_image));
		showProgress();

		request = new UploadMyListFormImageRequest(this, Request.Method.POST,
				AppHelper.SAVE_IMAGE_URL, new SaveFormImageResponseListener(
						this, item, index),
				new SaveFormImageErrorListener(
						this, item, index), index, image,
				imagePath);
		AppController.getInstance().addRequest(request, "save_my_list_image");

	}

	final void deleteList(final MenuItem item) {
		// The item stays disabled while the request runs, which blocks a second delete. Method 1
		// is Volley's POST.
		item.setEnabled(false);

		request = new ComponentFormRequest(this,
				1, AppHelper.URL_DELETE_LIST,
				new DeleteListResponseListener2(this,
						item),
				new DeleteListErrorListener2(this,
						item));
		AppController.getInstance().addRequest(request, "delete_list");

	}

	/**
	 * If the dialog is showing, the screen closes only when none of the first five availability
	 * flags is set. For example, {false, true, false, false, false} leaves the dialog up and the
	 * screen open. If the dialog is not showing, it finishes at once with RESULT_OK.
	 * product.availability must have at least five entries.
	 */
	final void finishIfSaved() {
		boolean done = true;
		if (progressDialog.isShowing()) {
			for (int i = 0; i < 5; i++) {
				if (product.availability[i]) {
					done = false;
				}
			}
			if (done) {
				progressDialog.dismiss();
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
		} else {
			progressDialog.dismiss();
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}

	}

	// ///////////////////FORM HELPER////////////////////////

	private void saveList(final MenuItem item) {
		// Disabled at once to block double submits. Every path that sends nothing re-enables it,
		// while the sending path returns early and leaves it disabled for the update listeners.
		item.setEnabled(false);
		if (validateForm()) {
			if (AppHelper.isNetworkConnected(getActivity()) == true) {
				if (this.session.isLoggedIn()) {

					final String name = views.nameInput.getText().toString();
					final String description = views.descriptionInput.getText()
							.toString();
					final Boolean purchasable = views.purchasableCheck
							.isChecked();

					final String price = views.priceInput.getText().toString();
					final String weight = views.weightInput.getText()
							.toString();
					final String quantity =
							views.quantityInput.getText().toString();

					// Empty fields become 0. Non-numeric or out-of-range text marks its field and
					// nothing is saved, because validateForm checks only that the field is not
					// empty, and only when purchasable is checked.
					final long priceLong;
					final int weightInt;
					final int quantityInt;
					try {
						priceLong = price.length() > 0 ? Long.parseLong(price) : 0;
					} catch (NumberFormatException e) {
						views.priceLayout.setError(
								getString(R.string.my_list_form_product_price));
						item.setEnabled(true);
						return;
					}
					try {
						weightInt = weight.length() > 0 ? Integer.parseInt(weight)
								: 0;
					} catch (NumberFormatException e) {
						views.weightLayout.setError(
								getString(R.string.my_list_form_product_weight));
						item.setEnabled(true);
						return;
					}
					try {
						quantityInt = quantity.length() > 0
								? Integer.parseInt(quantity) : 0;
					} catch (NumberFormatException e) {
						views.quantityLayout.setError(
								getString(R.string.my_list_form_quantity));
						item.setEnabled(true);
						return;
					}

					// product is changed only after all three numbers parse, so a bad number
					// leaves the shared object as it was.
					product.title = name;
					product.content = description;
					product.purchasable = purchasable;
					product.price = priceLong;
					product.weight = weightInt;
					product.quantity = quantityInt;
					product.useVariant = views.variantCheck.isChecked();

					// The region is stored in preferences before the request is sent, whatever the
					// server later answers.
					session.saveRegion(this.product);
					updateProduct(item);
					return;
				} else {
					Toast.makeText(getContext(), R.string.not_login_error,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getContext(), R.string.no_connection_error,
						Toast.LENGTH_SHORT).show();
			}
		}
		item.setEnabled(true);
	}

	private void updateProduct(final MenuItem item) {
		// The request is built from this fragment and its product, and the listeners get the item.
		request = new UpdateListRequest(this,
				1, AppHelper.URL_UPDATE_MY_LIST_PRODUCT,
				new ProductUpdateResponseListener(this, item),
				new ProductUpdateErrorListener(this, item));

		AppController.getInstance().addRequest(request, "update_my_list_product");
	}

	// ///////////////UI HELPER ////////////////////////////
	private void setupListeners() {

		// Only this host type supplies the product. Under any other host, product keeps its
		// previous value.
		if (getActivity() instanceof MyListBaseActivity) {
			this.product = ((MyListBaseActivity) getActivity()).getList();
		}

		this.session = new AppPreferences(getActivity());

		views.provinceButton.setOnClickListener(new ActionClickListener(this));
		views.cityButton.setOnClickListener(new ReloadClickListener(this));
		views.districtButton
				.setOnClickListener(new OwnerActionClickListener(this));

		// Cannot be cancelled, so the user cannot close it while a request is running. It is
		// created here, so onStop and finishIfSaved need onCreateView to have run.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setCancelable(false);

		views.nameInput.addTextChangedListener(new NameTextWatcher(this));

		views.descriptionInput.addTextChangedListener(new DescriptionTextWatcher(
				this));

		views.provinceInput.addTextChangedListener(new ProvinceTextWatcher(
				this));

		views.cityInput.addTextChangedListener(new CityTextWatcher(this));

		views.districtInput.addTextChangedListener(new DistrictTextWatcher(this));

		views.priceInput.addTextChangedListener(new PriceTextWatcher(this));
		views.weightInput.addTextChangedListener(new WeightTextWatcher(this));

		views.purchasableCheck
				.setOnCheckedChangeListener(new PlaceCheckedListener(
						this));

		// Sets the starting enabled states from the boxes as inflated. populateForm runs later and
		// calls setChecked, which fires the purchasable listener if the state changes.
		updateFieldStates();

		views.variantCheck.setOnClickListener(new VariantToggleClickListener(this));
		views.variantButton.setOnClickListener(
				new ProductVariantCreateClickListener(this));

		AppHelper.setBackgroundThemeColor(getContext(), views.variantButton);

		AppHelper.setTextThemeColor(getContext(), views.provinceButton);
		AppHelper.setTextThemeColor(getContext(), views.cityButton);
		AppHelper.setTextThemeColor(getContext(), views.districtButton);

		setupVariantList();
	}

	private void refreshFormFields() {

		// An id of -1 means no selection, and the field is then cleared. This is the same rule
		// validateForm uses.
		if (product.provinceId != -1) {
			views.provinceInput.setText(product.provinceName);
		} else {
			views.provinceInput.setText(null);
		}

		if (product.cityId != -1) {
			views.cityInput.setText(product.cityName);
		} else {
			views.cityInput.setText(null);
		}

		if (product.districtId != -1) {
			views.districtInput.setText(product.districtName);
		} else {
			views.districtInput.setText(null);
		}

		// Rebinding the adapter makes the pager show the current product.imageUris.
		views.imagePager.setAdapter(imageAdapter);

	}

	private void populateForm() {

		views.nameInput.setText(product.title);
		views.descriptionInput.setText(product.content);

		// Numbers are shown with String.valueOf, so a stored 0 appears as "0" rather than an empty
		// field.
		views.quantityInput.setText(String.valueOf(product.quantity));
		views.priceInput.setText(String.valueOf(product.price));
		views.weightInput.setText(String.valueOf(product.weight));

		views.purchasableCheck.setChecked(product.purchasable);

		views.variantCheck.setChecked(product.useVariant);

		// The adapter gets the request field as it is now, which may be null or an earlier
		// request.
		imageAdapter = new ImagePagerAdapter(getContext(), product, this,
				request, session);

		views.imagePager.setAdapter(imageAdapter);
		updateProductVisibility();
		updateVariantVisibility();
	}

	// //////////////////////ACTION HELPER////////////////////////
	final void openProvincePicker() {
		// Needs a province first (provinceId not -1) and then shows CitySelectFragment. Added to
		// the back stack, so Back returns here and onResume refreshes the region fields.
		AppHelper.hideKeyboard(getActivity());
		if (product.provinceId != -1) {
			FragmentTransaction fragmentTransaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			CitySelectFragment fa = new CitySelectFragment();

			fragmentTransaction.setCustomAnimations(R.anim.my_list_animation_enter,
					R.anim.my_list_animation_leave,
					R.anim.my_list_animation_leave_back,
					R.anim.my_list_animation_enter_back);

			fragmentTransaction.replace(R.id.container, fa);
			// Add this transaction to the back stack
			fragmentTransaction
					.addToBackStack(CitySelectFragment.class
							.getName());
			fragmentTransaction.commit();
		} else {
			Toast.makeText(getContext(),
					R.string.my_list_form_not_select_province,
					Toast.LENGTH_SHORT).show();
		}
	}

	final void openCityPicker() {
		// Needs cityId to be set and then shows DistrictFragment in the same container, on the
		// back stack.
		AppHelper.hideKeyboard(getActivity());
		if (product.cityId != -1) {
			FragmentTransaction fragmentTransaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			DistrictFragment fa = new DistrictFragment();

			fragmentTransaction.setCustomAnimations(R.anim.my_list_animation_enter,
					R.anim.my_list_animation_leave,
					R.anim.my_list_animation_leave_back,
					R.anim.my_list_animation_enter_back);

			fragmentTransaction.replace(R.id.container, fa);
			// Add this transaction to the back stack
			fragmentTransaction
					.addToBackStack(DistrictFragment.class.getName());
			fragmentTransaction.commit();
		} else {
			Toast.makeText(getContext(),
					R.string.my_list_form_not_select_city,
					Toast.LENGTH_SHORT).show();
		}
	}

	final void openDistrictPicker() {
		// Has no precondition and always shows ProvinceFragment, the first step of the region
		// chain.
		AppHelper.hideKeyboard(getActivity());
		FragmentTransaction fragmentTransaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		ProvinceFragment fa = new ProvinceFragment();

		fragmentTransaction.setCustomAnimations(R.anim.my_list_animation_enter,
				R.anim.my_list_animation_leave,
				R.anim.my_list_animation_leave_back,
				R.anim.my_list_animation_enter_back);

		fragmentTransaction.replace(R.id.container, fa);
		// Add this transaction to the back stack
		fragmentTransaction.addToBackStack(ProvinceFragment.class.getName());
		fragmentTransaction.commit();
	}

	final void updateFieldStates() {
		// With variants on, quantity is always disabled. Otherwise it follows purchasable. Weight,
		// the region buttons and the variant controls follow purchasable in every case.
		final Boolean purchasable = views.purchasableCheck.isChecked();

		if (views.variantCheck.isChecked()) {
			views.quantityLayout.setEnabled(false);
		} else {
			views.quantityLayout.setEnabled(purchasable);
		}

		views.weightInput.setEnabled(purchasable);

		views.provinceButton.setEnabled(purchasable);
		views.cityButton.setEnabled(purchasable);
		views.districtButton.setEnabled(purchasable);

		// Turning the error display off clears any messages that validateForm set earlier on these
		// fields.
		views.weightLayout.setErrorEnabled(false);
		views.provinceLayout.setErrorEnabled(false);
		views.cityLayout.setErrorEnabled(false);
		views.districtLayout.setErrorEnabled(false);

		views.variantCheck.setEnabled(purchasable);
		views.variantList.setEnabled(purchasable);
		views.variantButton.setEnabled(purchasable);
	}

	private void updateProductVisibility() {
		// Only a value of exactly 1 shows quantity; any other value hides it.
		if (product.useQuantity == 1) {

			views.quantityLayout.setVisibility(View.VISIBLE);
		} else {

			views.quantityLayout.setVisibility(View.GONE);
		}
	}

	final void updateVariantVisibility() {
		// Unchecking variants re-enables quantity whatever purchasable is set to, unlike
		// updateFieldStates.
		if (views.variantCheck.isChecked()) {

			views.variantButton.setVisibility(View.VISIBLE);
			views.variantList.setVisibility(View.VISIBLE);

			views.quantityLayout.setEnabled(false);
		} else {

			views.variantButton.setVisibility(View.GONE);
			views.variantList.setVisibility(View.GONE);

			views.quantityLayout.setEnabled(true);
		}
	}

	final void setupVariantList() {

		// With no variant list, the ListView gets no adapter and stays empty.
		if (product.productVariants != null) {
			// set up adapter for variant list
			VariantAdapter placeAdapter = new VariantAdapter(getActivity(),
					R.layout.list_my_list_product_variant,
					product.productVariants, product, this);
			views.variantList.setAdapter(placeAdapter);
		}

	}

	private void showProgress() {
		// The guard avoids calling show() again on a dialog that is already up.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	// ///////////////////VALIDATION////////////////////////////
	private Boolean validateForm() {

		// Every field is checked rather than stopping at the first failure, so each bad field
		// shows its own error. The min-length format takes the label and the number. For example,
		// if the minimum were 3, a two-character name would get the min-length message.
		final String errorEmpty = getString(R.string.form_error_empty);
		final String errorMinSize = getString(R.string.form_error_min_length);

		Boolean isValid = true;

		final String titleLabel = getString(R.string.my_list_form_product_name);
		final int titleLength = getResources().getInteger(
				R.integer.my_list_form_name_min_length);

		if (views.nameInput.length() == 0) {
			isValid = false;
			views.nameLayout.setError(
					String.format(errorEmpty, titleLabel));
		} else if (views.nameInput.length() < titleLength) {
			isValid = false;
			views.nameLayout.setError(String.format(
					errorMinSize, titleLabel, titleLength));
		}

		final String descriptionLabel = getString(
				R.string.my_list_form_product_description);
		final int descriptionLength = getResources().getInteger(
				R.integer.my_list_form_product_description_min_length);

		if (views.descriptionInput.length() == 0) {
			isValid = false;
			views.descriptionLayout
					.setError(String.format(
							errorEmpty, descriptionLabel));
		} else if (views.descriptionInput.length() < descriptionLength) {
			isValid = false;
			views.descriptionLayout.setError(String.format(
					errorMinSize, descriptionLabel,
					descriptionLength));
		}

		// When purchasable is unchecked, price, weight and region are not checked at all. saveList
		// then turns empty price and weight into 0.
		Boolean isPpob = views.purchasableCheck.isChecked();

		if (isPpob) {

			final String priceLabel = getString(R.string.my_list_form_product_price);

			if (views.priceInput.length() == 0) {
				isValid = false;
				views.priceLayout.setError(String.format(
						errorEmpty, priceLabel));
			}

			final String weightLabel = getString(
					R.string.my_list_form_product_weight);

			if (views.weightInput.length() == 0) {
				isValid = false;
				views.weightLayout.setError(String.format(
						errorEmpty, weightLabel));
			}

			final String provinceLabel = getString(
					R.string.my_list_form_product_province);

			// A region counts only if both its id and its name are set.
			if (product.provinceId == -1 || product.provinceName == null) {
				isValid = false;
				views.provinceLayout.setError(String.format(
						errorEmpty, provinceLabel));
			}

			final String cityLabel = getString(
					R.string.my_list_form_product_city);

			if (product.cityId == -1 || product.cityName == null) {
				isValid = false;
				views.cityLayout.setError(String.format(
						errorEmpty, cityLabel));
			}

			final String districtLabel = getString(
					R.string.my_list_form_product_district);

			if (product.districtId == -1 || product.districtName == null) {
				isValid = false;
				views.districtLayout.setError(
						String.format(errorEmpty,
								districtLabel));
			}

		}

		return isValid;
	}

	private void reloadMyList() {
		if (AppHelper.isNetworkConnected(getActivity())) {
			// The preferences object is rebuilt before loading, so the request reads current
			// values.
			this.session = new AppPreferences(getActivity());
			loadMyList();
		} else {
			Toast.makeText(getActivity(), R.string.no_connection_error,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void loadMyList() {

		// The response listener gets this fragment, so the reloaded product can be applied here.
		request = new ProductDetailRequest(this,
				1, AppHelper.URL_VIEW_MY_LIST,
				new ProductListResponseListener(this),
				new ProductListErrorListener(this));

		AppController.getInstance().addRequest(request, "view_my_list");
	}

}
