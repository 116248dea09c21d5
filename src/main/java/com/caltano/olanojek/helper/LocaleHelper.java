/*
 * Wraps a context so its resources resolve in a given language, using whatever the platform
 * version offers. From Nougat on it builds a configuration context from a locale list that also
 * becomes the process default; from Jelly Bean MR1 on, a configuration context. Before that it
 * updates the context's own resources in place.
 */
package com.caltano.olanojek.helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Returns a context wrapper whose configuration uses the given language.
     */
    public static ContextWrapper createLocalizedContext(Context context, String language) {
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        Locale locale = new Locale(language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            // This changes the default locale list for the whole process, not only for the
            // returned context.
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);

            context = context.createConfigurationContext(configuration);

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.locale = locale;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        } else {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        }

        return new ContextWrapper(context);
    }
}
