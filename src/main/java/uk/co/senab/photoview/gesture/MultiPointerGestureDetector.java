/*
 * Extends the drag detector to follow one chosen pointer among several. It tracks the active
 * pointer id through down, up, cancel and pointer-up events, converts it to an index for the
 * current event, and then runs the parent's drag logic, whose getActiveX and getActiveY read that
 * index. When the active pointer lifts while others stay down, it switches to another pointer and
 * resets the last point, so the jump is not reported as a drag.
 */
package uk.co.senab.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import uk.co.senab.photoview.Compat;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiPointerGestureDetector extends DragGestureDetector {

    /**
     * Marks that no pointer is tracked; the index lookup then uses pointer id 0.
     */
    private static final int INVALID_POINTER_ID = -1;

    private int activePointerId = INVALID_POINTER_ID;
    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Masking strips the pointer index bits, so ACTION_POINTER_UP matches whichever pointer
        // lifted.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = Compat.getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
        }

        activePointerIndex = ev
                .findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);

        // activePointerIndex must be set before this call, because the parent reads coordinates
        // through getActiveX and getActiveY.
        return super.onTouchEvent(ev);
    }

    @Override
    float getActiveX(MotionEvent ev) {
        try {
            // If reading the indexed pointer throws for any reason, the coordinate of the first
            // pointer is used instead.
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }
}
