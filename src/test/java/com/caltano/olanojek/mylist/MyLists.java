package com.caltano.olanojek.mylist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.mylist.MyListCreateActivity;
import com.caltano.olanojek.act.mylist.MyListUpdateActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What the my-list tests share: the seller logged in, the two form screens, menus, dialogs, images. */
final class MyLists {
    private MyLists() {
    }

    static final String APP = "store-app-1";

    /** The create screen as the seller's products page starts it (a menu row: its uid and name). */
    static MyListCreateActivity openCreate(String componentUid, String componentName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyListCreateActivity.class);
        intent.putExtra(AppHelper.EXTRA_COMPONENT_VIEW_UID, componentUid);
        intent.putExtra(AppHelper.EXTRA_COMPONENT_NAME, componentName);
        MyListCreateActivity activity = Robolectric.buildActivity(MyListCreateActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The update screen as the seller's products page starts it (a list row), after its list has loaded. */
    static MyListUpdateActivity openUpdate(String componentUid, String viewUid) {
        MyListUpdateActivity activity = Robolectric.buildActivity(MyListUpdateActivity.class, updateIntent(componentUid, viewUid)).setup().get();
        TestApp.waitForNetwork();
        idle();
        return activity;
    }

    /** The intent that opens the edit screen of this list item. */
    static Intent updateIntent(String componentUid, String viewUid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyListUpdateActivity.class);
        intent.putExtra(AppHelper.EXTRA_COMPONENT_VIEW_UID, componentUid);
        intent.putExtra(AppHelper.EXTRA_VIEW_UID, viewUid);
        return intent;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list type spinner of the form header moved to a tab (0 product .. 4 PPOB), then that tab's form. */
    static <T extends Fragment> T tab(FragmentActivity activity, int index, Class<T> form) {
        ViewPager pager = activity.findViewById(R.id.my_list_pager);
        ((android.widget.Spinner) activity.findViewById(R.id.my_list_spinner)).setSelection(index);
        idle();
        pager.setCurrentItem(index, false);
        idle();
        return find(activity, form);
    }

    /** The fragment of that class anywhere in the activity (also among child fragments). */
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a menu item of a form (the check mark: save; the bin: delete). */
    static void menu(Fragment form, int id) {
        form.onOptionsItemSelected(new RoboMenuItem(id));
        idle();
    }

    /** Taps the positive button of the dialog on the screen. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void text(View root, int id, String text) {
        ((android.widget.TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks row position of a list view. */
    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /**
     * Picks an image for slot of the form's image pager the way the user does: a tap on the slot
     * opens the cropper, which lets the user pick a picture and returns the cropped copy.
     */
    static void pickImage(FragmentActivity activity, View formRoot, int slot) throws IOException {
        ViewPager pager = formRoot.findViewById(R.id.image_pager);
        View page = (View) pager.getAdapter().instantiateItem(pager, slot);
        page.findViewById(R.id.image).performClick();
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;

        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(activity))));
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
    }

    private static File photo(Context context) throws IOException {
        File file = File.createTempFile("photo", ".png", context.getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static JSONObject item(StoreServer server, String viewUid) throws JSONException {
        return server.store.find("items", "view_uid", viewUid);
    }

    /** The newest item of the store's list (the one a create added). */
    static JSONObject newest(StoreServer server) throws JSONException {
        JSONArray items = server.store.list("items");
        return items.getJSONObject(items.length() - 1);
    }

    static JSONObject menuOf(StoreServer server, String componentUid) throws JSONException {
        JSONArray components = server.store.find("apps", "view_uid", APP).getJSONArray("components");
        for (int i = 0; i < components.length(); i++) {
            if (components.getJSONObject(i).getString("view_uid").equals(componentUid)) {
                return components.getJSONObject(i);
            }
        }
        return null;
    }

    static boolean contains(JSONArray uids, String uid) throws JSONException {
        for (int i = 0; uids != null && i < uids.length(); i++) {
            if (uids.getString(i).equals(uid)) {
                return true;
            }
        }
        return false;
    }
}
