/*
 * Size fitting runs when the text changes and when the width changes, each time starting again
 * from the size set at construction and stepping down one pixel at a time.
 */
package com.dalmenix.jinpuyiyuan.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text size (down to half the size it was given) until the text fits
 * on one line of its width.
 */
public class AutoResizeTextView extends TextView {
    private float maxSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fit(w);
        }
    }

    private void fit(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Nothing to fit before layout gives a width; maxSize is still 0 when the superclass
        // constructor sets text before this constructor stores it.
        if (available <= 0 || maxSize == 0) {
            return;
        }
        Paint paint = new Paint(getPaint());
        CharSequence text = getText();
        float size = maxSize;
        paint.setTextSize(size);
        // Example: maxSize 40px and text too wide even at 21px: the loop stops at 20px, half the
        // start.
        while (size > maxSize / 2 && paint.measureText(text, 0, text.length()) > available) {
            size--;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
