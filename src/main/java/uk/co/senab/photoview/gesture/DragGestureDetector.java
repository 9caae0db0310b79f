/*
 * Turns a stream of single-pointer touch events into drag and fling callbacks on an
 * OnGestureListener. ACTION_DOWN records the start point and obtains a VelocityTracker;
 * ACTION_MOVE tests the distance from the last point against the touch slop and, once past it,
 * reports each delta and moves the last point forward; ACTION_UP measures velocity, reports a
 * fling if it is fast enough, and recycles the tracker, as ACTION_CANCEL also does. setListener
 * must be called before any drag, because onDrag and onFling are called without a null check.
 * Subclasses choose which pointer is read by overriding getActiveX and getActiveY.
 */
package uk.co.senab.photoview.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import uk.co.senab.photoview.log.LogManager;

public class DragGestureDetector implements GestureDetector {

    /**
     * Distance in scaled pixels that the pointer must travel from the down point before a drag
     * starts; read once from ViewConfiguration.
     */
    final float touchSlop;
    /**
     * Speed in pixels per second that the faster axis must reach at ACTION_UP for a fling to be
     * reported.
     */
    final float minFlingVelocity;

    protected OnGestureListener listener;

    /**
     * Point the next drag delta is measured from; subclasses reset it when the tracked pointer
     * changes.
     */
    float lastX;
    float lastY;

    private VelocityTracker velocityTracker;

    /**
     * Cleared on every ACTION_DOWN; once set it stays true until the next down, so the slop test
     * runs only at the start of a gesture.
     */
    private boolean dragging;

    public DragGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void setListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The action is compared unmasked, so events that carry pointer index bits match no case
        // and only return true.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                } else {
                    LogManager.getLogger().info("CupcakeGestureDetector", "Velocity tracker is null");
                }

                lastX = getActiveX(ev);
                lastY = getActiveY(ev);
                dragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastX, dy = y - lastY;

                // lastX and lastY do not move until dragging starts, so the slop test measures
                // from the down point; with a slop of 8, dx 6 and dy 6 give about 8.49 and start
                // the drag, while 5 and 5 give about 7.07 and do not.
                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    // The first delta reported includes the whole distance travelled through the
                    // slop, because lastX still holds the down point.
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    // Only moves made after the drag starts are added to the tracker, along with
                    // the down event.
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    if (null != velocityTracker) {
                        lastX = getActiveX(ev);
                        lastY = getActiveY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        // If the velocity is greater than minVelocity, perform
                        // a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // Velocity is negated before it is passed on; for example vX 1200 and
                            // vY -50 pass the max-axis test against a threshold below 1200, and
                            // the listener receives -1200 and 50.
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    // The tracker is released after every up, so the next ACTION_DOWN always
                    // obtains a fresh one.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }

        // Every event is reported as consumed, whatever its action.
        return true;
    }

    /**
     * Reads the first pointer; MultiPointerGestureDetector overrides this to read the tracked
     * pointer.
     */
    float getActiveX(MotionEvent ev) {
        return ev.getX();
    }

    float getActiveY(MotionEvent ev) {
        return ev.getY();
    }
}
