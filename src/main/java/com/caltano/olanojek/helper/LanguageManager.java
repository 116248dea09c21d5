package com.caltano.olanojek.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Reads the saved language and applies it to a context's resources.
 */
public class LanguageManager {

    /**
     * The language saved in the preferences ("in" until the user picks one).
     */
    public static String getLanguage(Context context) {
        return new AppPreferences(context).getLanguage();
    }

    /**
     * Updates the context's own resources to the language, so strings loaded from it after this
     * call use that language.
     */
    public static void applyLanguage(Context context, String language) {
        Resources res = context.getResources();
        Configuration configuration = LocaleHelper.createLocalizedContext(context, language).getResources().getConfiguration();
        res.updateConfiguration(configuration, res.getDisplayMetrics());
    }
}
