package com.caltano.olanojek.wdg.customfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * CheckBox using the custom font; unlike the button, it can also be built in code without
 * attributes.
 */
public class CustomFontCheckBox extends CheckBox {

    public CustomFontCheckBox(Context context) {
        super(context);
        applyDefaultTypeface(context);
    }

    public CustomFontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypefaceFromAttrs(context, attrs);
    }

    public CustomFontCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypefaceFromAttrs(context, attrs);
    }

    /**
     * Style constants map to font files; any other value, including NORMAL, gives the regular
     * font.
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

    /**
     * Without attributes there is no textStyle to read, so the regular face is used.
     */
    private void applyDefaultTypeface(Context context) {
        setTypeface(resolveTypeface(context, Typeface.NORMAL));
    }

    private void applyTypefaceFromAttrs(final Context context, AttributeSet attrs) {
        final String androidns = "http://schemas.android.com/apk/res/android";
        // Only the literal android:textStyle in the layout counts; missing means 0, the regular
        // font.
        int style = attrs.getAttributeIntValue(androidns, "textStyle", 0);

        setTypeface(resolveTypeface(context, style));
    }
}
