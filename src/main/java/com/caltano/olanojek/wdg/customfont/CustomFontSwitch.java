package com.caltano.olanojek.wdg.customfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Switch using the custom font chosen from the layout's android:textStyle.
 */
public class CustomFontSwitch extends Switch {

    public CustomFontSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypefaceFromAttrs(context, attrs);
    }

    public CustomFontSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypefaceFromAttrs(context, attrs);
    }

    /**
     * Any style other than the three handled ones falls back to the regular font.
     */
    private Typeface resolveTypeface(Context context, int style) {
        String fontFamily;

        switch(style) {
            case Typeface.BOLD:
                fontFamily = "CustomFont-Bold.ttf";
                break;

            case Typeface.ITALIC:
                fontFamily = "CustomFont-Italic.ttf";
                break;

            case Typeface.BOLD_ITALIC:
                fontFamily = "CustomFont-BoldItalic.ttf";
                break;

            default:
                fontFamily = "CustomFont-Regular.ttf";
                break;
        }

        return FontCache.loadTypeface(fontFamily, context);
    }

    private void applyTypefaceFromAttrs(final Context context, AttributeSet attrs) {
        final String androidns = "http://schemas.android.com/apk/res/android";
        // An absent textStyle gives 0, which selects the regular font.
        int style = attrs.getAttributeIntValue(androidns, "textStyle", 0);

        setTypeface(resolveTypeface(context, style));
    }
}
