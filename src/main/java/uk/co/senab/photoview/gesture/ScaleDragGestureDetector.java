/*
 * Adds pinch zoom to the multi-pointer drag detector. Each event goes first to a platform
 * ScaleGestureDetector, which forwards usable scale factors and focus points to the same listener,
 * and then to the drag logic. isScaling reports whether a pinch is in progress, so callers can
 * tell the two gestures apart.
 */
package uk.co.senab.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
public class ScaleDragGestureDetector extends MultiPointerGestureDetector {

    protected final ScaleGestureDetector scaleDetector;

    public ScaleDragGestureDetector(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Factors that are NaN or infinite are not passed on; returning false leaves the
                // event unhandled for ScaleGestureDetector.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Every pinch is accepted as soon as it begins.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Do Nothing
            }
        });
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Scale detection runs before the drag logic for each event, and the drag logic's result
        // is returned.
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
