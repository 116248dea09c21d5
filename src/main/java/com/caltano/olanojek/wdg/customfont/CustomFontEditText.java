package com.caltano.olanojek.wdg.customfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * EditText using the custom font, whose focus search skips one disabled view.
 */
public class CustomFontEditText extends EditText {

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypefaceFromAttrs(context, attrs);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypefaceFromAttrs(context, attrs);
    }

    /**
     * Unrecognised style values fall back to the regular font file.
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
        // Reads android:textStyle straight from the layout; an absent attribute gives 0 (regular).
        int style = attrs.getAttributeIntValue(androidns, "textStyle", 0);

        setTypeface(resolveTypeface(context, style));
    }

    /**
     * If the next focus target is disabled, the search continues once from that view, so two
     * disabled views in a row can still get focus.
     */
    @Override
    public View focusSearch(int direction) {
        View view = super.focusSearch(direction);

        if (view != null) {
            if (view.isEnabled()) {
                return view;
            } else {
                return view.focusSearch(direction);
            }
        }

        return view;
    }
}
