/*
 * Singleton Comparator that casts both arguments to Camera.Size and delegates ordering to
 * PreviewView.compareSizes; any other argument type throws ClassCastException.
 */
package com.jalnovia.cm10085.views;

import android.hardware.Camera;

import java.util.Comparator;

final class SizeComparator implements Comparator {
    private static final SizeComparator INSTANCE = new SizeComparator();

    private SizeComparator() {}

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object first, Object second) {
        return PreviewView.compareSizes((Camera.Size)first, (Camera.Size)second);
    }
}
