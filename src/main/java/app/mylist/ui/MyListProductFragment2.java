/*
 * Drives a product form. setupViews wires the inflated ProductFormViews to listeners, a progress
 * dialog and an image pager, and takes the product model from the hosting activity. On the first
 * view creation it restores the remembered region and requests product info. Later view creations,
 * such as coming back from a selector on the back stack, only refresh visibility. The action-bar
 * check item runs submitProduct, which validates the form, parses numbers into product, saves the
 * region and posts a create request. Every request is kept in pendingRequest so onStop can cancel
 * the latest one, and finishIfUploadsDone closes the activity once uploads no longer hold it open.
 */
package app.mylist.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.mylist.MyListBaseActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.android.volley.toolbox.StringRequest;

import app.schedule.ImagePagerAdapter;

public class MyListProductFragment2 extends SelectableFragment {

    /**
     * Log tag for this fragment's messages.
     */
    static final String TAG = "yb";

    /* Views */
    ProductFormViews views;
    /**
     * Built in setupViews and not cancelable, so it stays up until code dismisses it.
     * finishIfUploadsDone treats its showing state as "uploads may still be running".
     */
    private ProgressDialog progressDialog;
    /**
     * Created with product and this fragment. It is set on the pager again whenever the image
     * slots change, to force a redraw.
     */
    private ImagePagerAdapter imageAdapter;
    private View rootView;

    /* Request handlers */
    private StringRequest pendingRequest;

    /* App data */
    com.caltano.olanojek.helper.AppPreferences session;
    /**
     * Set to true by both onCreate and onDestroy and cleared in onCreateView, so only the first
     * view created for a fragment instance loads data.
     */
    private boolean firstLoad = true;
    /**
     * Slot in product.imageUris that the next crop result is written into; set through setMode.
     */
    private int imageIndex;
    /**
     * Shared with the hosting activity when that is a MyListBaseActivity, so every field written
     * here is seen there too.
     */
    app.model.ShopItem product;

    public MyListProductFragment2(){
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected are never called, and
        // the check item would not appear.
        setHasOptionsMenu(true);
    }

    /* when checkbox inside action bar is tapped */
    private void submitProduct(android.view.MenuItem item){

        // Disabled first so a second tap cannot start a duplicate submit while the checks run.
        // Each early return below turns it back on.
        item.setEnabled(false);
        
        // Make sure form is valid
        if (!validateForm()) {
            item.setEnabled(true);
            return;
        }

        // Make sure device connected to the internet
        if (!com.caltano.olanojek.helper.AppHelper.isNetworkConnected(getActivity())) {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            item.setEnabled(true);
            return;
        }

        // Make sure user already logged in
        if (!session.isLoggedIn()) {
            Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            item.setEnabled(true);
            return;
        }

        // Get data from form
        String name = views.nameField.getText().toString();
        String description = views.descriptionField.getText().toString();
        // Read here, before parsing, so the purchasable state sent is the one shown when the item
        // was tapped.
        Boolean purchasable = views.purchasableCheckBox.isChecked();
        String priceString = views.priceField.getText().toString();
        String weightString = views.weightField.getText().toString();
        String quantityString = views.quantityField.getText().toString();

        // Parse strings; text beyond the range of the number type marks its field and nothing is
        // sent
        long price;
        int weight;
        int quantity;
        try {
            // An empty field becomes 0 instead of failing. "12000" gives 12000, but text beyond
            // the long range throws and marks the price field.
            price = priceString.length() > 0 ? Long.parseLong(priceString) : 0;
        } catch (NumberFormatException e) {
            views.priceLayout.setError(getString(R.string.my_list_form_product_price));
            item.setEnabled(true);
            return;
        }
        try {
            // Weight is an int. "3000000000" is above 2147483647, so it throws and only the weight
            // layout gets an error.
            weight = weightString.length() > 0 ? Integer.parseInt(weightString) : 0;
        } catch (NumberFormatException e) {
            views.weightLayout.setError(getString(R.string.my_list_form_product_weight));
            item.setEnabled(true);
            return;
        }
        try {
            // Quantity is not checked by validateForm, so an empty quantity is sent as 0 even for
            // purchasable products.
            quantity = quantityString.length() > 0 ? Integer.parseInt(quantityString) : 0;
        } catch (NumberFormatException e) {
            views.quantityLayout.setError(getString(R.string.my_list_form_quantity));
            item.setEnabled(true);
            return;
        }

        // Set list data in object
        product.title = name;
        product.content = description;
        product.purchasable = purchasable;
        product.price = price;
        product.weight = weight;
        product.quantity = quantity;

        product.useVariant = views.useVariantCheckBox.isChecked();

        // Save city, city name, district, and district name for next use
        session.saveRegion(product);

        // Connect to API
        createProduct(item);
    }

