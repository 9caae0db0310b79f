package uk.co.senab.photoview.gesture;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setListener(OnGestureListener listener);

}
