/*
 * Turns JSON objects into Block records. An integer type from 0 to 6 chooses which keys the
 * constructor reads, and any other value leaves every field at its default. The static parse
 * methods walk a JSONArray with a fixed type (0, 5 or 6) and collect one Block per element, in
 * array order, in a new list. Nested arrays go to the ShopItem or BalanceAction parsers, chosen by
 * the type and the category value. JSON errors are printed and swallowed, so a returned Block may
 * be only partly filled.
 */
package app.model;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Block {
    public String uniqueId;
    public String viewUid;
    public String name;
    public String icon;
    public String background;
    public int alpha;

    public int seq;
    public String attrPrimary;
    public String attrSecondary;
    public int category;
    /**
     * A branch fills at most one of items and ctas: items for category 1 or for type 4, ctas for
     * category 4. Any other category leaves both null.
     */
    public ArrayList<ShopItem> items;
    public ArrayList<BalanceAction> ctas;

    public String attrTertiary;
    public int pageCount;
    public int currentPage;
    public int listCount;
    /**
     * Type 5 sets this to 1, not 0, when the size key is absent or null; every other type leaves
     * it 0.
     */
    public int size;

    public WebView webView;
    public RelativeLayout layout;

    // blockType selects which fields of the JSON object are read
    public Block(JSONObject object, int blockType){
        // All reads run in order inside one try. A JSONException from an unguarded read (a getInt
        // or getJSONArray without an isNull check) stops the branch there. Fields read earlier
        // keep their values, and later ones stay null or 0.
        try {
            //region 0
            if(blockType == 0){
                uniqueId = !object.isNull("unique_id") ? object.getString("unique_id") : null;
                viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
                name = !object.isNull("name") ? object.getString("name") : null;
                icon = !object.isNull("icon") ? object.getString("icon") : null;
                // seq and category are read without an isNull guard. For example, if seq is
                // missing, uniqueId, viewUid, name and icon are set, but the attributes, category,
                // lists, background and alpha keep their defaults.
                seq = object.getInt("seq");
                attrPrimary = !object.isNull("attr1") ? object.getString("attr1"): null;
                attrSecondary = !object.isNull("attr2") ? object.getString("attr2") : null;
                category = object.getInt("category");

                // Category 1 reads the "list" array into items through parseItems4, and category 4
                // reads "cta" into ctas. Any other category reads neither key.
                if(category == 1)
                    items = ShopItem.parseItems4(object.getJSONArray("list"));
                else if (category == 4)
                    ctas = BalanceAction.parseCtas(object.getJSONArray("cta"));



                background = !object.isNull("background") ? object.getString("background"): null;
                alpha = !object.isNull("alpha") ? object.getInt("alpha"): 0;
            }
            //endregion

            //region 1
            else if (blockType == 1){
                // Types 1 and 2 read the same six keys. Every one is guarded by isNull, so a
                // missing key gives null or 0 instead of throwing.
                attrPrimary = !object.isNull("attr1") ? object.getString("attr1"): null;
                uniqueId = !object.isNull("unique_id") ? object.getString("unique_id") : null;
                viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
                name = !object.isNull("name") ? object.getString("name") : null;
                icon = !object.isNull("icon") ? object.getString("icon") : null;
                background = !object.isNull("background") ? object.getString("background"): null;
                alpha = !object.isNull("alpha") ? object.getInt("alpha"): 0;
            }
            //endregion

            //region 2
            else if (blockType == 2){
                attrPrimary = !object.isNull("attr1") ? object.getString("attr1"): null;
                uniqueId = !object.isNull("unique_id") ? object.getString("unique_id") : null;
                viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
                name = !object.isNull("name") ? object.getString("name") : null;
                icon = !object.isNull("icon") ? object.getString("icon") : null;
                background = !object.isNull("background") ? object.getString("background"): null;
                alpha = !object.isNull("alpha") ? object.getInt("alpha"): 0;
            }
            //endregion

            //region 3
            else if (blockType == 3){
                // Type 3 reads the guarded keys of types 1 and 2 plus attr2.
                uniqueId = !object.isNull("unique_id") ? object.getString("unique_id") : null;
                viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
                name = !object.isNull("name") ? object.getString("name") : null;
                icon = !object.isNull("icon") ? object.getString("icon") : null;
                attrPrimary = !object.isNull("attr1") ? object.getString("attr1"): null;
                attrSecondary = !object.isNull("attr2") ? object.getString("attr2") : null;
                background = !object.isNull("background") ? object.getString("background"): null;
                alpha = !object.isNull("alpha") ? object.getInt("alpha"): 0;
            }
            //endregion

            //region 4
            else if (blockType == 4){
                uniqueId = !object.isNull("unique_id") ? object.getString("unique_id") : null;
                viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
                name = !object.isNull("name") ? object.getString("name") : null;
                icon = !object.isNull("icon") ? object.getString("icon") : null;
                attrPrimary = !object.isNull("attr1") ? object.getString("attr1") : null;
                // The list is read with no category check or isNull guard. A missing "list" throws
                // here, so background and alpha below stay null and 0.
                items = ShopItem.parseItems5(object.getJSONArray("list"));

                background = !object.isNull("background") ? object.getString("background"): null;
                alpha = !object.isNull("alpha") ? object.getInt("alpha"): 0;
            }
            //endregion

            //region 5
            else if (blockType == 5){
                // Type 5 does not read unique_id, so uniqueId stays null. It is the only branch
                // that reads attr3, numPage, currentPage, list_count and size.
                viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
                name = !object.isNull("name") ? object.getString("name") : null;
                icon = !object.isNull("icon") ? object.getString("icon") : null;
                seq = object.getInt("seq");
                attrPrimary = !object.isNull("attr1") ? object.getString("attr1"): null;
                attrSecondary = !object.isNull("attr2") ? object.getString("attr2") : null;
                attrTertiary = !object.isNull("attr3")? object.getString("attr3") : null;
                category = object.getInt("category");
                pageCount = !object.isNull("numPage") ? object.getInt("numPage") : 0;
                currentPage = !object.isNull("currentPage") ? object.getInt("currentPage") : 0;
                // This is the same category switch as type 0, except that category 1 goes through
                // parseItems rather than parseItems4.
                if(category == 1)
                    items = ShopItem.parseItems(object.getJSONArray("list"));
                else if (category == 4)
                    ctas = BalanceAction.parseCtas(object.getJSONArray("cta"));
                background = !object.isNull("background") ? object.getString("background"): null;
                alpha = !object.isNull("alpha") ? object.getInt("alpha"): 0;
                listCount = !object.isNull("list_count") ? object.getInt("list_count") : 0;
                size = !object.isNull("size") ? object.getInt("size") : 1;
            }
            //endregion

            //region 6
            else if (blockType == 6){
                // Type 6 reads only view_uid and name; every other field keeps its default.
                viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
                name = !object.isNull("name") ? object.getString("name") : null;
            }
            //endregion
        } catch (JSONException e) {
            // The exception is printed, not rethrown, so construction always completes, even when
            // some fields are left unset.
            e.printStackTrace();
        }
    }



    //region 0 block_type
    public static ArrayList<Block> parseBlocksType0(JSONArray array) {
        // Each element becomes a type 0 Block. getJSONObject throws for an element that is not an
        // object; that element is skipped and the loop goes on, so [obj, 5, obj] gives two blocks.
        // Failures inside the constructor never reach this catch, so partly filled Blocks are
        // still added.
        ArrayList<Block> blocks = new ArrayList<Block>();
        for (int i = 0; i < array.length(); i++) {
            try {
                blocks.add(new Block(array.getJSONObject(i), 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return blocks;
    }
    //endregion

    //region 6 block_type
    public static ArrayList<Block> parseBlocksType6(JSONArray array) {
        // This is the same loop as parseBlocksType0 but with type 6, so each Block carries only
        // view_uid and name.
        ArrayList<Block> blocks = new ArrayList<Block>();
        for (int i = 0; i < array.length(); i++) {
            try {
                blocks.add(new Block(array.getJSONObject(i), 6));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return blocks;
    }
    //endregion

    //region 5 block_type
    public static ArrayList<Block> parseBlocksType5(JSONArray array) {
        // This is the same loop with type 5. An empty array gives an empty list, never null.
        ArrayList<Block> blocks = new ArrayList<Block>();
        for (int i = 0; i < array.length(); i++) {
            try {
                blocks.add(new Block(array.getJSONObject(i), 5));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return blocks;
    }
    //endregion

}
