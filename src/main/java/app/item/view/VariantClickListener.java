package app.item.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.caltano.olanojek.wdg.dialogs.ProductVariantDialog;

/**
 * The buy button of a product: a product with variants first asks which variants and how many
 * (the add button of that dialog sends them through RetryClick); a plain product goes straight
 * into the cart.
 */
class VariantClickListener implements View.OnClickListener {

    @NonNull final ItemFragment owner;

    VariantClickListener(@NonNull ItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.product.useVariant) {
            owner.widget = new ProductVariantDialog();
            owner.widget.setProduct(owner.product);
            owner.widget.setAddListener(new RetryClick(this));
            owner.widget.show(owner.getActivity().getSupportFragmentManager(), "product_variant");
        } else {
            owner.handleAddToCartClick();
        }
    }
}
