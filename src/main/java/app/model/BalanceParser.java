package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One line of the balance history: when, why, and the signed amount in the given currency
 * (negative amounts are money taken out of the balance).
 */
public class BalanceParser {

    public String date;
    public String note;
    public String currency;
    public long amount;

    public BalanceParser(JSONObject Json) {

        try {

            date = !Json.isNull("date") ? Json.getString("date") : null;
            note = !Json.isNull("note") ? Json.getString("note") : null;
            currency = !Json.isNull("currency") ? Json.getString("currency") : null;
            amount = !Json.isNull("amount") ? Json.getLong("amount") : 0;

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * One entry per object element, in the server's order; elements that are not objects are
     * skipped.
     */
    public static ArrayList<BalanceParser> parse(JSONArray Array) {
        ArrayList<BalanceParser> Items = new ArrayList<>();
        for (int n = 0; n < Array.length(); n++) {
            try {
                Items.add(new BalanceParser(Array.getJSONObject(n)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Items;
    }

}
