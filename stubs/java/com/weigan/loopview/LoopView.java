// Stand-in for LoopView (com.weigan.loopview): a wheel of text items; a vertical drag moves the selection by whole rows.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private static final int VISIBLE_ROWS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int selected;
    private OnItemSelectedListener listener;
    private float downY;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setItems(List<String> list) {
        items = list;
        selected = Math.max(0, Math.min(selected, items.size() - 1));
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        setCurrentPosition(initPosition);
    }

    public void setCurrentPosition(int position) {
        if (position >= 0 && position < items.size()) {
            selected = position;
            invalidate();
        }
    }

    public int getSelectedItem() {
        return selected;
    }

    public void setListener(OnItemSelectedListener onItemSelectedListener) {
        listener = onItemSelectedListener;
    }

    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        for (int offset = -VISIBLE_ROWS / 2; offset <= VISIBLE_ROWS / 2; offset++) {
            int index = selected + offset;
            if (index < 0 || index >= items.size()) continue;
            paint.setColor(offset == 0 ? 0xff313131 : 0xffafafaf);
            canvas.drawText(items.get(index), getWidth() / 2f, centerY + offset * row + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !items.isEmpty()) {
            int rows = Math.round((downY - event.getY()) / rowHeight());
            int position = Math.max(0, Math.min(items.size() - 1, selected + rows));
            if (position != selected) {
                selected = position;
                invalidate();
                if (listener != null) listener.onItemSelected(position);
            }
        }
        return true;
    }
}
