/*
 * Shared base activity that loads the player's scores and settings, sets up sounds and ads, and
 * grants coins when a rewarded video finishes. onCreate must run first: it creates the toast
 * helper and sound pool and loads the stored scores and preferences that the getters and setters
 * rely on. Scores and preferences are each serialized to a string and kept in the "sp_main" shared
 * preferences. The scores object and the video-ad listener are static, so every activity in the
 * process shares them, and a save from one activity overwrites the stored value for all of them.
 */
package com.melvatec.djsde.splashactivity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.melvatec.djsde.splashactivity.soundeffect.SoundPoolAPI;
import com.melvatec.djsde.splashactivity.storedvalues.Preferences;
import com.melvatec.djsde.splashactivity.storedvalues.UserScores;
import com.melvatec.djsde.splashactivity.utils.AdRewardedHandler;
import com.melvatec.djsde.splashactivity.utils.CustomToast;

import java.io.IOException;

@SuppressLint({"Registered", "ShowToast"})
public class BaseActivity extends AppCompatActivity implements AdRewardedHandler.RewardedAdListener {

    Preferences preferences = null;
    // Static, so the last activity to call loadUserInfo replaces the object that every other
    // activity reads and writes.
    static UserScores userScores;
    public SoundPoolAPI soundPoolAPI;
    public static boolean showads;
    CustomToast customToast;
    public InterstitialAd mInterstitialAd;
    float soundPitch = 1.0f;
    private String tag = "BaseActivity";
    boolean showPolicyPopup = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        customToast = CustomToast.getInstance();
        customToast.init(getApplicationContext());

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (soundPoolAPI == null)
            soundPoolAPI = new SoundPoolAPI();

        loadUserInfo();
        loadPreferences();

        // If the "ads_purchased" key has never been written, the default of true is used.
        showads=getSharedPreferences("sp_main", MODE_PRIVATE).getBoolean("ads_purchased",true);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        AdRewardedHandler.getInstance().setAdHandlerListener(this);
        // A rewarded ad is requested only when none is loaded, so recreating an activity does not
        // request another one. The handler is initialised with the application context first.
        if (!AdRewardedHandler.getInstance().isAdLoaded()) {
            AdRewardedHandler.getInstance().initializeRewardedHandler(getApplicationContext());
        }
        addSounds();
        // Create the InterstitialAd and set the adUnitId.
        if (mInterstitialAd == null) {
            // Created only while this instance has no interstitial yet, and one ad request is sent
            // as soon as it is created.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

    }

    public void showCustomToast(final String message) {
        customToast.show(message);
    }

