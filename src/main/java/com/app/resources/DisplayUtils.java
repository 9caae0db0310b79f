package com.app.resources;

import android.content.Context;

public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest, for example 3 dp at density 1.5 gives 5.
        return (int) (0.5F + dp * density);
    }

    // Returns the smaller value raised to zero, unless that is not below the larger value.
    public static float clamp(float first, float second) {
        float min = Math.min(first, second);
        float max = Math.max(first, second);
        if (0.0F > min) {
            min = 0.0F;
        }
        return !(min < max) ? max : min;
    }

}
