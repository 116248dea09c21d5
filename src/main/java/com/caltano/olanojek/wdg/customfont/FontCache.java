package com.caltano.olanojek.wdg.customfont;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Process-wide cache of loaded typefaces by asset path, so each font file is read from assets only
 * once.
 */
public class FontCache {
  private static Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();

  public static Typeface loadTypeface(String assetPath, Context context) {
    Typeface typeface = typefaceCache.get(assetPath);

    if (typeface == null) {
      try {
        typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
      } catch (Exception e) {
        // Failures are not cached, so a missing font is tried again on every call.
        return null;
      }

      typefaceCache.put(assetPath, typeface);
    }

    return typeface;
    }
}
