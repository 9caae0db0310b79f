/*
 * Animated view that draws two filled sine waves, a back one shifted in phase behind a front one,
 * both sliding sideways. configure picks wavelength factor, amplitude and speed from levels 1 to 3
 * and sizes the view to twice the amplitude. updateBounds fills in the wavelength and edges once
 * the window gains focus, and updatePaints must run after the colour setters. While the window is
 * not GONE a WaveTicker rebuilds both paths and invalidates about every 16 ms, and onDraw paints
 * the back path under the front one.
 */
package com.jalnovia.cm10085.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import net.welrelia.tongxinbang.R;

public class WaveView extends View {
    // Configurable attributes
    private int amplitude; // The amplitude of the wave.
    private float waveLength; // The length of the wave.
    private int backColor;
    private int frontColor;
    private float waveFactor; // The wave length is multiplied by this value.
    private float speed; // The running speed of the wave.

    private float endX;
    private int left;
    private int right;
    private int bottom;
    /**
     * Radians per pixel, 2π / waveLength; it stays 0 until updateBounds runs, which gives every
     * sample the same height.
     */
    private double angularFrequency;

    private WaveTicker ticker;

    /**
     * Levels 1 to 3 run from largest to smallest for amplitude, factor and speed.
     */
    private final int level1Amplitude = 16;
    private final int level2Amplitude = 8;
    private final int level3Amplitude = 5;
    private final float level1Factor = 1.5f;
    private final float level2Factor = 1.0f;
    private final float level3Factor = 0.5f;
    private final float level1Speed = 0.13f;
    private final float level2Speed = 0.09f;
    private final float level3Speed = 0.05f;
    public final int frontAlpha = 50;
    public final int backAlpha = 30;
    private final float pointStep = 20;
    private final double twoPi = Math.PI * 2;
    private Path frontPath = new Path();
    private Path backPath = new Path();
    private Paint frontPaint = new Paint();
    private Paint backPaint = new Paint();
    private float firstPhase = 0.0f;
    private float secondPhase;

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tabGravity);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Any level outside 1..3 yields 0, here and in the two lookups below.
     */
    private float waveFactorFor(int level) {
        switch (level) {
        case 1:
            return level1Factor;
        case 2:
            return level2Factor;
        case 3:
            return level3Factor;
        default:
            return 0;
        }
    }

    private float speedFor(int waveFactorLevel) {
        switch (waveFactorLevel) {
        case 1:
            return level1Speed;
        case 2:
            return level2Speed;
        case 3:
            return level3Speed;
        default:
            return 0;
        }
    }

    private int amplitudeFor(int level) {
        switch (level) {
        case 1:
            return level1Amplitude;
        case 2:
            return level2Amplitude;
        case 3:
            return level3Amplitude;
        default:
            return 0;
        }
    }

    // Calculate polylines used to draw the wave shape.
    private void computePaths() {
        frontPath.reset();
        backPath.reset();

        advancePhase();

        frontPath.moveTo(left, bottom);
        // Samples every 20 px from x = 0 past the right edge. y = A·sin(ωx + φ) + A stays between
        // 0 and 2A, the height set in configure; with A = 16 a crest sits at y 0 and a trough at
        // 32.
        for (float x = 0; x <= endX; x += pointStep) {
            double factoredX = angularFrequency * x;
            float y = (float) (amplitude * Math.sin(factoredX + firstPhase) + amplitude);
            frontPath.lineTo(x, y);
        }
        // The bottom corners close the shape so FILL paints the area under the curve.
        frontPath.lineTo(right, bottom);

        backPath.moveTo(left, bottom);
        for (float x = 0; x <= endX; x += pointStep) {
            double factoredX = angularFrequency * x;
            float y = (float) (amplitude * Math.sin(factoredX + secondPhase) + amplitude);
            backPath.lineTo(x, y);
        }
        backPath.lineTo(right, bottom);
    }

    private void updateBounds() {
        if (0 == getWidth()) {
            return;
        }

        // Example: width 1000 and the level 1 factor 1.5 give waveLength 1500 and angularFrequency
        // about 0.00419 rad per pixel.
        waveLength = getWidth() * waveFactor;
        left = getLeft();
        right = getRight();
        bottom = getBottom() + 2;
        // One step beyond the right edge so the last segment reaches it.
        endX = getRight() + pointStep;
        angularFrequency = twoPi / waveLength;
    }

    private void advancePhase() {
        if (secondPhase > Float.MAX_VALUE) {
            secondPhase = 0;
        } else {
            // Both phases advance by the same speed, so the offset set in configure stays fixed
            // and the two waves move together.
            secondPhase += speed;
        }

        if (firstPhase > Float.MAX_VALUE) {
            firstPhase = 0;
        } else {
            firstPhase += speed;
        }
    }

    public void setFrontColor(int color) {
        this.frontColor = color;
    }

    public void configure(int waveFactorLevel, int amplitudeLevel, int speedLevel) {
        waveFactor = waveFactorFor(waveFactorLevel);
        amplitude = amplitudeFor(amplitudeLevel);
        speed = speedFor(speedLevel);
        // The back wave starts amplitude·0.4 radians ahead, e.g. 6.4 for level 1.
        secondPhase = amplitude * 0.4f;
        // -1 is MATCH_PARENT width; the height is 2A pixels to fit the wave's range.
        setLayoutParams(new ViewGroup.LayoutParams(-1, amplitude * 2));
    }

    public void setBackColor(int color) {
        this.backColor = color;
    }

    public void updatePaints() {
        frontPaint.setColor(frontColor);
        // setAlpha comes after setColor because setColor overwrites alpha with the colour's own.
        frontPaint.setAlpha(frontAlpha);
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setAntiAlias(true);

        backPaint.setColor(backColor);
        backPaint.setAlpha(backAlpha);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setAntiAlias(true);
    }

    public Paint getFrontPaint() {
        return frontPaint;
    }

    public Paint getBackPaint() {
        return backPaint;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(backPath, backPaint);
        canvas.drawPath(frontPath, frontPaint);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Runs only while waveLength is still 0, so bounds are computed on the first focus gain
        // after configure.
        if (hasWindowFocus && waveLength == 0) {
            updateBounds();
        }
    }

    @Override protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (View.GONE == visibility) {
            removeCallbacks(ticker);
        } else {
            // Removing first keeps a single ticker alive when visibility changes repeatedly.
            removeCallbacks(ticker);
            ticker = new WaveTicker();
            post(ticker);
        }
    }

    private class WaveTicker implements Runnable {
        @Override
        public void run() {
            synchronized (WaveView.this) {
                long start = System.currentTimeMillis();
                computePaths();
                invalidate();
                // 1000 / 60 is 16 in integer math, minus the time spent here; e.g. 5 ms of work
                // gives an 11 ms delay, and overruns clamp to 0.
                long gap = 1000 / 60 - (System.currentTimeMillis() - start);
                postDelayed(this, gap < 0 ? 0 : gap);
            }
        }
    }
}
