package com.caltano.olanojek.act.mylistproductvariant;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import app.start.StartActivity;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

/**
 * Edits or deletes one variant of a product of the seller's list; finishes with RESULT_OK so the
 * product form reloads its variants.
 */
public class MyListProductVariantUpdateActivity extends StartActivity {
    static final String TAG = MyListProductVariantUpdateActivity.class.getSimpleName();

    AppPreferences prefs;
    String viewUid;
    String variantId;
    int useQuantity;

    EditText nameInput;
    EditText priceInput;
    EditText stockInput;

    private StringRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list_product_variant);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.my_list_product_variant_update_title);

        prefs = new AppPreferences(this);
        Intent intent = getIntent();
        viewUid = intent.getStringExtra(AppHelper.EXTRA_VIEW_UID);
        variantId = intent.getStringExtra(AppHelper.EXTRA_VARIANT_ID);
        useQuantity = intent.getIntExtra(AppHelper.EXTRA_USE_QUANTITY, 0);

        nameInput = findViewById(R.id.variant_name);
        priceInput = findViewById(R.id.variant_price);
        stockInput = findViewById(R.id.variant_stock);
        stockInput.setVisibility(useQuantity == 1 ? View.VISIBLE : View.GONE);

        if (savedInstanceState == null) {
            nameInput.setText(intent.getStringExtra(AppHelper.EXTRA_VARIANT_NAME));
            priceInput.setText(String.valueOf(intent.getLongExtra(AppHelper.EXTRA_VARIANT_PRICE, 0)));
            stockInput.setText(String.valueOf(intent.getIntExtra(AppHelper.EXTRA_VARIANT_STOCK, 0)));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(prefs.isLayoutColorIconEnabled() ? R.menu.check_del_black : R.menu.check_del, menu);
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
        } else if (item.getItemId() == R.id.delete) {
            AppHelper.hideKeyboard(this);
            confirmDelete(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save(MenuItem item) {
        item.setEnabled(false);
        if (VariantForm.read(this, nameInput, priceInput, stockInput, useQuantity)) {
            if (AppHelper.isNetworkConnected(this)) {
                if (prefs.isLoggedIn()) {
                    String name = nameInput.getText().toString();
                    long price = Long.parseLong(priceInput.getText().toString());
                    int stock = useQuantity == 1 ? Integer.parseInt(stockInput.getText().toString()) : 0;

                    request = new VariantRequest(this, Request.Method.POST, AppHelper.PARTNER_PRODUCT_VARIANT_UPDATE_URL,
                            new VariantResponseListener(this, item, "product_variant_update"),
                            new VariantErrorListener(item, "product_variant_update"),
                            prefs, viewUid, variantId, name, price, stock);
                    AppController.getInstance().addRequest(request, "product_variant_update");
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

    private void confirmDelete(MenuItem item) {
        if (AppHelper.isNetworkConnected(this)) {
            if (prefs.isLoggedIn()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.my_list_product_variant_delete_confirmation_title));
                builder.setMessage(getString(R.string.my_list_product_variant_delete_confirmation_message));
                builder.setPositiveButton(getString(R.string.yes), new VariantDeleteConfirmListener(this, item));
                builder.setNegativeButton(getString(R.string.cancel), null);
                AlertDialog dialog = builder.create();
                dialog.setOnShowListener(AppHelper.createOnShowListener(this, dialog));
                dialog.show();
            } else {
                Toast.makeText(this, R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    final void deleteVariant(MenuItem item) {
        item.setEnabled(false);
        request = new VariantRequest(this, Request.Method.POST, AppHelper.PARTNER_PRODUCT_VARIANT_DELETE_URL,
                new VariantResponseListener(this, item, "product_variant_delete"),
                new VariantErrorListener(item, "product_variant_delete"),
                prefs, viewUid, variantId, null, 0, 0);
        AppController.getInstance().addRequest(request, "product_variant_delete");
    }

    @Override
    public void onStop() {
        // A cancelled request calls neither listener, so the menu is rebuilt with its items enabled.
        if (request != null && !request.hasHadResponseDelivered()) invalidateOptionsMenu();
        if (request != null) request.cancel();
        super.onStop();
    }
}
