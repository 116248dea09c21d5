/*
 * A custom-font text view draws a coloured line beneath every laid-out line of text. The colour
 * and stroke width come from styled attributes or setters.
 */
package com.caltano.olanojek.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import com.caltano.olanojek.R;
import com.caltano.olanojek.wdg.customfont.CustomFontTextView;

public class UnderlinedTextView extends CustomFontTextView{
    private Paint underlinePaint;
    private Rect textBounds;
    private float underlineWidth;


    public UnderlinedTextView(Context context) {
        this(context, null);
    }

    public UnderlinedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlinedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }


    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        float density = context.getResources().getDisplayMetrics().density;

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.UnderlinedTextView, defStyle, 0);

        // Index 0 is the colour, defaulting to red. Index 1 is the width, defaulting to 2 dp; for
        // example, density 3 gives 6 pixels.
        int underLineColor = attributes.getColor(0, Color.RED);
        float defaultUnderlineWidth = 2 * density;
        underlineWidth = attributes.getDimension(1, defaultUnderlineWidth);

        attributes.recycle();

        textBounds = new Rect();
        underlinePaint = new Paint();
        underlinePaint.setStyle(Style.STROKE);
        underlinePaint.setColor(underLineColor);
        underlinePaint.setStrokeWidth(underlineWidth);
    }


    public int getUnderLineColor() {
        return underlinePaint.getColor();
    }


    public float getUnderlineWidth() {
        return underlineWidth;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int count = this.getLineCount();
        Layout layout = this.getLayout();
        for (int i = 0; i < count; i++) {
            // getLineBounds returns the line's baseline, and the underline is drawn one stroke
            // width below it.
            int baseline = this.getLineBounds(i, textBounds);

            // init start and stop x-coordinate
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float startX = layout.getPrimaryHorizontal(lineStart);
            // diffX is the width of the line's first character. It is added to the start of the
            // last character as an estimate of that character's width. For example, with start 0,
            // the next at 12 and the last starting at 200, the line runs from 0 to 212.
            float diffX = layout.getPrimaryHorizontal(lineStart + 1) - startX;
            float endX = layout.getPrimaryHorizontal(lineEnd - 1) + diffX;

            canvas.drawLine(startX, baseline + underlineWidth, endX, baseline + underlineWidth, underlinePaint);
        }

        // The underlines are drawn first, so the text is painted over them.
        super.onDraw(canvas);
    }


    public void setUnderLineColor(int underLineColor) {
        this.underlinePaint.setColor(underLineColor);
        // invalidate makes the new colour appear without waiting for another redraw.
        this.invalidate();
    }


    public void setUnderlineWidth(float underlineWidth) {
        this.underlineWidth = underlineWidth;
        this.underlinePaint.setStrokeWidth(underlineWidth);
        this.invalidate();
    }
}
