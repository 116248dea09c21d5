/*
 * Shared steps for the discount tests: walking from the launcher's home to the partner page's
 * discounts tab, and filling a form's text fields and date-time pickers. openDiscountTab must run
 * before any tab-based step. Its return value is the tab, so it hands back the home activity
 * through the caller's one-element array.
 */
package com.caltano.olanojek.discount;

import static com.caltano.olanojek.cart.Carts.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.appview.AppViewActivity;

import org.robolectric.shadows.ShadowDialog;

import app.discount.list.DiscountListFragment;
import app.partner.PartnerInfoFragment;

/** The seller's discount tab as the program reaches it, and the form's date and time pickers. */
final class Discounts {

    /**
     * Only static helpers; never instantiated.
     */
    private Discounts() {
    }

    /** The launcher's home, its partner menu, then the partner page's discounts tab. */
    static DiscountListFragment openDiscountTab(AppViewActivity[] home) {
        // Uses the package's launch intent so home starts as it would from the launcher.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        home[0] = open(AppViewActivity.class, launch);
        // Waits until home has its app data before using its menu.
        TestApp.waitFor(() -> home[0].getAppData() != null);
        shadowOf(home[0]).clickMenuItem(R.id.partner_info);
        // The partner page appears asynchronously, so the wait comes before reading it.
        TestApp.waitFor(() -> shown(home[0]) instanceof PartnerInfoFragment);
        PartnerInfoFragment partner = shown(home[0]);
        ((ViewPager) partner.getView().findViewById(R.id.partner_info_pager)).setCurrentItem(2);
        // Both the fragment and its view must exist, since callers read views from it at once.
        TestApp.waitFor(() -> tab(partner) != null && tab(partner).getView() != null);
        settle();
        return tab(partner);
    }

    private static DiscountListFragment tab(PartnerInfoFragment partner) {
        // Scans the partner page's child fragments and returns the first discount list found, or
        // null while none is added yet.
        for (Fragment child : partner.getChildFragmentManager().getFragments()) {
            if (child instanceof DiscountListFragment) {
                return (DiscountListFragment) child;
            }
        }
        return null;
    }

    /** Taps the date field, picks the day, then the time the picker opens next. */
    static void pickDateTime(Activity form, int field, int year, int month, int day, int hour, int minute) {
        // Tapping the field opens the date picker first.
        click(form, field);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog takes a zero-based month.
        date.updateDate(year, month, day);
        // Confirming the date makes the form open a time picker, which is the latest dialog after
        // settling.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour in 24-hour form, as the stored times show.
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Sets the text directly, without focus or key events.
     */
    static void type(Activity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }
}
