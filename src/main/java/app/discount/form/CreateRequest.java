/*
 * Request that creates a discount from DiscountFormFragment's form. Its headers ask for JSON and
 * carry the bearer token and language from the session. getParams reads every form field at call
 * time and turns each into a form parameter.
 */
package app.discount.form;

import com.caltano.olanojek.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

class CreateRequest extends StringRequest {
    final DiscountFormFragment fragment;

    CreateRequest(DiscountFormFragment fragment, int method, String url, Listener listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap headers = new HashMap();
        headers.put("Accept", "application/json");
        // This gives "Bearer " followed by the session's token.
        headers.put("Authorization", String.format("Bearer %s", this.fragment.session.getBearerToken()));
        headers.put("Accept-Language", this.fragment.session.getLanguage());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        // Text fields are sent exactly as typed, and each spinner as its selected position. For
        // example, category position 2 is sent as "2", and payment type position 0 is sent as
        // "-1".
        HashMap params = new HashMap();
        params.put("code", this.fragment.views.codeField.getText().toString());
        params.put("value", this.fragment.views.valueField.getText().toString());
        params.put("min_price", this.fragment.views.minPriceField.getText().toString());
        params.put("max_price", this.fragment.views.maxPriceField.getText().toString());
        params.put("category", String.valueOf(this.fragment.views.categorySpinner.getSelectedItemPosition()));
        // the payment type spinner position is one above the sent value
        params.put("payment_type", String.valueOf(this.fragment.views.paymentTypeSpinner.getSelectedItemPosition() - 1));
        params.put("style", String.valueOf(this.fragment.views.styleSpinner.getSelectedItemPosition()));
        params.put("type", String.valueOf(this.fragment.views.typeSpinner.getSelectedItemPosition()));
        // Both dates use the discount_datetime_result pattern under the US locale, which can
        // differ from the displayed pattern. They come from the shared calendars, not from the
        // text in the date fields.
        String pattern = this.fragment.getString(R.string.discount_datetime_result);
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        params.put("start_date", format.format(this.fragment.startCalendar.getTime()));
        params.put("end_date", format.format(this.fragment.endCalendar.getTime()));
        return params;
    }
}
