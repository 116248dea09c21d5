/*
 * Applies the user's language when the activity starts. The base context is wrapped in a localized
 * context, and onCreate then applies the language saved in preferences.
 */
package app.start;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.helper.LanguageManager;
import com.caltano.olanojek.helper.LocaleHelper;

public class StartActivity extends AppCompatActivity {


    @Override
    protected void attachBaseContext(Context base) {
        // The base is replaced by a localized context only above API level N_MR1. On that level
        // and below, the base context is used unchanged.
        super.attachBaseContext(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N_MR1 ?
                LocaleHelper.createLocalizedContext(base, LanguageManager.getLanguage(base)) : base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppPreferences session = new AppPreferences(this);
        LanguageManager.applyLanguage(this, session.getLanguage());

    }
}
