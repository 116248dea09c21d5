/*
 * Holds one shipping option and renders it as a localized label.
 */
package app.model;

import android.content.Context;

import com.caltano.olanojek.R;

import java.text.NumberFormat;
import java.util.Locale;

public class Expedition {
    public String code;
    public String name;
    public int cost;
    public String etd;
    public String notes;
    public ExpeditionDetail detail;
    public int sortOrder = 0;

    public String formatLabel(Context context, String feeType) {
        // An empty etd picks the shorter format with name, fee type and cost; otherwise etd goes
        // between name and fee type. Cost uses locale grouping, so 15000 in a US locale prints as
        // 15,000.
        if (etd.length() == 0)
            return String.format(Locale.getDefault(),
                    context.getString(R.string.cart_expedition_type_full_name),
                    name, feeType, NumberFormat.getNumberInstance(Locale.getDefault()).format(cost));
        else
            return String.format(Locale.getDefault(),
                    context.getString(R.string.cart_expedition_type_full_name_with_etd),
                    name, etd, feeType, NumberFormat.getNumberInstance(Locale.getDefault()).format(cost));
    }
}
