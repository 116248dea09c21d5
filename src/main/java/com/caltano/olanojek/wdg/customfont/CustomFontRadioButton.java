package com.caltano.olanojek.wdg.customfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton using the custom font, with a constructor for use in code that takes the regular
 * face.
 */
public class CustomFontRadioButton extends RadioButton {

    public CustomFontRadioButton(Context context) {
        super(context);
        applyDefaultTypeface(context);
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypefaceFromAttrs(context, attrs);
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypefaceFromAttrs(context, attrs);
    }

    /**
     * BOLD, ITALIC and BOLD_ITALIC have their own files; every other value uses the regular one.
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
     * A view built in code has no attributes, so the regular face is applied directly.
     */
    private void applyDefaultTypeface(Context context) {
        setTypeface(resolveTypeface(context, Typeface.NORMAL));
    }

    private void applyTypefaceFromAttrs(final Context context, AttributeSet attrs) {
        final String androidns = "http://schemas.android.com/apk/res/android";
        // Reads the attribute from the layout only; an absent attribute gives 0 (regular).
        int style = attrs.getAttributeIntValue(androidns, "textStyle", 0);

        setTypeface(resolveTypeface(context, style));
    }
}
