/*
 * Edits an existing discount whose code comes from the host activity's intent. onCreateView builds
 * the shared ViewHolder, wires listeners through initViews and, once after each onCreate, requests
 * the discount (onResume asks again when onStop cancelled it before it arrived). fillForm copies a
 * loaded discount into the views. The listener classes in this
 * package reach back into the package-visible fields session, discount, views, startCalendar and
 * endCalendar. The check action validates the form and sends an update; the delete action
 * validates and asks for confirmation first. Both disable the menu item while they work, and
 * onStop cancels the request stored last.
 */
package app.discount.form;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.model.Discount;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiscountEditFragment extends Fragment {
    /**
     * Log tag that the listeners in this package share.
     */
    static final String TAG = DiscountFormFragment.class.getSimpleName();
    /**
     * Created in initViews; the login checks and the request headers read it.
     */
    AppPreferences session;
    /**
     * Discount whose values fillForm copies into the views; it must be set before fillForm runs.
     */
    Discount discount;
    DiscountFormFragment.ViewHolder views;
    /**
     * Both calendars start at the current moment. The date and time listeners change them one
     * field at a time, and fillForm overwrites them from the loaded discount.
     */
    Calendar startCalendar;
    Calendar endCalendar;
    /**
     * Stays true until the first view build after onCreate starts a load, so a view rebuilt later
     * in the same instance does not load again. onStop sets it again while no discount has arrived.
     */
    private boolean needsLoad;
    /**
     * Holds the last request sent; each send replaces it, and onStop cancels only the one held
     * here.
     */
    private StringRequest request;
    private MenuItem pendingMenuItem;
    /**
     * Read from the intent in initViews; it is the last path segment of the view, update and
     * delete URLs.
     */
    private String discountCode;
    private View view;

    public DiscountEditFragment() {
        this.needsLoad = true;
        this.startCalendar = Calendar.getInstance();
        this.endCalendar = Calendar.getInstance();
        // Asking for an options menu here is what makes onCreateOptionsMenu and
        // onOptionsItemSelected run for this screen.
        this.setHasOptionsMenu(true);
    }

    /**
     * Disabling the item first blocks a second press. Every path that shows no dialog falls
     * through and re-enables it. The path that shows the dialog returns early and leaves the item
     * disabled, handing it to ConfirmDeleteClickListener.
     */
    private void confirmDelete(MenuItem item) {
        item.setEnabled(false);
        // Delete goes through the same form check as update, so an empty code, value or minimum
        // price blocks it as well.
        if (this.validate().booleanValue()) {
            if (AppHelper.isNetworkConnected(this.getActivity())) {
                if (this.session.isLoggedIn()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                    builder.setTitle(this.getString(R.string.discount_delete_confirmation_title));
                    builder.setMessage(this.getString(R.string.discount_delete_confirmation_message));
                    builder.setPositiveButton(this.getString(R.string.yes), new ConfirmDeleteClickListener(this, item));
                    builder.setNegativeButton(this.getString(R.string.cancel), null);
                    AlertDialog dialog = builder.create();
                    // The on-show listener is attached before show() so it is in place when the
                    // dialog appears.
                    dialog.setOnShowListener(AppHelper.createOnShowListener(this.getContext(), dialog));
                    dialog.show();
                    return;
                } else {
                    Toast.makeText(this.getContext(), R.string.not_login_error, 0).show();
                }
            } else {
                Toast.makeText(this.getContext(), R.string.no_connection_error, 0).show();
            }
        }

        item.setEnabled(true);
    }

    /**
     * Formats the calendar with the discount_datetime_format pattern under the US locale, so the
     * text does not follow the device locale.
     */
    final void formatDate(EditText field, Calendar calendar) {
        String pattern = this.getString(R.string.discount_datetime_format);
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        field.setText(format.format(calendar.getTime()));
    }

    final void sendDelete(MenuItem item) {
        // The URL is DISCOUNTS_URL, a slash, then the discount code; for example, code ABC gives
        // DISCOUNTS_URL + "/ABC". Storing the request in the field lets onStop cancel it.
        this.pendingMenuItem = item;
        this.request = new DeleteRequest(this, Request.Method.DELETE, String.format("%s/%s", AppHelper.DISCOUNTS_URL, this.discountCode), new DeleteDiscountResponseListener(this, item), new DeleteErrorListener(this, item));
        AppController.getInstance().addRequest(this.request, "discount_delete");
    }

    /**
     * Follows the same gate as confirmDelete: validate, then check the connection, then check the
     * login. Only the send path returns with the item still disabled; the update listeners receive
     * the item.
     */
    private void submit(MenuItem item) {
        item.setEnabled(false);
        if (this.validate().booleanValue()) {
            if (AppHelper.isNetworkConnected(this.getActivity())) {
                if (this.session.isLoggedIn()) {
                    this.sendUpdate(item);
                    return;
                } else {
                    Toast.makeText(this.getContext(), R.string.not_login_error, 0).show();
                }
            } else {
                Toast.makeText(this.getContext(), R.string.no_connection_error, 0).show();
            }
        }

        item.setEnabled(true);
    }

    /**
     * Must run after views is assigned, since every step reads it. It also creates session, which
     * the later requests and login checks need.
     */
    private void initViews() {
        this.discountCode = this.getActivity().getIntent().getStringExtra(AppHelper.EXTRA_DISCOUNT_ID);
        this.session = new AppPreferences(this.getActivity());
        this.views.codeField.addTextChangedListener(new CodeTextWatcher(this));
        this.views.valueField.addTextChangedListener(new ValueTextWatcher(this));
        this.views.minPriceField.addTextChangedListener(new MinPriceTextWatcher(this));
        this.views.maxPriceField.addTextChangedListener(new MaxPriceTextWatcher(this));
        // Each spinner gets its own adapter from a string array. fillForm selects positions
        // straight from the discount's stored values, so each array's order must line up with
        // those values.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.getContext(), R.array.discount_category, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        this.views.categorySpinner.setAdapter(adapter);
        adapter = ArrayAdapter.createFromResource(this.getContext(), R.array.discount_payment_type, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        this.views.paymentTypeSpinner.setAdapter(adapter);
        adapter = ArrayAdapter.createFromResource(this.getContext(), R.array.discount_style, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        this.views.styleSpinner.setAdapter(adapter);
        adapter = ArrayAdapter.createFromResource(this.getContext(), R.array.discount_type, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        this.views.typeSpinner.setAdapter(adapter);
        this.views.typeSpinner.setOnItemSelectedListener(new TypeSelectedListener(this));
        // The date-set listener is passed into the click listener, so a tap opens the date picker
        // and a picked date then opens the matching time picker.
        DatePickerDialog.OnDateSetListener dateSetListener = new StartDateSetListener(this);
        this.views.startDateField.setOnClickListener(new StartDateClickListener(this, dateSetListener));
        dateSetListener = new EndDateSetListener(this);
        this.views.endDateField.setOnClickListener(new EndDateClickListener(this, dateSetListener));
    }

    private void sendUpdate(MenuItem item) {
        // Uses the same URL as view and delete, and the tag discount_update; the listeners get the
        // item so the response can be reflected in it.
        this.pendingMenuItem = item;
        this.request = new UpdateDiscountRequest(this, Request.Method.PUT, String.format("%s/%s", AppHelper.DISCOUNTS_URL, this.discountCode), new UpdateDiscountResponseListener(this, item), new UpdateDiscountErrorListener(this, item));
        AppController.getInstance().addRequest(this.request, "discount_update");
    }

    final void fillForm() {
        this.views.toolbarTitle.setText(this.getString(R.string.discount_update_title));
        this.views.codeField.setText(this.discount.code);
        this.views.valueField.setText(String.valueOf(this.discount.value));
        this.views.minPriceField.setText(String.valueOf(this.discount.minPrice));
        this.views.maxPriceField.setText(String.valueOf(this.discount.maxPrice));
        // Category, type and style positions equal the stored values, while payment type is
        // shifted; for example, a stored -1 selects position 0.
        this.views.categorySpinner.setSelection(this.discount.category);
        // the payment type spinner position is one above the stored value
        this.views.paymentTypeSpinner.setSelection(this.discount.paymentType + 1);
        this.views.typeSpinner.setSelection(this.discount.type);
        this.views.styleSpinner.setSelection(this.discount.style);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // A null date leaves the calendar at its default and the field empty. A string in another
        // pattern only prints a stack trace and also leaves both unchanged, because setTime runs
        // only after a successful parse.
        if (this.discount.startDate != null) {
            try {
                Date date = format.parse(this.discount.startDate);
                this.startCalendar.setTime(date);
                this.formatDate(this.views.startDateField, this.startCalendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (this.discount.endDate != null) {
            try {
                Date date = format.parse(this.discount.endDate);
                this.endCalendar.setTime(date);
                this.formatDate(this.views.endDateField, this.endCalendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Called after the end date is picked. Opens a 24-hour time picker preset to the end
     * calendar's current hour and minute, and the chosen time goes to EndTimeListener.
     */
    final void showEndTimePicker() {
        // hour of day, minute
        int hour = this.endCalendar.get(11);
        int minute = this.endCalendar.get(12);
        TimePickerDialog dialog = new TimePickerDialog(this.getContext(), new EndTimeListener(this), hour, minute, true);
        dialog.setTitle(this.getContext().getString(R.string.discount_end_time_picker));
        dialog.show();
    }

    /**
     * Called after the start date is picked. Opens a 24-hour time picker preset to the start
     * calendar's current hour and minute, and the chosen time goes to StartTimeListener.
     */
    final void showStartTimePicker() {
        // hour of day, minute
        int hour = this.startCalendar.get(11);
        int minute = this.startCalendar.get(12);
        TimePickerDialog dialog = new TimePickerDialog(this.getContext(), new StartTimeListener(this), hour, minute, true);
        dialog.setTitle(this.getContext().getString(R.string.discount_start_time_picker));
        dialog.show();
    }

    /**
     * Checks code, value and minimum price for emptiness and sets an error on each empty field's
     * layout, so every problem shows at once instead of stopping at the first. validSoFar carries
     * the combined result. For example, an empty code with a filled value and minimum price gives
     * valid false, then validSoFar copies false, then valid copies it back: the result is false.
     * Maximum price never fails the check.
     */
    private Boolean validate() {
        String errorFormat = this.getString(R.string.form_error_empty);
        Boolean valid = true;
        String label = this.getString(R.string.discount_code_hint);
        Boolean validSoFar;
        if (this.views.codeField.length() == 0) {
            valid = false;
            this.views.codeLayout.setError(String.format(errorFormat, label));
        }

        label = this.getString(R.string.discount_value);
        if (this.views.valueField.length() == 0) {
            validSoFar = false;
            this.views.valueLayout.setError(String.format(errorFormat, label));
        } else {
            validSoFar = valid;
        }

        label = this.getString(R.string.discount_min_price);
        if (this.views.minPriceField.length() == 0) {
            valid = false;
            this.views.minPriceLayout.setError(String.format(errorFormat, label));
        } else {
            valid = validSoFar;
        }

        // an empty maximum price is sent as zero
        if (this.views.maxPriceField.length() == 0) {
            this.views.maxPriceField.setText("0");
        }

        return valid;
    }

    /**
     * When the connection or login check fails, the method only shows a toast. needsLoad was
     * already cleared by onCreateView, so the load is not tried again on a later view build.
     */
    private void loadDiscount() {
        if (AppHelper.isNetworkConnected(this.getActivity())) {
            if (this.session.isLoggedIn()) {
                this.requestDiscount();
            } else {
                Toast.makeText(this.getContext(), R.string.not_login_error, 0).show();
            }
        } else {
            Toast.makeText(this.getContext(), R.string.no_connection_error, 0).show();
        }

    }

    private void requestDiscount() {
        // Uses method code 0, the same URL as update and delete, and the tag discount_view; the
        // result goes to ViewDiscountResponseListener.
        this.request = new ViewDiscountRequest(this, Request.Method.GET, String.format("%s/%s", AppHelper.DISCOUNTS_URL, this.discountCode), new ViewDiscountResponseListener(this), new ViewDiscountErrorListener(this));
        AppController.getInstance().addRequest(this.request, "discount_view");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the flag here makes each onCreate lead to one load on the next onCreateView.
        this.needsLoad = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The session's layout color icon setting picks the check_del_black menu; otherwise the
        // check_del menu is used.
        if (this.session.isLayoutColorIconEnabled()) {
            inflater.inflate(R.menu.check_del_black, menu);
        } else if (this.session.isLayoutColorIconEnabled()) {
            inflater.inflate(R.menu.check_del_black, menu);
        } else {
            inflater.inflate(R.menu.check_del, menu);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_discount_form, container, false);
        // The holder is built and stored as the root's tag before initViews, which reads it.
        this.views = new DiscountFormFragment.ViewHolder(this.view, this.getActivity());
        this.view.setTag(this.views);
        this.initViews();
        if (this.needsLoad) {
            this.needsLoad = false;
            this.loadDiscount();
        }

        return this.view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both actions hide the keyboard before acting. The switch has no default, so other items
        // go only to the super call, whose result is returned for every item.
        switch(item.getItemId()) {
            case R.id.check:
                AppHelper.hideKeyboard(this.getActivity());
                this.submit(item);
                break;
            case R.id.delete:
                AppHelper.hideKeyboard(this.getActivity());
                this.confirmDelete(item);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load that onStop cancelled before the discount arrived is sent again.
        if (this.needsLoad && this.view != null) {
            this.needsLoad = false;
            this.loadDiscount();
        }
    }

    @Override
    public void onStop() {
        // The null check covers a stop before any request was sent.
        if (this.request != null) {
            this.request.cancel();
            if (this.pendingMenuItem != null) {
                this.pendingMenuItem.setEnabled(true);
            }
            if (this.discount == null) {
                this.needsLoad = true;
            }
        }

        super.onStop();
    }
}
