package com.caltano.olanojek.wdg.customfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that draws with a custom font picked from android:textStyle in the layout.
 */
public class CustomFontButton extends Button {

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypefaceFromAttrs(context, attrs);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypefaceFromAttrs(context, attrs);
    }

    /**
     * An unknown or zero style falls back to the regular font file.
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

        // May return null if the asset is missing, which makes setTypeface use the default font.
        return FontCache.loadTypeface(fontFamily, context);
    }

    private void applyTypefaceFromAttrs(final Context context, AttributeSet attrs) {
        final String androidns = "http://schemas.android.com/apk/res/android";
        // Reads the raw attribute only; a style set through a theme or style resource is not seen
        // and gives 0 (regular).
        int style = attrs.getAttributeIntValue(androidns, "textStyle", 0);

        setTypeface(resolveTypeface(context, style));
    }

    /**
     * Disabled buttons also stop taking clicks and are dimmed to 80% opacity.
     */
    @Override
    public void setEnabled(boolean enabled) {
        setClickable(enabled);
        setAlpha(enabled ? 1f : 0.8f);
        super.setEnabled(enabled);
    }
}
