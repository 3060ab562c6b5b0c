/*
 * Serializable holder for two on/off flags, music and sound, both starting true; init sets both
 * back to true and each toggle method flips one of them.
 */
package com.melvatec.djsde.splashactivity.storedvalues;

import java.io.Serializable;

public class Preferences implements Serializable {
    public boolean musicBool = true;
    public boolean soundBool = true;

    public void init() {
        musicBool = true;
        soundBool = true;
    }

    public void toggleMusicBool() {
        musicBool = !musicBool;
    }

    public void toggleSoundBool() {
        soundBool = !soundBool;
    }
}
