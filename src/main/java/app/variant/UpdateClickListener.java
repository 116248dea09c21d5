/*
 * Starts the variant edit screen for one variant. The intent extras carry the variant's id, name,
 * price and stock, plus the product's view uid and quantity flag. Launching through the adapter's
 * fragment routes the result back to that fragment under REQUEST_UPDATE_VARIANT.
 */
package app.variant;

import android.content.Intent;
import android.view.View;

import app.model.ProductVariant;

import com.caltano.olanojek.act.mylistproductvariant.MyListProductVariantUpdateActivity;
import com.caltano.olanojek.helper.AppHelper;

class UpdateClickListener implements View.OnClickListener {

    final VariantAdapter adapter;
    final ProductVariant variant;

    UpdateClickListener(VariantAdapter adapter, ProductVariant variant) {
        this.adapter = adapter;
        this.variant = variant;
    }

    public void onClick(View v) {
        Intent i = new Intent(adapter.context, MyListProductVariantUpdateActivity.class);
        i.putExtra(AppHelper.EXTRA_VIEW_UID, adapter.product.viewUid);
        i.putExtra(AppHelper.EXTRA_VARIANT_ID, variant.id);
        i.putExtra(AppHelper.EXTRA_VARIANT_NAME, variant.name);
        i.putExtra(AppHelper.EXTRA_VARIANT_PRICE, variant.price);
        i.putExtra(AppHelper.EXTRA_VARIANT_STOCK, variant.stock);
        i.putExtra(AppHelper.EXTRA_USE_QUANTITY, adapter.product.useQuantity);
        // Starting from the fragment rather than the context lets the fragment's onActivityResult
        // receive the result.
        adapter.fragment.startActivityForResult(i, AppHelper.REQUEST_UPDATE_VARIANT);
    }
}
