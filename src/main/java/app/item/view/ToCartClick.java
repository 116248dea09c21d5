/*
 * Opens the cart screen from the purchase-success dialog. It passes the product's name, price,
 * first image, stock and category as extras, plus the variant and option ids when they are set.
 * The product is reached through the AddCartResponseListener this was built with and that
 * listener's ItemFragment.
 */
package app.item.view;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.caltano.olanojek.act.checkout.CartHeaderAct;
import com.caltano.olanojek.helper.AppHelper;

class ToCartClick implements View.OnClickListener {

    @NonNull final AddCartResponseListener owner;

    ToCartClick(@NonNull AddCartResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.owner.getContext(), CartHeaderAct.class);
        intent.putExtra(AppHelper.EXTRA_PRODUCT_NAME, owner.owner.product.title);
        intent.putExtra(AppHelper.EXTRA_PRODUCT_PRICE, owner.owner.product.price);
        // Takes the first entry of images, so the array must hold at least one element.
        intent.putExtra(AppHelper.EXTRA_PRODUCT_IMAGE, owner.owner.product.images[0]);
        intent.putExtra(AppHelper.EXTRA_PRODUCT_STOCK, owner.owner.product.quantity);
        intent.putExtra(AppHelper.EXTRA_PRODUCT_CATEGORY, owner.owner.product.categoryId);

        String variantId = owner.owner.product.variantViewUid;
        // A null id is left out rather than put as an extra, so the cart screen finds it absent.
        if (variantId != null) {
            intent.putExtra(AppHelper.EXTRA_VARIANT_ID, variantId);
        }
        String optionId = owner.owner.product.optionId;
        if (optionId != null) {
            intent.putExtra(AppHelper.EXTRA_OPTION_ID, optionId);
        }
        owner.owner.startActivity(intent);
    }
}
