package com.sensetime.stlivenesslibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sensetime.stlivenesslibrary.LivenessDetector.DetectStatus;
import com.sensetime.stlivenesslibrary.LivenessDetector.Motion;

@RunWith(RobolectricTestRunner.class)
public class LivenessDetectorTest {
    private static final int W = 64;
    private static final int H = 48;

    /** An NV21 frame whose luma is all the given level. */
    private static byte[] frame(int luma) {
        byte[] nv21 = new byte[W * H * 3 / 2];
        Arrays.fill(nv21, 0, W * H, (byte) luma);
        return nv21;
    }

    @Test
    public void motionsPassOneAfterAnotherAndTheirFramesAreKept() throws Exception {
        LivenessDetector detector = new LivenessDetector(RuntimeEnvironment.getApplication());
        assertTrue(detector.createHandle());
        detector.setMotions(new Motion[] {Motion.BLINK, Motion.MOUTH});

        assertEquals(DetectStatus.TRACKING_MISSED, detector.detect(frame(0), W, H, 270, 60));
        assertEquals(DetectStatus.DETECTING, detector.detect(frame(100), W, H, 270, 60));
        assertEquals(DetectStatus.PASSED, detector.detect(frame(140), W, H, 270, 60));
        assertEquals(DetectStatus.DETECTING, detector.detect(frame(142), W, H, 270, 60));
        assertEquals(DetectStatus.PASSED, detector.detect(frame(100), W, H, 270, 60));

        LivenessBridge.cv_finance_t face = LivenessDetector.lastResult[0];
        assertEquals(W / 4, face.rect.left);
        assertEquals(H * 3 / 4, face.rect.bottom);
        LivenessBridge.CvFinanceFrame[] frames = detector.getFrames();
        assertEquals(2, frames.length);
        assertEquals(Motion.MOUTH.getValue(), frames[1].motion);
        assertEquals(W * H, frames[1].getImageData().length);
        assertArrayEquals(new byte[] {0, 1}, detector.getResultBytes());
        detector.destroyHandle();
    }
}
