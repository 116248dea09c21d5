package com.caltano.olanojek.wdg.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Tells the buyer the item went into the cart and offers two ways on: close (keep shopping) or go
 * to the cart. setListeners must be called before the dialog is shown.
 */
public class BuySuccessDialog extends DialogFragment {

    View.OnClickListener closeListener;
    View.OnClickListener toCartListener;

    public void setListeners(View.OnClickListener closeListener, View.OnClickListener toCartListener) {
        this.closeListener = closeListener;
        this.toCartListener = toCartListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_buy_success, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Button closeButton = (Button) view.findViewById(R.id.buy_success_close);
        Button toCartButton = (Button) view.findViewById(R.id.buy_success_to_cart);
        closeButton.setOnClickListener(new DismissThenClick(this, closeListener));
        toCartButton.setOnClickListener(new DismissThenClick(this, toCartListener));
        AppHelper.setBackgroundThemeColor(getContext(), toCartButton);
        return view;
    }
}
