package com.melvatec.djsde.splashactivity;

public class Utility {

    /**
     * True when Integer.valueOf takes the text as a whole number.
     */
    public static boolean strIsNum(String str) {
        try {
            Integer.valueOf(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
