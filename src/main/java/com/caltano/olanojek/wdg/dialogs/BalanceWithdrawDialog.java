package com.caltano.olanojek.wdg.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.google.android.material.textfield.TextInputLayout;

import java.text.NumberFormat;
import java.util.Locale;

import app.model.UserProfile;

/**
 * Asks for an amount and the bank account to pay it to, and orders a withdrawal from the balance;
 * the server answers with the withdraw order, which opens in the order screen. The amount may not
 * be more than the balance. The setters must be called before it is shown.
 */
public class BalanceWithdrawDialog extends DialogFragment {
    static final String TAG = "BalanceWithdrawDialog";

    UserProfile item;
    AppPreferences session;
    Context context;
    /**
     * The caller's request; replaced by the top-up request once one is sent, and cancelled when
     * the dialog stops.
     */
    private StringRequest request;

    AppCompatEditText amountInput, noteInput;
    TextInputLayout amountLayout, noteLayout;
    Button submitButton;

    public void setItem(UserProfile item) {
        this.item = item;
    }

    public void setRequest(StringRequest request) {
        this.request = request;
    }

    public void setSession(AppPreferences session) {
        this.session = session;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The button is disabled while the order is sent; the listeners enable it again on failure,
     * and onStop does when it cancels an order that had no answer yet.
     */
    final void submit() {
        submitButton.setEnabled(false);
        long amount = BalanceCheckoutRequest.readAmount(amountInput);
        if (amount <= 0) {
            amountLayout.setError(getString(R.string.balance_dialog_amount_error));
        } else if (amount > item.balanceTotal) {
            amountLayout.setError(getString(R.string.balance_dialog_amount_over_balance));
        } else if (noteInput.length() == 0) {
            noteLayout.setError(String.format(getString(R.string.form_error_empty), getString(R.string.balance_dialog_withdraw_note)));
        } else if (!AppHelper.isNetworkConnected(context)) {
            Toast.makeText(context, R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        } else if (!session.isLoggedIn()) {
            Toast.makeText(context, R.string.not_login_error, Toast.LENGTH_SHORT).show();
        } else {
            request = new BalanceCheckoutRequest(session, context.getString(R.string.app_view_uid), 1, AppHelper.ORDER_CHECKOUT_WITHDRAW_URL,
                    new BalanceCheckoutResponseListener(this, context, submitButton, "balance_withdraw"),
                    new BalanceCheckoutErrorListener(submitButton, "balance_withdraw"), amount, noteInput.getText().toString());
            AppController.getInstance().addRequest(request, "balance_withdraw");
            return;
        }
        submitButton.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_balance_withdraw, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        TextView balanceText = view.findViewById(R.id.balance_dialog_current);
        amountInput = view.findViewById(R.id.balance_dialog_amount);
        amountLayout = view.findViewById(R.id.balance_dialog_amount_layout);
        noteInput = view.findViewById(R.id.balance_dialog_note);
        noteLayout = view.findViewById(R.id.balance_dialog_note_layout);
        submitButton = view.findViewById(R.id.balance_dialog_submit);

        balanceText.setText(String.format(Locale.getDefault(), "%s %s", item.currency,
                NumberFormat.getNumberInstance(Locale.getDefault()).format(item.balanceTotal)));
        AppHelper.setBackgroundThemeColor(context, submitButton);
        submitButton.setOnClickListener(new BalanceSubmitClickListener(this));
        return view;
    }

    @Override
    public void onStop() {
        if (request != null) {
            if (!request.hasHadResponseDelivered()) submitButton.setEnabled(true);
            request.cancel();
        }
        super.onStop();
    }
}