    /**
     * Post image of product to api
     */
    final void uploadImage(android.view.MenuItem item, String services_uid, String view_uid, int position) {

        // The dialog is shown here and not dismissed by this method. finishIfUploadsDone reads its
        // showing state to decide whether to finish.
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        showProgress();

        // Replaces any earlier pendingRequest, so onStop can only cancel the upload started last.
        pendingRequest = new YbImageUploadRequest(
            this,
            1,
            com.caltano.olanojek.helper.AppHelper.SAVE_IMAGE_URL,
            new YbImageSaveSuccessListener(this,item, position),
            new YbImageSaveErrorListener(this,item, position),
                position,
                view_uid,
                services_uid
        );
        // Queued under the tag "save_my_list_image". The success and error listeners receive item
        // and position so they can report per slot.
        AppController.getInstance().addRequest(pendingRequest, "save_my_list_image");
    }

    /**
     * Post data of product to api
     */
    private void createProduct(android.view.MenuItem item) {

        // The request receives this fragment, so its body is built from the product fields just
        // written in submitProduct.
        pendingRequest = new SaveProductRequest(
                this,
                1,
                com.caltano.olanojek.helper.AppHelper.CREATE_PRODUCT_URL,
                new CreateProductSuccessListener(this, item),
                new CreateProductErrorListener(this, item)
        );

        AppController.getInstance().addRequest(pendingRequest, "create_my_list_product");
    }

    /* Finished if no image being uploaded which mean there is no progress dialog */
    final void finishIfUploadsDone() {

        // When the dialog is hidden, the activity finishes at once. When it is showing, slots 0 to
        // 4 of product.availability are checked, and any true entry keeps the form open.
        if (progressDialog.isShowing()) {

            boolean done = true;

            // Assumes availability has at least five entries. With {false, true, false, false,
            // false}, done ends false and the method returns with the dialog still up.
            for (int i = 0; i < 5; i++) {
                if (this.product.availability[i]) {
                    done = false;
                }
            }

            if (!done) {
                return;
            }
        }

        // Reached when nothing remains pending. The dialog is closed before finish, and RESULT_OK
        // tells the caller the list changed.
        progressDialog.dismiss();
        getActivity().setResult(android.app.Activity.RESULT_OK);
        getActivity().finish();

    }

    /* Sets up views and their listeners */
    private void setupViews(){

        // Get product object
        if (getActivity() instanceof MyListBaseActivity) {
            // With any other host activity, product keeps its previous value, and every later use
            // of this.product depends on it.
            product = ((MyListBaseActivity) getActivity()).getList();
        }

        // Create session object
        session = new com.caltano.olanojek.helper.AppPreferences(getActivity());

        // Open region selectors when region buttons clicked
        views.provinceButton.setOnClickListener(new SubmitClickListener(this));
        views.cityButton.setOnClickListener(new RefreshClickListener(this));
        views.districtButton.setOnClickListener(new ActionClickListener2(this));

        // Create progress dialog
        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the back key cannot hide it while a request still relies on it.
        progressDialog.setCancelable(false);

        // Create and set image pager adapter
        imageAdapter = new ImagePagerAdapter(getContext(), this.product, this, pendingRequest, session);
        views.imagePager.setAdapter(imageAdapter);

        // Listen for text change to reset error and update form
        views.nameField.addTextChangedListener(new NameTextWatcher(this));
        views.descriptionField.addTextChangedListener(new DescriptionTextWatcher(this));
        views.provinceField.addTextChangedListener(new ProvinceTextWatcher(this));
        views.cityField.addTextChangedListener(new CityTextWatcher(this));
        views.districtField.addTextChangedListener(new DistrictTextWatcher(this));
        views.priceField.addTextChangedListener(new PriceTextWatcher(this));
        views.weightField.addTextChangedListener(new WeightTextWatcher(this));

        // Set purchasable state when setting checked
        views.purchasableCheckBox.setOnCheckedChangeListener(new CheckedChangeListener2(this));
        // Applies the enabled rules once for the checkbox's current state, since the change
        // listener only fires on later changes.
        updateFormEnabledState();

        // Listen for clicks on the use variant checkbox
        views.useVariantCheckBox.setOnClickListener(new ListInfoClickListener(this));

        // Listen for clicks on the variant button
        views.useVariantButton.setOnClickListener(new VariantButtonClickListener(this));

        AppHelper.setBackgroundThemeColor(getContext(), views.useVariantButton);
        AppHelper.setTextThemeColor(getContext(), views.provinceButton);
        AppHelper.setTextThemeColor(getContext(), views.cityButton);
        AppHelper.setTextThemeColor(getContext(), views.districtButton);
    }

