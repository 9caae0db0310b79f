package net.welrelia.tongxinbang.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水平虚线
 */
public class ImaginaryLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ImaginaryLineView(Context context) {
        this(context, null);
    }

    public ImaginaryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        setLineStyle(Color.GRAY, 0, null);
    }

    /**
     * @param lineColor  线的颜色
     * @param lineHeight 线宽（像素），0 时为 1dp
     * @param effect     虚线样式，null 时为默认虚线
     */
    public void setLineStyle(int lineColor, int lineHeight, PathEffect effect) {
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineHeight > 0 ? lineHeight : density);
        paint.setPathEffect(effect != null ? effect : new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        path.reset();
        path.moveTo(0, y);
        path.lineTo(getWidth(), y);
        canvas.drawPath(path, paint);
    }
}
