package uk.co.senab.photoview.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScaleDragGestureDetectorTest {
    private final List<float[]> drags = new ArrayList<>();

    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void dragsPastTheSlopAndFollowsTheRemainingPointer() {
        GestureDetector detector = new ScaleDragGestureDetector(RuntimeEnvironment.getApplication());
        detector.setListener(new OnGestureListener() {
            @Override
            public void onDrag(float dx, float dy) {
                drags.add(new float[] {dx, dy});
            }

            @Override
            public void onFling(float startX, float startY, float velocityX, float velocityY) {
            }

            @Override
            public void onScale(float scaleFactor, float focusX, float focusY) {
            }
        });

        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 11, 10));
        assertFalse(detector.isDragging());
        assertTrue(drags.isEmpty());
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 110, 50));
        assertTrue(detector.isDragging());
        assertEquals(100f, drags.get(0)[0], 0.01f);
        assertEquals(40f, drags.get(0)[1], 0.01f);

        // a second finger comes and the first one lifts: the drag goes on from the second
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 110;
        coords[0].y = 50;
        coords[1].x = 300;
        coords[1].y = 300;
        int pointerUp = MotionEvent.ACTION_POINTER_UP; // pointer index 0 goes up
        detector.onTouchEvent(MotionEvent.obtain(0, 0, pointerUp, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        drags.clear();
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 320, 300));
        assertEquals(20f, drags.get(0)[0], 0.01f);
        assertFalse(detector.isScaling());
    }
}
