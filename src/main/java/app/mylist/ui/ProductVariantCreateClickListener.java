/*
 * Click handler that opens the variant creation screen for the current product, passing its uid
 * and whether the product uses quantities.
 */
package app.mylist.ui;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.mylistproductvariant.MyListProductVariantCreateActivity;
import com.caltano.olanojek.helper.AppHelper;

class ProductVariantCreateClickListener implements View.OnClickListener {
    final MyListProductFragment fragment;
    ProductVariantCreateClickListener(MyListProductFragment mFragment) {
        fragment = mFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), MyListProductVariantCreateActivity.class);
        intent.putExtra(
                AppHelper.EXTRA_VIEW_UID,
                fragment.product.viewUid
        );
        intent.putExtra(
                AppHelper.EXTRA_USE_QUANTITY,
                fragment.product.useQuantity
        );
        // Started from the fragment, so the reply arrives in the product fragment's
        // onActivityResult with REQUEST_CREATE_VARIANT.
        fragment.startActivityForResult(
                intent, AppHelper.REQUEST_CREATE_VARIANT
        );
    }
}
