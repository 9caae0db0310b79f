/*
 * Button that centres its text and one left or right compound icon together as a single block.
 * iconWidth is captured when drawables are set through setCompoundDrawablesWithIntrinsicBounds,
 * and iconPadding comes from the styleable or setIconPadding. Each onLayout measures the text and
 * rewrites horizontal padding and drawable padding from these values.
 */
package com.jalnovia.cm10085.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.Button;

import com.jalnovia.cm10085.R;

public class IconTextButton extends Button {

    float iconPadding;
    private Rect textBounds;
    private int iconWidth;

    public IconTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextButton);
        initAttributes(a);
    }

    public IconTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextButton);
        initAttributes(a);
    }

    public IconTextButton(Context context) {
        super(context);
        initAttributes(null);
    }

    /**
     * Reads only the first styleable entry as a dimension, defaulting to 0, then recycles the
     * array; the null case from the one-argument constructor leaves iconPadding at 0.
     */
    private void initAttributes(TypedArray a) {
        if (a != null) {
            iconPadding = a.getDimension(0, 0);
            a.recycle();
        }
        textBounds = new Rect();
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        TextPaint textPaint = getPaint();
        String text = getText().toString();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Example: width 300, text 100, icon 40 and iconPadding 10 give contentWidth 150 and
        // offset 75, so drawable padding becomes -65.
        int contentWidth = (int) (textBounds.width() + iconWidth + iconPadding);
        int offset = (getWidth() - contentWidth) / 2;

        setCompoundDrawablePadding((int) (-offset + iconPadding));

        // Only the icon side gets the offset; the other horizontal padding, including any from
        // XML, is reset to 0. A left drawable wins when both exist.
        if (getCompoundDrawables()[0] != null) {
            setPadding(offset, getPaddingTop(), 0, getPaddingBottom());
        } else if (getCompoundDrawables()[2] != null) {
            setPadding(0, getPaddingTop(), offset, getPaddingBottom());
        } else {
            setPadding(0, getPaddingTop(), 0, getPaddingBottom());
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

        // Left takes precedence, matching onLayout; drawables set through other setters leave
        // iconWidth unchanged.
        if (left != null) {
            iconWidth = left.getIntrinsicWidth();
        } else if (right != null) {
            iconWidth = right.getIntrinsicWidth();
        } else {
            iconWidth = 0;
        }
    }

    public void setIconPadding(float padding) {
        iconPadding = padding;
        // Requests layout so onLayout recomputes both paddings.
        requestLayout();
    }
}
