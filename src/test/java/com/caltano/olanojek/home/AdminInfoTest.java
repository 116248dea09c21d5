/*
 * Checks that the admin info entry in the home toolbar depends on who is logged in. The seller's
 * login gets the menu item, which opens a pager with one message tab, while the buyer's login gets
 * none. Each test saves a login token and a bearer token before starting home.
 */
package com.caltano.olanojek.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.helper.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.admin.AdminInfoFragment;

/** The admin info tabs, offered where the definition gives the user an admin status. */
@RunWith(RobolectricTestRunner.class)
public class AdminInfoTest {

    @Before
    public void setUp() {
        // Only the stub server is set up here; each test saves its own login in startAs.
        TestApp.server();
    }

    /**
     * The session must be written before Home.start builds the activity.
     */
    private static AppViewActivity startAs(String token, String bearer) {
        AppPreferences session = new AppPreferences(RuntimeEnvironment.getApplication());
        session.saveLogin(token);
        session.setBearerToken(bearer);
        return Home.start();
    }

    @Test
    public void adminOpensTheMessageTab() {
        AppViewActivity activity = startAs("seller-token", "seller-bearer");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Triggers the toolbar item as a tap would, without showing the menu.
        toolbar.getMenu().performIdentifierAction(R.id.admin_info, 0);
        TestApp.waitForNetwork();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AdminInfoFragment);
        ViewPager pager = activity.findViewById(R.id.admin_info_pager);
        // Just one tab for this user.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.admin_info_tab_message),
                ((TextView) activity.findViewById(R.id.tab_menu_text)).getText().toString());
    }

    @Test
    public void aBuyerIsOfferedNoAdminInfo() {
        AppViewActivity activity = startAs("buyer-token", "buyer-bearer");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The item is absent from the menu, not merely hidden.
        assertNull(toolbar.getMenu().findItem(R.id.admin_info));
    }
}
