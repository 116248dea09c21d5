/*
 * Keeps the dropship name and phone fields enabled only while the dropship option is checked.
 */
package app.cart.checkout;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CartFragment owner;
    CheckedChangeListener(CartFragment p){owner=p;}
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.views.dropshipNameLayout.setEnabled(isChecked);
        owner.views.dropshipPhoneLayout.setEnabled(isChecked);
    }
}