    private void bindProduct(){

        // -1 marks an unset id. Either branch calls setText, which runs the watchers added in
        // setupViews, and null clears the field.
        if (this.product.provinceId != -1) {
            views.provinceField.setText(this.product.provinceName);
        } else {
            views.provinceField.setText(null);
        }

        if (this.product.cityId != -1) {
            views.cityField.setText(this.product.cityName);
        } else {
            views.cityField.setText(null);
        }

        if (this.product.districtId != -1) {
            views.districtField.setText(this.product.districtName);
        } else {
            views.districtField.setText(null);
        }

        // Setting the same adapter again makes the pager rebuild its pages from product.imageUris.
        views.imagePager.setAdapter(imageAdapter);
    }

    final void openProvinceSelector() {

        // The keyboard is hidden first so it does not stay over the next fragment.
        AppHelper.hideKeyboard(getActivity());

        // A fragment is opened only once provinceId is set; otherwise a toast asks for a province.
        if (this.product.provinceId != -1) {

            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            CitySelectFragment newFragment = new CitySelectFragment();

            // set animation for showing city selector
            ft.setCustomAnimations(R.anim.my_list_animation_enter,
                    R.anim.my_list_animation_leave,
                    R.anim.my_list_animation_leave_back,
                    R.anim.my_list_animation_enter_back);

            // replace removes this fragment's view but keeps the instance on the back stack. Going
            // back calls onCreateView again with firstLoad already false.
            ft.replace(R.id.container, newFragment);
            ft.addToBackStack(CitySelectFragment.class.getName());
            ft.commit();
        } else {
            Toast.makeText(getContext(), R.string.my_list_form_not_select_province, Toast.LENGTH_SHORT).show();
        }
    }

    final void openCitySelector() {

        AppHelper.hideKeyboard(getActivity());

        // Needs a chosen city id before the next selector is opened; otherwise a toast is shown.
        if (this.product.cityId != -1) {

            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            DistrictFragment newFragment = new DistrictFragment();

            // set animation for showing district selector
            ft.setCustomAnimations(R.anim.my_list_animation_enter,
                    R.anim.my_list_animation_leave,
                    R.anim.my_list_animation_leave_back,
                    R.anim.my_list_animation_enter_back);

            ft.replace(R.id.container, newFragment);
            ft.addToBackStack(DistrictFragment.class.getName());
            ft.commit();
        } else {
            Toast.makeText(getContext(), R.string.my_list_form_not_select_city, Toast.LENGTH_SHORT).show();
        }
    }

    final void openDistrictSelector() {

        AppHelper.hideKeyboard(getActivity());

        // Unlike the other two openers, this one has no precondition and always pushes its
        // fragment.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ProvinceFragment newFragment = new ProvinceFragment();

        // set animation for showing province selector
        ft.setCustomAnimations(R.anim.my_list_animation_enter,
                R.anim.my_list_animation_leave,
                R.anim.my_list_animation_leave_back,
                R.anim.my_list_animation_enter_back);

        ft.replace(R.id.container, newFragment);
        ft.addToBackStack(ProvinceFragment.class.getName());
        ft.commit();
    }

