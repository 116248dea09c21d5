package com.caltano.olanojek.act.mylistproductvariant;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import app.start.StartActivity;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

/**
 * Adds a variant (name, price and, when the product keeps a stock, its stock) to a product of the
 * seller's list; finishes with RESULT_OK so the product form reloads its variants.
 */
public class MyListProductVariantCreateActivity extends StartActivity {
    static final String TAG = MyListProductVariantCreateActivity.class.getSimpleName();

    AppPreferences prefs;
    // the product the variant belongs to
    String viewUid;
    int useQuantity;

    EditText nameInput;
    EditText priceInput;
    EditText stockInput;

    String name;
    long price;
    int stock;

    private StringRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list_product_variant);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.my_list_product_variant_create_title);

        prefs = new AppPreferences(this);
        Intent intent = getIntent();
        viewUid = intent.getStringExtra(AppHelper.EXTRA_VIEW_UID);
        useQuantity = intent.getIntExtra(AppHelper.EXTRA_USE_QUANTITY, 0);

        nameInput = findViewById(R.id.variant_name);
        priceInput = findViewById(R.id.variant_price);
        stockInput = findViewById(R.id.variant_stock);
        // the stock is asked only when the product keeps a quantity
        stockInput.setVisibility(useQuantity == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(prefs.isLayoutColorIconEnabled() ? R.menu.chk_black : R.menu.chk, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.check) {
            AppHelper.hideKeyboard(this);
            save(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save(MenuItem item) {
        item.setEnabled(false);
        if (VariantForm.read(this, nameInput, priceInput, stockInput, useQuantity)) {
            if (AppHelper.isNetworkConnected(this)) {
                if (prefs.isLoggedIn()) {
                    name = nameInput.getText().toString();
                    price = Long.parseLong(priceInput.getText().toString());
                    stock = useQuantity == 1 ? Integer.parseInt(stockInput.getText().toString()) : 0;

                    request = new VariantRequest(this, Request.Method.POST, AppHelper.PARTNER_PRODUCT_VARIANT_CREATE_URL,
                            new VariantResponseListener(this, item, "product_variant_create"),
                            new VariantErrorListener(item, "product_variant_create"),
                            prefs, viewUid, null, name, price, stock);
                    AppController.getInstance().addRequest(request, "product_variant_create");
                    return;
                } else {
                    Toast.makeText(this, R.string.not_login_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            }
        }
        item.setEnabled(true);
    }

    @Override
    public void onStop() {
        // A cancelled request calls neither listener, so the menu is rebuilt with its items enabled.
        if (request != null && !request.hasHadResponseDelivered()) invalidateOptionsMenu();
        if (request != null) request.cancel();
        super.onStop();
    }
}
