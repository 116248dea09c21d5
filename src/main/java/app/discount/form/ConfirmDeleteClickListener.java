/*
 * Dialog click handler that calls the edit fragment's sendDelete with the stored menu item,
 * whichever button index it receives.
 */
package app.discount.form;

import android.content.DialogInterface;
import android.view.MenuItem;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener
{
    final DiscountEditFragment fragment;
    final MenuItem menuItem;

    ConfirmDeleteClickListener(DiscountEditFragment _f, MenuItem item) {
        fragment = _f;
        menuItem = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        fragment.sendDelete(menuItem);
    }
}
