/*
 * Reads entries from manifest_description, manifest_date and manifest_time keys into three string
 * fields. parseTracks builds one Track per array element with Type 0, keeping the array's order.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Track {

    public String description;
    public String date;
    public String time;

    /**
     * A Type other than 0 leaves all three fields null, as do absent or null keys. A JSONException
     * is printed and the object is still returned.
     */
    public Track(JSONObject Json, int Type) {

        try {

            if (Type == 0) {

                description = !Json.isNull("manifest_description") ? Json.getString("manifest_description") : null;
                date = !Json.isNull("manifest_date") ? Json.getString("manifest_date") : null;
                time = !Json.isNull("manifest_time") ? Json.getString("manifest_time") : null;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Elements that are not objects make getJSONObject throw and are skipped, so the list can be
     * shorter than the array; an empty array gives an empty list.
     */
    public static ArrayList<Track> parseTracks(JSONArray Array) {
        ArrayList<Track> Tracks = new ArrayList<>();
        for (int n = 0; n < Array.length(); n++) {
            try {
                Track Track = new Track(Array.getJSONObject(n), 0);
                Tracks.add(Track);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Tracks;
    }

}
