/*
 * Covers AccountSettingAct, opened from the profile tab's settings row, with the StoreServer
 * logged in as "buyer". The address test walks the linked pickers in order, province, then city,
 * then district, choosing each entry with pick and letting the screen settle after each step, then
 * saves through the check menu and reads the ids the server stored. The password tests fill the
 * second tab through passwordTab and tell refusals on the form (an error on a TextInputLayout and
 * an unchanged record) from refusals by the server (a toast, with the form left open).
 */
package com.caltano.olanojek.account;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.account.Accounts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.act.AccountAct;
import com.caltano.olanojek.act.act.AccountSettingAct;
import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.stub.StoreServer;
import com.caltano.olanojek.wdg.tl.AccountSettingTabLayout;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs in the settings: address, language and newsletter with the region pickers; the password; log out everywhere. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() {
        close();
    }

    /** Opens the settings as the profile tab's settings row does. */
    static AccountSettingAct openSettings() {
        AccountAct account = openAccount();
        click(account, R.id.layout_setting);
        return openNext(account, AccountSettingAct.class);
    }

    @Test
    public void addressLanguageAndNewsletterAreSavedWithThePickedRegion() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        // Set before the screen opens, so it is built with bilingual mode already on.
        new AppPreferences(context()).setBilingual(true);
        AccountSettingAct settings = openSettings();
        // The address fields open filled from the stored address.
        assertEquals("Jl. Melati 12", text(settings, R.id.address_address));
        assertEquals("Menteng", text(settings, R.id.address_district));

        click(settings, R.id.address_province_button);
        // Each picker click is followed by settle so its list exists before pick searches it, and
        // again so the choice is shown.
        settle();
        pick((ListView) settings.findViewById(R.id.list), "Jawa Barat");
        settle();
        assertEquals("Jawa Barat", text(settings, R.id.address_province));
        // Choosing a new province empties the city, so the old city cannot stay paired with a
        // province it does not belong to.
        assertEquals("", text(settings, R.id.address_city));

        click(settings, R.id.address_city_button);
        settle();
        pick((ListView) settings.findViewById(R.id.list), "Kab. Bandung");
        settle();
        click(settings, R.id.address_district_button);
        settle();
        pick((ListView) settings.findViewById(R.id.list), "Banjaran");
        settle();
        assertEquals("Banjaran", text(settings, R.id.address_district));

        ((Spinner) settings.findViewById(R.id.spinner_language)).setSelection(1);
        ((CheckBox) settings.findViewById(R.id.subscribe)).setChecked(true);
        menu(settings, R.id.check);

        JSONObject buyer = user(server, "buyer");
        JSONObject address = buyer.getJSONObject("user_address");
        // The picked names reach the server as ids: Jawa Barat as 9, Kab. Bandung as 22 and
        // Banjaran as 301.
        assertEquals(9, address.getInt("province"));
        assertEquals(22, address.getInt("city"));
        assertEquals(301, address.getInt("district"));
        assertEquals(1, buyer.getInt("subscribe"));
        // Spinner index 1 is saved as "en", both on the server and in the local preferences below.
        assertEquals("en", buyer.getString("language"));
        assertEquals("en", new AppPreferences(context()).getLanguage());
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void aShortNameIsRefusedBeforeSending() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        AccountSettingAct settings = openSettings();

        ((EditText) settings.findViewById(R.id.address_name)).setText("Bo");
        menu(settings, R.id.check);

        TextInputLayout layout = settings.findViewById(R.id.address_name_layout);
        // The expected message is built from the same format string with the field's label and 3,
        // so the test follows the string resources.
        assertEquals(String.format(string(R.string.form_error_min_length), string(R.string.my_user_address_form_name), 3),
                String.valueOf(layout.getError()));
        // The stored full_name is unchanged, which shows that nothing was sent.
        assertEquals("Bella Buyer", user(server, "buyer").getJSONObject("user_address").getString("full_name"));
        assertFalse(settings.isFinishing());
    }

    /** The password tab, with the three fields filled. */
    private static AccountSettingAct passwordTab(String old, String password, String repeat) {
        AccountSettingAct settings = openSettings();
        ((AccountSettingTabLayout) settings.findViewById(R.id.account_setting_tab)).getTabAt(1).select();
        settle();
        ((EditText) settings.findViewById(R.id.old_password)).setText(old);
        ((EditText) settings.findViewById(R.id.new_password)).setText(password);
        ((EditText) settings.findViewById(R.id.repeat_password)).setText(repeat);
        return settings;
    }

    @Test
    public void passwordIsChangedWithTheOldOne() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        AccountSettingAct settings = passwordTab("secret1", "newpass1", "newpass1");
        // The old-password field is shown for this user, so the change requires the current
        // password.
        assertTrue(settings.findViewById(R.id.old_password_layout).isShown());

        menu(settings, R.id.check);

        // The record now holds the new password text in place of "secret1".
        assertEquals("newpass1", user(server, "buyer").getString("password"));
        assertEquals("Your password was changed", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void wrongOldPasswordIsRefusedByTheServer() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        AccountSettingAct settings = passwordTab("guess12", "newpass1", "newpass1");

        menu(settings, R.id.check);

        // The server refused the wrong old password, so "secret1" stays and the form stays open.
        assertEquals("secret1", user(server, "buyer").getString("password"));
        assertEquals("The old password is wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void differentRepeatIsRefusedBeforeSending() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        AccountSettingAct settings = passwordTab("secret1", "newpass1", "newpass2");

        menu(settings, R.id.check);

        TextInputLayout layout = settings.findViewById(R.id.repeat_password_layout);
        // A repeat that differs from the new password is caught on the form, with its error on the
        // repeat field, and the stored password stays "secret1".
        assertEquals(string(R.string.account_setting_password_form_password_not_same), String.valueOf(layout.getError()));
        assertEquals("secret1", user(server, "buyer").getString("password"));
    }

    @Test
    public void logoutAllEndsEverySessionAndOpensLogin() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        AccountSettingAct settings = openSettings();

        click(settings, R.id.logout_all);
        confirmDialog();

        JSONObject buyer = user(server, "buyer");
        // Both the token and the bearer value are replaced, so every existing session is ended.
        assertNotEquals("buyer-token", buyer.getString("token"));
        assertNotEquals("buyer-bearer", buyer.getString("bearer"));
        assertFalse(new AppPreferences(context()).isLoggedIn());
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
    }
}
