package com.melvatec.djsde.splashactivity.utils;

import android.content.Context;

/**
 * Converts between dp and pixels with the display's density.
 */
public class CommonUtils {

    public static float dpToPx(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float pxToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