    final void updateFormEnabledState() {

        Boolean purchasable = views.purchasableCheckBox.isChecked();

        // A checked variant box disables quantity whatever purchasable says. Otherwise quantity
        // follows purchasable.
        if (views.useVariantCheckBox.isChecked()) {
            views.quantityLayout.setEnabled(false);
        } else {
            views.quantityLayout.setEnabled(purchasable);
        }

        views.weightField.setEnabled(purchasable);
        views.provinceButton.setEnabled(purchasable);
        views.cityButton.setEnabled(purchasable);
        views.districtButton.setEnabled(purchasable);

        // Reset all errors
        views.weightLayout.setErrorEnabled(false);
        views.provinceLayout.setErrorEnabled(false);
        views.cityLayout.setErrorEnabled(false);
        views.districtLayout.setErrorEnabled(false);

        views.useVariantCheckBox.setEnabled(purchasable);
        views.variantList.setEnabled(purchasable);
        views.useVariantButton.setEnabled(purchasable);
    }

    final void updateShippingVisibility() {

        // Only the value 1 shows quantity; any other value, including 0 or -1, hides it with GONE,
        // which also takes up no space.
        if (this.product.useQuantity == 1) {
            views.quantityLayout.setVisibility(View.VISIBLE);
        } else {
            views.quantityLayout.setVisibility(View.GONE);
        }
    }

    final void updateVariantVisibility() {

        // Checked shows the variant button and list and disables quantity. Unchecked hides both
        // and enables quantity without reading purchasable.
        if (views.useVariantCheckBox.isChecked()) {

            views.useVariantButton.setVisibility(View.VISIBLE);
            views.variantList.setVisibility(View.VISIBLE);
            views.quantityLayout.setEnabled(false);
        } else {

            views.useVariantButton.setVisibility(View.GONE);
            views.variantList.setVisibility(View.GONE);
            views.quantityLayout.setEnabled(true);
        }
    }

