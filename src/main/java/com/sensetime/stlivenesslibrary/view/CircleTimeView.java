/*
 * Draws a countdown dial: an arc whose sweep shrinks from 360 degrees to 0 as progress nears
 * maxTime, a filled inner circle, and the remaining whole seconds as centred text. Sizes and
 * colours are read from XML attributes at construction and copied into three Paint objects, which
 * are built once. A driver calls setProgress repeatedly, and each call updates sweep and text and
 * invalidates the view; show and hide toggle visibility.
 */
package com.sensetime.stlivenesslibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sensetime.stlivenesslibrary.R;

public class CircleTimeView extends View implements ITimeViewBase {
    /**
     * Turns the dp values of the attributes into pixels.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private int maxTime = 9;
    /**
     * -90 degrees is the 12 o'clock position in Canvas angles.
     */
    private int startAngle = -90;
    private int sweepAngle = 360;
    private RectF arcRect = new RectF();
    private float circleWidth = 7;
    private int reduceAlpha = 175;
    private float textSize = 20;
    private static final int defaultCircleColor = Color.argb(235, 74, 138, 255);
    private static final int defaultTextColor = Color.argb(255, 255, 255, 255);
    private static final int defaultReduceColor = Color.argb(0, 255, 255, 255);
    private String text = "";
    private int circleColor = defaultCircleColor;
    private int mTextColor = defaultTextColor;
    private int reduceColor = defaultReduceColor;
    private Paint textPaint;
    private Paint mCirclePaint;
    private Paint reducePaint;

    public CircleTimeView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public CircleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public CircleTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    //读取xml属性
    private void applyAttributes(TypedArray attrArray) {

        // Read as an int in dp, scaled and truncated, for example 7 at density 2.0 gives a 14 px
        // stroke.
        circleWidth = (int) (attrArray.getInt(R.styleable.CircleTimeView_circle_width, 7) * density);

        maxTime = attrArray.getInt(R.styleable.CircleTimeView_max_time, 9);

        textSize = (int) (attrArray.getInt(R.styleable.CircleTimeView_text_size, 20) * density);

        // The default colour is used when the attribute is missing or its string fails to parse.
        String colorCircle = attrArray.getString(R.styleable.CircleTimeView_circle_color);
        if (colorCircle != null) {
            try {
                circleColor = Color.parseColor(colorCircle);
            } catch (IllegalArgumentException e) {
                circleColor = defaultCircleColor;
            }
        }

        String colorText = attrArray.getString(R.styleable.CircleTimeView_text_color);
        if (colorText != null) {
            try {
                mTextColor = Color.parseColor(colorText);
            } catch (IllegalArgumentException e) {
                mTextColor = defaultTextColor;
            }
        }

        String reduceText = attrArray.getString(R.styleable.CircleTimeView_redus_color);
        if (reduceText != null) {
            try {
                reduceColor = Color.parseColor(reduceText);
            } catch (IllegalArgumentException e) {
                reduceColor = defaultReduceColor;
            }
        }

        // Kept apart so initPaints applies the fill colour's alpha again after setting the colour.
        reduceAlpha = Color.alpha(reduceColor);

    }

    // 初始化
    private void initAttributes(AttributeSet attrs, int defStyle) {
        // With null attrs, as from the one-argument constructor, the array holds no values and
        // each read falls back to its default. Attributes are applied before initPaints because
        // the paints copy these field values.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CircleTimeView, defStyle, 0);
        applyAttributes(a);
        initPaints();
        if (a != null) {
            a.recycle();
        }

    }

    /**
     * Inset by the stroke width so the stroke stays inside the view; rebuilt on every draw so size
     * changes take effect.
     */
    private void updateArcRect() {
        arcRect.top = circleWidth;
        arcRect.left = circleWidth;
        arcRect.bottom = getHeight() - circleWidth;
        arcRect.right = getWidth() - circleWidth;
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(circleColor);
        mCirclePaint.setStrokeWidth(circleWidth);
        mCirclePaint.setStyle(Paint.Style.STROKE);

        reducePaint = new Paint();
        reducePaint.setAntiAlias(true);
        reducePaint.setColor(reduceColor);
        reducePaint.setStrokeWidth(circleWidth);
        reducePaint.setStyle(Paint.Style.FILL);
        reducePaint.setAlpha(reduceAlpha);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(mTextColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
    }

    @Override
    public int getMaxTime() {
        return maxTime;
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateArcRect();
        // 绘制外圈
        canvas.drawArc(arcRect, startAngle + 360 - sweepAngle, sweepAngle,
                false, mCirclePaint);

        // 绘制填充色
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2,
                (float) (0.7 * ((getWidth() - circleWidth * 2) / 2)), reducePaint);

        Rect tempRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), tempRect);

        //绘制文字
        canvas.drawText(text, (getWidth() - tempRect.width()) / 2f,
                getHeight() / 2 + tempRect.height() / 2, textPaint);
    }

    @Override
    public void setProgress(float progress) {
        // Example: maxTime 9 and progress 4.5 give a sweep of 180 and text "4"; progress above
        // maxTime gives a sweep of 0.
        sweepAngle = (int) (progress > maxTime ? 0 : 360 * ((maxTime - progress) / maxTime));
        text = "" + (int) (maxTime - progress);
        invalidate();
    }

    /**
     * Only changes maxTime; TimeViewContoller reads getMaxTime in its constructor, so call this
     * before building the controller.
     */
    public void setTime(int time) {
        this.maxTime = time;
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }
}
