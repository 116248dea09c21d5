package com.caltano.olanojek.wdg.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.model.ShopItem;
import app.ui.list.CartAdapter;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Lets the buyer pick how many of each variant of a product to put into the cart. The quantities
 * are written into product.productVariants by the list's plus and minus buttons; the add button
 * runs the listener the caller set. setProduct and setAddListener must be called before showing.
 */
public class ProductVariantDialog extends DialogFragment {

    ShopItem product;
    View.OnClickListener addListener;
    public Button addButton;

    public void setProduct(ShopItem product) {
        this.product = product;
    }

    public void setAddListener(View.OnClickListener addListener) {
        this.addListener = addListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_product_variant, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        ((TextView) view.findViewById(R.id.title)).setText(product.title);
        ListView variantList = (ListView) view.findViewById(R.id.list);
        variantList.setAdapter(new CartAdapter(getActivity(), R.layout.list_item_product_variant, product));

        addButton = (Button) view.findViewById(R.id.button_buy);
        addButton.setOnClickListener(addListener);
        AppHelper.setBackgroundThemeColor(getContext(), addButton);
        return view;
    }
}