    void refreshPageView() {
        // The listener is static and may be unset, so the refresh is skipped when nothing has
        // registered.
        if (onVideoAdListener != null)
            onVideoAdListener.refreshPageView();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public void showRewardedAds() {
        AdRewardedHandler.getInstance().showRewardedAd(this);
    }

    public static void loadRewardedVideoAd() {

    }


    public static OnVideoAdListener onVideoAdListener;

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        showCustomToast("Congrats! 25 Coins added.");
        // Adds the reward constant to the current balance and persists it through setUserCoins.
        // For example, 100 coins plus a 25-coin constant gives 125. The page is refreshed only
        // after the save.
        setUserCoins(getUserCoins() + CONSTANTS.REWARDED_VIDEO_COINS);
        refreshPageView();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoCompleted() {
        loadRewardedVideoAd();
    }


    private void loadUserInfo() {

        System.out.println("load preference called");
        SharedPreferences sharedPref = this.getSharedPreferences("sp_main", MODE_PRIVATE);
        // Makes sure a scores object exists. If serializing or deserializing throws IOException,
        // the assignment below is skipped and this object, or the one already loaded, is kept.
        if (userScores==null)
        userScores=new UserScores();

        try {
            // When nothing is stored yet, the default is a serialized new UserScores, so
            // first-time users get a fresh object.
            userScores = (UserScores) ObjectSerializer.deserialize(sharedPref.getString("user_info_score", ObjectSerializer.serialize(new UserScores())));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public int getUnlockedLevel() {
        return userScores.maxLevelUnlocked;
    }

    public void setUnlockedLevel(int unlockedLevel) {
        // Never move backwards and never go past the last level (250)
        int levelToSet= Math.min(CONSTANTS.MAX_LEVEL_POSSIBLE, Math.max(unlockedLevel, userScores.maxLevelUnlocked));
        userScores.maxLevelUnlocked = levelToSet;
        saveUserScores();
    }

    public void setUserCoins(int coins) {
        userScores.coins = coins;
        saveUserScores();
    }

    public int getUserCoins() {
        return userScores.coins;
    }


    public void setSoundPreference(boolean soundBool) {
        // Requires preferences to be loaded already, which onCreate does; unlike the getter, this
        // method does not load them first.
        preferences.soundBool = soundBool;
        savePreferences();
    }

    public boolean getSoundPreference() {
        if (preferences == null)
            loadPreferences();
        return preferences.soundBool;
    }

    public void saveUserScores() {

        System.out.println("save UserScore called" + userScores.maxLevelUnlocked);

        SharedPreferences.Editor editor = this.getSharedPreferences("sp_main", MODE_PRIVATE).edit();
        // If serialization fails, nothing is put into the editor, so apply leaves the previously
        // stored scores unchanged.
        try {
            editor.putString("user_info_score", ObjectSerializer.serialize(userScores));
            Log.i("max level unlocked", "" + userScores.maxLevelUnlocked);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // apply writes asynchronously and reports no failure to the caller.
        editor.apply();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity's sound pool; playing a sound after this point depends on
        // SoundPoolAPI's behaviour once closed.
        soundPoolAPI.close();
    }

    @Override
    protected void onResume() {
        // The ad handler is resumed before the framework's onResume, and in onPause it is paused
        // before super.onPause.
        AdRewardedHandler.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        AdRewardedHandler.getInstance().onPause();
        super.onPause();
    }

    public void playSoundEffect(String soundName) {
         // Unlike the play helpers below, this call is not wrapped in try/catch, so any exception
         // reaches the caller.
         this.soundPoolAPI.playSound(soundName, this, soundPitch);
    }

    public void savePreferences() {

        System.out.println("save preferences called" + preferences.musicBool);
        System.out.println();
        SharedPreferences.Editor editor = this.getSharedPreferences("sp_main", MODE_PRIVATE).edit();
        try {
            editor.putString("shared_prefs_ref", ObjectSerializer.serialize(preferences));
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.apply();

    }

    public void loadPreferences() {
        System.out.println("load preference called");
        SharedPreferences sharedPref = this.getSharedPreferences("sp_main", MODE_PRIVATE);
        try {
            preferences = (Preferences) ObjectSerializer.deserialize(sharedPref.getString("shared_prefs_ref", ObjectSerializer.serialize(new Preferences())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only this fallback calls init; an object deserialized from the stored or default string
        // is used as it was serialized.
        if (preferences == null) {
            Log.i("lpreferencesBaseDrawer", "preferences is null new preference is created");
            preferences = new Preferences();
            preferences.init();
        }
        Log.i("lpreferencesBaseDrawer", "" + preferences.musicBool);


    }

    public void addSounds()
    {
        // Registration is skipped only when more than four names are already held.
        if (soundPoolAPI.soundNames.size()>4)
            return;
        soundPoolAPI.addSound("tap_sound",BaseActivity.this);
        soundPoolAPI.addSound("select_sound",BaseActivity.this);
        soundPoolAPI.addSound("word_populate_sound",BaseActivity.this);
        soundPoolAPI.addSound("level_complete",BaseActivity.this);
    }

    public void playLevelCompleteSound() {
        try {
            // Exceptions from playback are printed and swallowed, so a missing or failed sound
            // never interrupts the caller.
            soundPoolAPI.playSound("level_complete",BaseActivity.this, soundPitch);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void playTapSound() {

        try {
       // Plays the sound registered as "select_sound" at the shared pitch.
       soundPoolAPI.playSound("select_sound",BaseActivity.this, soundPitch);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void playSelectSound(float selectAudioPitch) {

        try {
        // Plays the sound registered as "tap_sound", at the pitch the caller passes in rather than
        // the shared soundPitch.
        soundPoolAPI.playSound("tap_sound",BaseActivity.this, selectAudioPitch);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void playWordPopulateSound() {

        try {
        soundPoolAPI.playSound("word_populate_sound",BaseActivity.this, soundPitch);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
