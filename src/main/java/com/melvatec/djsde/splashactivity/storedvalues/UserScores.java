/*
 * Serializable progress record that starts with level 1 unlocked and 500 coins.
 */
package com.melvatec.djsde.splashactivity.storedvalues;

import java.io.Serializable;

public class UserScores implements Serializable {

    public int maxLevelUnlocked = 1;
    public int coins = 500;

    public UserScores(){
    }
}