    private void showProgress() {
        // Guarded so a second upload does not call show on a dialog already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Validates product form.
     *
     * @return Boolean Form validity
     */
    private Boolean validateForm() {

        String errorEmptyMessage = getString(R.string.form_error_empty);
        String errorMinLengthMessage = getString(R.string.form_error_min_length);

        // Every rule is checked without returning early, so all failing fields show their errors
        // in one pass.
        Boolean result = true;

        // validate product name
        String productName = getString(R.string.my_list_form_product_name);
        int productNameMinLength = getResources().getInteger(R.integer.my_list_form_name_min_length);

        // Empty is checked before minimum length so an empty field gets its own message. With a
        // minimum of 3, a 2-character name gets the min-length message with the label and 3.
        if (views.nameField.length() == 0) {

            views.nameLayout.setError(String.format(errorEmptyMessage, productName));
            result = false;
        } else if (views.nameField.length() < productNameMinLength) {

            views.nameLayout.setError(String.format(errorMinLengthMessage, productName, productNameMinLength));
            result = false;
        }

        // validate product description
        String productDescription = getString(R.string.my_list_form_product_description);
        int productDescriptionMinLength = getResources().getInteger(R.integer.my_list_form_product_description_min_length);

        if (views.descriptionField.length() == 0) {

            views.descriptionLayout.setError(String.format(errorEmptyMessage, productDescription));
            result = false;
        } else if (views.descriptionField.length() < productDescriptionMinLength) {

            views.descriptionLayout.setError(String.format(errorMinLengthMessage, productDescription, productDescriptionMinLength));
            result = false;
        }

        // Validate price, weight, province, city and district fields if purchasable
        Boolean purchasable = views.purchasableCheckBox.isChecked();

        // Price, weight and the three region levels are required only for purchasable products.
        if (purchasable) {

            // validate product price
            String productPrice = getString(R.string.my_list_form_product_price);

            if (views.priceField.length() == 0) {

                views.priceLayout.setError(String.format(errorEmptyMessage, productPrice));
                result = false;
            }

            // validate product weight
            String productWeight = getString(R.string.my_list_form_product_weight);

            if (views.weightField.length() == 0) {

                views.weightLayout.setError(String.format(errorEmptyMessage, productWeight));
                result = false;
            }

            // validate province
            String provinceName = getString(R.string.my_list_form_product_province);

            // A region counts as missing when its id is -1 or its name is null, so an id without a
            // name still fails.
            if (this.product.provinceId == -1 || this.product.provinceName == null) {

                views.provinceLayout.setError(String.format(errorEmptyMessage, provinceName));
                result = false;
            }

            // validate city
            String cityName = getString(R.string.my_list_form_product_city);

            if (this.product.cityId == -1 || this.product.cityName == null) {

                views.cityLayout.setError(String.format(errorEmptyMessage, cityName));
                result = false;
            }

            // validate district
            String districtName = getString(R.string.my_list_form_product_district);

            if (this.product.districtId == -1 || this.product.districtName == null) {

                views.districtLayout.setError(String.format(errorEmptyMessage, districtName));
                result = false;
            }
        }

        // validate image field
        if (this.product.imageUris[0] == null) {

            String imageName = getString(R.string.my_list_form_image);

            views.imageError.setVisibility(View.VISIBLE);
            views.imageError.setText(String.format(errorEmptyMessage, imageName));
            result = false;
        }

        return result;
    }

    /**
     * Fetches initial data from api
     */
    private void loadInitialData() {

        // Without a connection no request is made and only a toast is shown.
        if (AppHelper.isNetworkConnected(getActivity())) {
            requestProductInfo();
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestProductInfo() {

        // Stored in pendingRequest so onStop can cancel it if the fragment stops first.
        pendingRequest = new UpdateListRequest2(
                this,
                1,
                com.caltano.olanojek.helper.AppHelper.PRODUCT_INFO_URL,
                new ListInfoResponseListener(this),
                new ListInfoErrorListener(this)
        );

        // Set tag and added to queue in AppController
        AppController.getInstance().addRequest(pendingRequest, "view_my_list_info");
    }

    @Override
    public void setMode(int index) {

        // Only stores the index. onActivityResult uses it to pick the slot for the next crop.
        imageIndex = index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code is ignored after the call to super.
        if (requestCode == 203) {

            // The crop result is read before the result code is checked, because both the success
            // and error branches need it.
            CropImageView.CropResult result = CropImage.getActivityResult(data);

            if (resultCode == android.app.Activity.RESULT_OK) {

                // Overwrites whatever Uri the chosen slot held before.
                this.product.imageUris[imageIndex] = result.getUri();

                // Update pager adapter
                views.imagePager.setAdapter(imageAdapter);

                // Hide image error
                if (imageIndex == 0) {
                    views.imageError.setVisibility(View.INVISIBLE);
                }
            } else if (resultCode == 204) {

                Exception error = result.getError();
                Log.e(com.caltano.olanojek.helper.AppHelper.LOG_TAG, error.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        firstLoad = true;
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, android.view.MenuInflater inflater) {

        // The menu resource depends on the colour-icon preference. Both are expected to contain
        // the check item handled below.
        inflater.inflate(session.isLayoutColorIconEnabled()? R.menu.chk_black : R.menu.chk, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_my_list_product, container, false);
        // The views holder must exist before setupViews, which wires listeners on its fields.
        views = new ProductFormViews(rootView);
        // The tag keeps the holder on the root view as well.
        rootView.setTag(views);
        setupViews();

        if (firstLoad) {

            // Cleared before loading, so a view recreated after returning from a selector skips
            // the load.
            firstLoad = false;

            // Get remembered city, city name, district and district name
            session.loadRegion(this.product);

            // Set initial data to UI
            bindProduct();

            // Load initial data
            loadInitialData();
        } else {

            // A recreated view only re-applies quantity visibility from product.useQuantity.
            updateShippingVisibility();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Reset so a new view after destruction is treated as a first load.
        firstLoad = true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {

        // Only the check item is handled here; every item, the check item included, then reaches
        // super, which supplies the return value.
        switch (item.getItemId()) {
            case R.id.check:
                // Hide keyboard
                AppHelper.hideKeyboard(getActivity());
                // Process data to api
                submitProduct(item);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Runs on every resume, so region ids and names changed while this fragment was not in
        // front are shown again.
        bindProduct();
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {

        super.onSaveInstanceState(outstate);
        // Stored as {x, y}. A form scrolled down 480 pixels saves {0, 480}.
        outstate.putIntArray("SCROLL_POSITION", new int[]{views.scrollView.getScrollX(), views.scrollView.getScrollY()});
    }

    @Override
    public void onStop() {

        // Only the request held last is cancelled; an earlier one replaced in this field keeps
        // running.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            // The cancelled request never calls its listeners, so release the dialog and rebuild
            // the menu here to make the submit item usable again.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            getActivity().invalidateOptionsMenu();
        }

        super.onStop();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {

        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {

            int[] pos = savedInstanceState.getIntArray("SCROLL_POSITION");

            if (pos != null) {
                // The scroll is posted rather than applied at once, so it runs on a later pass of
                // the main thread, after the restored views are laid out.
                views.scrollView.post(new ListInfoScrollRunnable(this, pos));
            }
        }
    }

    /**
     * Looks up every form view once so other classes can reach them through the fragment's views
     * field.
     */
    public static class ProductFormViews {

        public final ViewPager imagePager;

        public final AppCompatEditText nameField;
        public final TextInputLayout nameLayout;

        public final AppCompatEditText descriptionField;
        public final TextInputLayout descriptionLayout;

        public final ScrollView scrollView;

        public final CheckBox purchasableCheckBox;

        public final AppCompatEditText priceField;
        public final TextInputLayout priceLayout;

        public final AppCompatEditText quantityField;
        public final TextInputLayout quantityLayout;

        public final AppCompatEditText weightField;
        public final TextInputLayout weightLayout;

        public final Button provinceButton;
        public final AppCompatEditText provinceField;
        public final TextInputLayout provinceLayout;

        public final Button cityButton;
        public final AppCompatEditText cityField;
        public final TextInputLayout cityLayout;

        public final Button districtButton;
        public final AppCompatEditText districtField;
        public final TextInputLayout districtLayout;

        public final CheckBox useVariantCheckBox;
        public final Button useVariantButton;
        public final ListView variantList;

        public final TextView imageError;

        /**
         * A missing id makes findViewById return null, and that field stays null for the life of
         * the holder.
         */
        public ProductFormViews(View view){

            scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
            imagePager = (ViewPager) view.findViewById(R.id.image_pager);

            imageError = (TextView) view.findViewById(R.id.image_error);

            nameField = (AppCompatEditText) view.findViewById(R.id.list_name);
            nameLayout = (TextInputLayout) view.findViewById(R.id.list_name_layout);

            descriptionField = (AppCompatEditText) view.findViewById(R.id.list_description);
            descriptionLayout = (TextInputLayout) view.findViewById(R.id.list_description_layout);

            purchasableCheckBox = (CheckBox) view.findViewById(R.id.list_purchasable);

            quantityField = (AppCompatEditText) view.findViewById(R.id.list_quantity);
            quantityLayout = (TextInputLayout) view.findViewById(R.id.list_quantity_layout);

            priceField = (AppCompatEditText) view.findViewById(R.id.list_price);
            priceLayout = (TextInputLayout) view.findViewById(R.id.list_price_layout);

            weightField = (AppCompatEditText) view.findViewById(R.id.list_weight);
            weightLayout = (TextInputLayout) view.findViewById(R.id.list_weight_layout);

            provinceButton = (Button) view.findViewById(R.id.list_province_button);
            provinceField = (AppCompatEditText) view.findViewById(R.id.list_province);
            provinceLayout = (TextInputLayout) view.findViewById(R.id.list_province_layout);

            cityButton = (Button) view.findViewById(R.id.list_city_button);
            cityField = (AppCompatEditText) view.findViewById(R.id.list_city);
            cityLayout = (TextInputLayout) view.findViewById(R.id.list_city_layout);

            districtButton = (Button) view.findViewById(R.id.list_district_button);
            districtField = (AppCompatEditText) view.findViewById(R.id.list_district);
            districtLayout = (TextInputLayout) view.findViewById(R.id.list_district_layout);

            useVariantCheckBox = (CheckBox) view.findViewById(R.id.list_use_variant);
            useVariantButton = (Button) view.findViewById(R.id.list_use_variant_button);
            variantList = (ListView) view.findViewById(R.id.list_use_variant_list);
        }
    }
}
