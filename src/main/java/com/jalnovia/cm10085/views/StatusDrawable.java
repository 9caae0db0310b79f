/*
 * Drawable that shows progress and a result over an icon. startRotate spins the icon bitmap,
 * showSuccess animates a check mark being drawn, showFailure does the same for a red cross, and
 * reset blanks it. The paths are built once from the intrinsic width. The result states stroke
 * them through a dash effect whose offset comes from phase, which an ObjectAnimator drives from 1
 * to 0 through setPhase after cancelling the rotator.
 */
package com.jalnovia.cm10085.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;

import com.jalnovia.cm10085.App;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class StatusDrawable extends Drawable {
    private BitmapDrawable icon;
    private Paint paint;
    private State state = State.IDLE;
    private int color;
    private float rotation = 0.0f;
    private Path successPath;
    private float successPathLength;
    private float failurePathLength;
    private Path crossPathFirst;
    private Path crossPathSecond;
    private float phase;
    private ValueAnimator rotateAnimator;

    private enum State {
        IDLE,
        ROTATE,
        SUCCESS,
        FAILURE
    }

    public StatusDrawable(BitmapDrawable icon, int color) {
        this.icon = icon;
        this.color = color;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; STROKE style is what lets the check and cross paths be
        // drawn as lines.
        this.paint = new Paint(1);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(App.dpToPx(2.5f));
        initPaths();
    }

    private void initPaths() {
        this.successPath = new Path();
        // Coordinates are fractions of this size. For size 100 the check runs (100,20) to (40,80)
        // to (0,40), about 84.9 + 56.6 = 141.4 long, and each cross diagonal is 80√2, about 113.1.
        int size = getIntrinsicWidth();
        this.successPath.moveTo(1.0f * size, 0.2f * size);
        this.successPath.lineTo(0.4f * size, 0.8f * size);
        this.successPath.lineTo(0.0f, size * 0.4f);
        PathMeasure measure = new PathMeasure(this.successPath, false);
        this.successPathLength = measure.getLength();
        this.crossPathFirst = new Path();
        this.crossPathFirst.moveTo(size * 0.9f, size * 0.9f);
        this.crossPathFirst.lineTo(size * 0.1f, size * 0.1f);
        measure.setPath(this.crossPathFirst, false);
        // Both diagonals have equal length, so this one value dashes both cross strokes.
        this.failurePathLength = measure.getLength();
        this.crossPathSecond = new Path();
        this.crossPathSecond.moveTo(size * 0.9f, size * 0.1f);
        this.crossPathSecond.lineTo(size * 0.1f, size * 0.9f);
    }

    private void cancelRotation() {
        if (this.rotateAnimator != null && this.rotateAnimator.isRunning()) {
            this.rotateAnimator.cancel();
        }
    }

    private void startPhaseAnimation() {
        cancelRotation();
        // The property name "Phase" makes the animator call setPhase on each frame, which
        // invalidates the drawable.
        ObjectAnimator phaseAnimator = ObjectAnimator.ofFloat(this, "Phase", new float[]{1.0f, 0.0f});
        phaseAnimator.setDuration(400L);
        phaseAnimator.setInterpolator(new AccelerateInterpolator());
        phaseAnimator.start();
    }

    public void startRotate() {
        this.state = State.ROTATE;
        this.paint.setColor(this.color);
        // The rotator is created once and started on every call, since showSuccess and showFailure
        // cancel it. The angle keeps growing from its current value.
        if (this.rotateAnimator == null) {
            this.rotateAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.rotateAnimator.setRepeatCount(-1);
            this.rotateAnimator.setRepeatMode(1);
            this.rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Adds 6 degrees per animation frame regardless of the animated value, so spin
                    // speed follows the frame rate and the angle is never wrapped.
                    StatusDrawable.this.rotation += 6.0f;
                    StatusDrawable.this.invalidateSelf();
                }
            });
        }
        this.rotateAnimator.start();
    }

    public void setPhase(float phase) {
        this.phase = phase;
        invalidateSelf();
    }

    public void showSuccess() {
        this.state = State.SUCCESS;
        // The animator then takes phase from 1 to 0, so draw's dash offset goes from the full
        // path length of the shape being shown to 0.
        this.phase = this.successPathLength;
        this.paint.setColor(this.color);
        startPhaseAnimation();
    }

    public void showFailure() {
        this.state = State.FAILURE;
        this.phase = this.failurePathLength;
        // -65536 is 0xFFFF0000, opaque red.
        this.paint.setColor(-65536);
        startPhaseAnimation();
    }

    public void reset() {
        this.state = State.IDLE;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // IDLE falls through every branch and draws nothing.
        if (this.state == State.ROTATE) {
            canvas.save();
            // Rotates about the centre derived from the intrinsic size, then draws the bitmap at
            // the origin.
            canvas.rotate(this.rotation, getIntrinsicWidth() / 2, getIntrinsicHeight() / 2);
            canvas.drawBitmap(this.icon.getBitmap(), new Matrix(), this.paint);
            canvas.restore();
        } else if (this.state == State.SUCCESS) {
            // Dash and gap both equal the path length L. With offset phase·L only the first (1 -
            // phase)·L of the path falls inside the dash: phase 1 shows nothing, 0.5 half, 0 the
            // whole check, so the mark grows from its starting point.
            this.paint.setPathEffect(new DashPathEffect(new float[]{this.successPathLength, this.successPathLength}, this.phase * this.successPathLength));
            canvas.drawPath(this.successPath, this.paint);
            // Cleared so the rotate state's bitmap draw gets no leftover dash effect.
            this.paint.setPathEffect(null);
        } else if (this.state == State.FAILURE) {
            this.paint.setPathEffect(new DashPathEffect(new float[]{this.failurePathLength, this.failurePathLength}, this.phase * this.failurePathLength));
            canvas.drawPath(this.crossPathFirst, this.paint);
            canvas.drawPath(this.crossPathSecond, this.paint);
            this.paint.setPathEffect(null);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.icon.getIntrinsicHeight();
    }
}
