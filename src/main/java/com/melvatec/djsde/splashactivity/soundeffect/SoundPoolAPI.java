/*
 * Plays short sound effects through one SoundPool and loads each raw resource by name the first
 * time it is needed. addSound turns a name into a raw resource id, loads it, and stores the name
 * and the returned sample id at the same index in two parallel lists. playSound checks the
 * activity's sound preference, loads the sound if it is missing, then looks up its index and plays
 * that sample. pause, resume and close pass straight through to the pool.
 */
package com.melvatec.djsde.splashactivity.soundeffect;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import com.melvatec.djsde.splashactivity.BaseActivity;

import java.util.ArrayList;

public class SoundPoolAPI {

    SoundPool sp;
    public ArrayList<String> soundNames = new ArrayList<>();
    /**
     * Kept index-aligned with soundNames: the sample id at index i belongs to the name at index i.
     */
    private ArrayList<Integer> soundIds = new ArrayList<>();

    public SoundPoolAPI() {
        // API 21 and later build the pool with game and sonification audio attributes, and older
        // devices use the stream-based constructor on the music stream; both allow 10 streams at
        // once.
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes aa = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            sp = new SoundPool.Builder().setMaxStreams(10).setAudioAttributes(aa).build();
        } else {
            sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }

        soundIds.clear();
        soundNames.clear();
    }

    public void addSound(String sound, Context context) {
        for (int i = 0; i < soundNames.size(); i++) {
            // A name already in the list returns early, so each sound is loaded only once.
            if (sound.equals(soundNames.get(i))) {
                return;
            }
        }

        int resId = context.getResources().getIdentifier(sound, "raw",
                context.getPackageName());

        try {
            soundIds.add(sp.load(context, resId, 1));
            // The name is added only after load returns, so a throwing load adds to neither list
            // and the two lists stay the same length.
            soundNames.add(sound);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playSound(String sound, Context context, float rate) {

        Log.i("Soundpoolapi", "play sound called");
        // The context must be a BaseActivity, because the cast throws for any other context.
        if (!((BaseActivity) context).getSoundPreference()) {
            Log.i("Soundpoolapi", "play sound no preference");
            return;
        }

        if(soundNames.indexOf(sound) == -1)
        {
            Log.i("Soundpoolapi", "sound was not added");
            addSound(sound, context);
        }

        for (int nsoundIndex = 0; nsoundIndex < soundNames.size(); nsoundIndex++) {
            if (sound.equals(soundNames.get(nsoundIndex))) {
                Log.i("Soundpoolapi", "sound was played");
                playSound(soundIds.get(nsoundIndex), rate);
                return;
            }
        }
    }

    private void playSound(int sound, float rate) {
        // Full left and right volume, priority 1, no loop (0), played at the given rate.
        sp.play(sound, 1, 1, 1, 0, rate);
    }

    public void close() {
        sp.release();
    }

    public void pause() {
        sp.autoPause();
    }

    public void resume() {
        sp.autoResume();
    }
}
