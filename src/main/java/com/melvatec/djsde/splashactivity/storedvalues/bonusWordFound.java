/*
 * Serializable wrapper around a package-visible list of word strings that starts empty.
 */
package com.melvatec.djsde.splashactivity.storedvalues;

import java.io.Serializable;
import java.util.ArrayList;

public class bonusWordFound implements Serializable{
    ArrayList<String> words = new ArrayList<String>();

    public bonusWordFound(){
    }
}
