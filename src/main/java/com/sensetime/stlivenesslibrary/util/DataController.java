package com.sensetime.stlivenesslibrary.util;

import android.os.Environment;

import com.sensetime.stlivenesslibrary.LivenessDetector;

/**
 * This class provide method to convert user input from string to object which used internal.
 *
 */
public class DataController {
    /**
     * Liveness directory on external storage
     */
    public final static String livenessDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/liveness/";

    /**
     * Split a string on whitespace
     * @param words to be split
     * @return the split words
     */
    public static String[] splitWords(String words) {
        // Leading whitespace yields an empty first element, and an empty input yields a single
        // empty string.
        return words.split("\\s+");
    }

    /**
     * Parse input string and extract motions
     * @param words motions pattern
     * @return motion sequence
     */
    public static LivenessDetector.Motion[] parseMotions(String words) {
        // The result has one slot per token, in input order. Matching ignores case, and an
        // unrecognised token leaves null at its position.
        String[] strings = words.split("\\s+");
        LivenessDetector.Motion[] motions = new LivenessDetector.Motion[strings.length];

        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equalsIgnoreCase("BLINK")) {
                motions[i] = LivenessDetector.Motion.BLINK;
            } else if (strings[i].equalsIgnoreCase("NOD")) {
                motions[i] = LivenessDetector.Motion.NOD;
            } else if (strings[i].equalsIgnoreCase("MOUTH")) {
                motions[i] = LivenessDetector.Motion.MOUTH;
            } else if (strings[i].equalsIgnoreCase("YAW")) {
                motions[i] = LivenessDetector.Motion.YAW;
            }
        }

        return motions;
    }
}
