/*
 * Reacts to each edit of the watched text. The message button is visible only while the text is
 * non-empty, the chosen service is cleared with its index reset to 0, and the cost is
 * recalculated.
 */
package app.item.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// CheckoutFragment
class PriceTextWatcher implements TextWatcher {
    final CheckoutFragment host;

    PriceTextWatcher(CheckoutFragment host) {
        this.host = host;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) host.views.messageButton.setVisibility(View.VISIBLE);
        else host.views.messageButton.setVisibility(View.INVISIBLE);
        // The reset comes before recalculateCost, so that call sees no selected service and index
        // 0.
        host.selectedService = null;
        host.selectedIndex = 0;
        host.recalculateCost();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
}
