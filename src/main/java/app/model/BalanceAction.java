package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A contact or action button (call to action). type picks the action and its look: 0 WhatsApp,
 * 1 LINE, 2 phone, 3 e-mail, 4 Facebook, 5 Twitter, 6 Instagram, 7 web link, 8 balance top-up,
 * 9 balance withdraw, 10 message to the admin, 11 open a list item, 12 near me. value is the
 * number, id, address or link the action opens; subject is the e-mail subject.
 */
public class BalanceAction {

    public int type;
    public String value;
    public String subject;
    public String description;

    public BalanceAction() {
    }

    public BalanceAction(JSONObject object) {
        try {
            type = object.getInt("type");
            value = !object.isNull("value") ? object.getString("value") : null;
            subject = !object.isNull("subject") ? object.getString("subject") : null;
            description = !object.isNull("description") ? object.getString("description") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<BalanceAction> parseCtas(JSONArray array) {
        ArrayList<BalanceAction> ctas = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            try {
                ctas.add(new BalanceAction(array.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return ctas;
    }
}
