/*
 * Form screen for creating a discount. onCreateView inflates the layout and collects its controls
 * into a ViewHolder. bindViews then attaches text watchers, four spinners and date pickers, and
 * creates the session. Tapping the check item validates the fields, checks network and login, and
 * posts the form with a CreateRequest. The item stays disabled while a submit is in progress: it
 * is re-enabled here when a check fails, it is handed to the request's response and error
 * listeners, and onStop re-enables it when it cancels the pending request. startCalendar and
 * endCalendar hold the chosen start and end moments, and the time pickers are seeded from them.
 */
package app.discount.form;

import android.app.Activity;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatEditText;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiscountFormFragment extends Fragment
{
    static final String TAG = "o";

    private View rootView;
    AppPreferences session;

    ViewHolder views;
    /**
     * Ensures setToolbarTitle runs only on the first onCreateView after onCreate, not when the
     * view is recreated later.
     */
    private boolean firstLoad = true;
    /**
     * Both calendars start at the current time when the fragment is constructed.
     */
    Calendar startCalendar = Calendar.getInstance(), endCalendar = Calendar.getInstance();

    /**
     * These are set on every send and never reset here, so onStop acts on the most recent request
     * and its item.
     */
    private StringRequest pendingRequest;
    private MenuItem pendingMenuItem;

    /**
     * setHasOptionsMenu makes the host route onCreateOptionsMenu and onOptionsItemSelected to this
     * fragment.
     */
    public DiscountFormFragment()
    {
        // Required empty public constructor
        setHasOptionsMenu(true);
    }

    /**
     * The item is disabled first so further taps cannot resubmit. Only the path that dispatches a
     * request returns early, which leaves re-enabling to the request listeners and onStop.
     */
    private void submit(MenuItem menuItem)
    {
        menuItem.setEnabled(false);

        // Checks run in order: field validation, then network, then login. The first one that
        // fails stops the submit.
        if (validateInputs()) {
            if (!AppHelper.isNetworkConnected(getActivity())) {
                Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            } else if (!session.isLoggedIn()) {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            } else {
                sendCreateRequest(menuItem);
                return;
            }
        }

        menuItem.setEnabled(true);
    }

    /**
     * Formats cal with the discount_datetime_format pattern and writes it into editText. Locale.US
     * keeps the output independent of the device locale.
     */
    final void updateDateField(EditText editText, Calendar cal)
    {
        String myFormat = getString(R.string.discount_datetime_format);
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        editText.setText(sdf.format(cal.getTime()));
    }

    /**
     * Keeping the request and item lets onStop cancel the request and restore the item if the
     * fragment stops before a reply arrives.
     */
    private void sendCreateRequest(final MenuItem menuItem)
    {
        pendingMenuItem = menuItem;
        pendingRequest = new CreateRequest(
            this,
            Request.Method.POST,
            AppHelper.DISCOUNTS_URL,
            new CreateResponseListener(this, menuItem),
            new CreateErrorListener(this, menuItem)
        );
        AppController.getInstance().addRequest(pendingRequest, "discount_create");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Resetting the flag means a newly created fragment sets the toolbar title on its first
        // view.
        firstLoad = true;
    }

    /**
     * session is assigned only in bindViews, so this method needs onCreateView to have run first.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Both operands are the same call, so only isLayoutColorIconEnabled decides which menu is
        // inflated.
        if (session.isLayoutColorIconEnabled() || session.isLayoutColorIconEnabled()) {
            inflater.inflate(R.menu.chk_black, menu);
        } else {
            inflater.inflate(R.menu.chk, menu);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_discount_form, container, false);

        // ViewHolder looks up toolbarTitle in the activity rather than in rootView, so the
        // activity's layout must contain that view.
        views = new ViewHolder(rootView, getActivity());
        rootView.setTag(views);

        // bindViews also creates session, which the menu, submit and request code read later.
        bindViews();

        if (firstLoad) {
            firstLoad = false;
            setToolbarTitle();
        }

        return rootView;
    }

    private void bindViews()
    {
        getActivity().getIntent();

        session = new AppPreferences(getActivity());

        views.codeField.addTextChangedListener(new CodeTextWatcher(this));
        views.valueField.addTextChangedListener(new ValueTextWatcher(this));
        views.minPriceField.addTextChangedListener(new MinPriceTextWatcher(this));
        views.maxPriceField.addTextChangedListener(new MaxPriceTextWatcher(this));

        // Prepare the spinner adapter for category
        ArrayAdapter<CharSequence> spinnerArrayAdapter = ArrayAdapter.createFromResource(getContext(), R.array.discount_category, R.layout.simple_spinner_item);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        views.categorySpinner.setAdapter(spinnerArrayAdapter);

        // Prepare the spinner adapter for payment type
        spinnerArrayAdapter = ArrayAdapter.createFromResource(getContext(), R.array.discount_payment_type, R.layout.simple_spinner_item);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        views.paymentTypeSpinner.setAdapter(spinnerArrayAdapter);

        // Prepare the spinner adapter for style
        spinnerArrayAdapter = ArrayAdapter.createFromResource(getContext(), R.array.discount_style, R.layout.simple_spinner_item);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        views.styleSpinner.setAdapter(spinnerArrayAdapter);

        // Prepare the spinner adapter for type
        spinnerArrayAdapter = ArrayAdapter.createFromResource(getContext(), R.array.discount_type, R.layout.simple_spinner_item);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        views.typeSpinner.setAdapter(spinnerArrayAdapter);
        views.typeSpinner.setOnItemSelectedListener(new CreateTypeSelectedListener(this));
        // The initial hint uses the first discount_type entry, which matches the spinner's
        // starting position 0.
        views.valueLayout.setHint(String.format(
            getString(R.string.discount_value_format),
            getResources().getStringArray(R.array.discount_type)[0]
        ));

        // Set the event for date picker
        final CreateStartDateSetListener startDate = new CreateStartDateSetListener(this);
        views.startDateField.setOnClickListener(new CreateStartDateClickListener(this, startDate));

        final CreateEndDateSetListener endDate = new CreateEndDateSetListener(this);
        views.endDateField.setOnClickListener(new CreateEndDateClickListener(this, endDate));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Only the check item triggers a submit. The method still returns the superclass result
        // for every item.
        if (id == R.id.check) {
            AppHelper.hideKeyboard(getActivity());
            this.submit(item);
        }

        return super.onOptionsItemSelected(item);
    }

    private void setToolbarTitle()
    {
        views.toolbarTitle.setText(getString(R.string.discount_create_title));
    }

    /**
     * Opens a 24-hour time dialog that starts at endCalendar's hour and minute; EndTimeSetListener
     * receives the chosen time.
     */
    final void showEndTimePicker()
    {
        int hourOfDay = endCalendar.get(Calendar.HOUR_OF_DAY);
        int minutes = endCalendar.get(Calendar.MINUTE);
        TimePickerDialog picker = new TimePickerDialog(getContext(), new EndTimeSetListener(this), hourOfDay, minutes, true);
        picker.setTitle(getContext().getString(R.string.discount_end_time_picker));
        picker.show();
    }

    /**
     * Same as showEndTimePicker, but seeded from startCalendar with StartTimeSetListener.
     */
    final void showStartTimePicker()
    {
        int hourOfDay = startCalendar.get(Calendar.HOUR_OF_DAY);
        int minutes = startCalendar.get(Calendar.MINUTE);
        TimePickerDialog picker = new TimePickerDialog(getContext(), new StartTimeSetListener(this), hourOfDay, minutes, true);
        picker.setTitle(getContext().getString(R.string.discount_start_time_picker));
        picker.show();
    }

    /**
     * Every required field is checked rather than stopping at the first empty one, so all errors
     * appear together. Code, value and min price are required; the method returns false if any of
     * them is empty.
     */
    private Boolean validateInputs()
    {
        // form_error_empty is a format string, and each field's label is put into its placeholder.
        String errorMessage = getString(R.string.form_error_empty), fieldName;
        Boolean valid = true;

        fieldName = getString(R.string.discount_code_hint);
        if (views.codeField.length() == 0) {
            views.codeLayout.setError(String.format(errorMessage, fieldName));
            valid = false;
        }

        fieldName = getString(R.string.discount_value);
        if (views.valueField.length() == 0) {
            views.valueLayout.setError(String.format(errorMessage, fieldName));
            valid = false;
        }

        fieldName = getString(R.string.discount_min_price);
        if (views.minPriceField.length() == 0) {
            views.minPriceLayout.setError(String.format(errorMessage, fieldName));
            valid = false;
        }

        // Max price is optional: an empty field becomes "0" even when other fields fail. Setting
        // the text fires the max price text watcher.
        if (views.maxPriceField.length() == 0) {
            views.maxPriceField.setText("0");
        }

        return valid;
    }

    /**
     * Volley does not deliver a response for a cancelled request, so the item is re-enabled here
     * instead of by a listener.
     */
    @Override
    public void onStop()
    {
        if (null != pendingRequest) {
            pendingRequest.cancel();
            pendingMenuItem.setEnabled(true);
        }
        super.onStop();
    }

    /**
     * Holds every control the form reads or writes, looked up once per inflated root view.
     */
    public static class ViewHolder {
        public final AppCompatEditText codeField, valueField, minPriceField, maxPriceField;
        public final EditText startDateField, endDateField;
        public final TextInputLayout codeLayout, valueLayout, minPriceLayout, maxPriceLayout;
        public final TextInputLayout startDateLayout, endDateLayout;
        public final TextView toolbarTitle;
        public final Spinner categorySpinner, paymentTypeSpinner, styleSpinner, typeSpinner;

        public ViewHolder(View view, Activity activity) {

            toolbarTitle = activity.findViewById(R.id.toolbar_title);

            // retrieve all controls
            codeField = view.findViewById(R.id.code);
            codeLayout = view.findViewById(R.id.code_layout);
            valueField = view.findViewById(R.id.value);
            valueLayout = view.findViewById(R.id.value_layout);
            minPriceField = view.findViewById(R.id.min_price);
            minPriceLayout = view.findViewById(R.id.min_price_layout);
            maxPriceField = view.findViewById(R.id.max_price);
            maxPriceLayout = view.findViewById(R.id.max_price_layout);
            categorySpinner = view.findViewById(R.id.spinner_category);
            paymentTypeSpinner = view.findViewById(R.id.spinner_payment_type);
            styleSpinner = view.findViewById(R.id.spinner_style);
            typeSpinner = view.findViewById(R.id.spinner_type);
            startDateLayout = view.findViewById(R.id.start_date_layout);
            startDateField = view.findViewById(R.id.start_date);
            endDateLayout = view.findViewById(R.id.end_date_layout);
            endDateField = view.findViewById(R.id.end_date);
        }
    }
}
