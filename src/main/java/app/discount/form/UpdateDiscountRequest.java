/*
 * Volley string request that sends the edit form to the server. getHeaders adds a JSON Accept
 * header, a bearer token and a language, both taken from the fragment's session. getParams reads
 * the fragment's fields, spinners and calendars when Volley builds the body, not when the request
 * is created. The session and views must therefore still be set when the request runs.
 */
package app.discount.form;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class UpdateDiscountRequest extends StringRequest
{
    final DiscountEditFragment fragment;

    UpdateDiscountRequest(DiscountEditFragment _f, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        fragment = _f;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Authorization", String.format("Bearer %s", fragment.session.getBearerToken()));
        headers.put("Accept-Language", fragment.session.getLanguage());
        return headers;
    }

    /**
     * Volley encodes this map as the form-encoded request body.
     */
    @Override
    protected Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<>();

        params.put("code", fragment.views.codeField.getText().toString());
        params.put("value", fragment.views.valueField.getText().toString());
        params.put("min_price", fragment.views.minPriceField.getText().toString());
        params.put("max_price", fragment.views.maxPriceField.getText().toString());
        // Spinners are sent as zero-based selected positions, so the order of each array resource
        // sets the codes the server receives.
        params.put("category", String.valueOf(fragment.views.categorySpinner.getSelectedItemPosition()));
        // Only the payment type is shifted down by one: position 0 is sent as -1, and position 2
        // as 1.
        params.put("payment_type", String.valueOf(fragment.views.paymentTypeSpinner.getSelectedItemPosition() - 1));
        params.put("style", String.valueOf(fragment.views.styleSpinner.getSelectedItemPosition()));
        params.put("type", String.valueOf(fragment.views.typeSpinner.getSelectedItemPosition()));

        // Format the dates for the request
        String printed = fragment.getString(R.string.discount_datetime_result);
        SimpleDateFormat format = new SimpleDateFormat(printed, Locale.US);
        params.put("start_date", format.format(fragment.startCalendar.getTime()));
        params.put("end_date", format.format(fragment.endCalendar.getTime()));

        return params;
    }
}
