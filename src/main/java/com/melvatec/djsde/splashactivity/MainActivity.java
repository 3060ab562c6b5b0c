/*
 * Runs one puzzle level on screen. onCreate picks the level from the launching intent or from the
 * puzzle saved in the "sp_main" preferences, then builds a layered view of background, dim
 * overlay, PageView and a delayed weather effect, and restores which bonus words were already
 * found. PageView calls back through PageViewInterface for sounds, coin refreshes, the
 * rewarded-video popup and level completion. Puzzle state and bonus flags are written back to
 * preferences on pause and when instance state is saved, under the keys that onCreate and
 * loadPreviousBonusword read. Completing a level unlocks the next one, may award coins, and after
 * four seconds either relaunches this activity for the next level or leaves.
 */
package com.melvatec.djsde.splashactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.evletra.weather.PrecipType;
import com.github.evletra.weather.WeatherView;
import com.google.android.gms.ads.AdListener;
import com.melvatec.djsde.splashactivity.utils.AdRewardedHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends BaseDrawerActivity implements PageViewInterface {

    PageView pageView;
    /**
     * Display width and height in pixels, read once in onCreate.
     */
    double width, height;
    private Puzzle currentPuzzle;
    /**
     * Static, so the flag outlives this instance; onRestart consumes it by showing the video popup
     * and then clearing it.
     */
    static boolean shoppinActivityCalled = false;
    /**
     * Static; cleared both in onRestart and when the ad activity's result arrives in
     * onActivityResult.
     */
    static boolean adActivityCalled = false;
    AssetManager assetManager;
    SharedPreferences prefs;
    AlertDialog.Builder alertDialog;
    Dialog dialog;
    /**
     * One dialog reused for every video popup; showVideoPopup sets its content again each time it
     * opens.
     */
    Dialog popupDialog;
    Grid grid;
    /**
     * Level this activity plays. It also forms the preference key for the bonus flags, so it must
     * be settled before loadPreviousBonusword or saveBonusOfLevel run. It stays 1 when the intent
     * brings no level and no saved puzzle has a higher one.
     */
    int lvl = 1;
    WeatherView weatherView;
    RelativeLayout mRlGameLayout;

    @Override


    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content view is set, so it comes
        // ahead of super.onCreate and the layout code.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
        grid = new Grid();
        assetManager = getAssets();

        boolean came = false;
        Intent i = getIntent();

        // showLevelCompleteDialog sets this marker together with the next level. Without it, the
        // saved puzzle is restored instead.
        if (i.getIntExtra("moved-to-next-level", CONSTANTS.MOVE_TO_NEXT_LEVEL_INT_FALSE) == CONSTANTS.MOVE_TO_NEXT_LEVEL_INT_TRUE)
            came = true;
        Log.i("mainactivity", came + "");

        if (came) {
            lvl = i.getIntExtra("next-level-value", 1);

        }

        final boolean finalCame = came;

        // onCreate already runs on the UI thread, so runOnUiThread executes this block at once
        // rather than queuing it. That is why currentPuzzle and prefs are already set when
        // PageView is built below.
        MainActivity.this.runOnUiThread(() -> {
            currentPuzzle = new Puzzle();
            Log.i("level passed ", lvl + "");

            prefs = getSharedPreferences("sp_main", MODE_PRIVATE);
            if (!finalCame) {
                try {
                    // The default is a serialized new Puzzle, so a first launch with nothing saved
                    // still yields a Puzzle object rather than failing.
                    currentPuzzle = (Puzzle) ObjectSerializer
                            .deserialize(prefs.getString("current_puzzle_name", ObjectSerializer.serialize(new Puzzle())));
                    // A restored level keeps its own bonus key and level checks.
                    lvl = Math.max(lvl, currentPuzzle.getLEVEL());
                    loadPreviousBonusword();
                    Log.i("puzzle info retrieved", "succesfully");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                // a fresh puzzle is loaded unless a valid saved level is present
                boolean isInc = true;
                try {
                    Log.i("here ", "imortant " + currentPuzzle.getLEVEL() + " required" + lvl);
                    // A level of 0 or less keeps isInc true and loads the level from assets. A
                    // positive level keeps the puzzle already held. If getLEVEL throws, isInc also
                    // stays true.
                    if (currentPuzzle.getLEVEL() <= 0) {
                        Log.i("p.get level no error", "imortant ");
                    } else {
                        isInc = false;
                    }
                } catch (Exception e) {
                    Log.i("p.get level error", e.toString());
                }

                if (isInc) {
                    try {
                        try {
                            Log.i("important ", "file was opened");
                            // Loads level lvl from the assets, then saves it and its bonus flags
                            // at once, so a later launch restores it instead of loading it again.
                            currentPuzzle = new Puzzle(assetManager, lvl);
                            loadPreviousBonusword();

                            savePuzzleState();
                            saveBonusOfLevel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        popupDialog = new Dialog(MainActivity.this);

        // Depends on currentPuzzle and assetManager, both filled above.
        pageView = new PageView(MainActivity.this, currentPuzzle, MainActivity.this, assetManager);

        Bitmap bitmap = null;
        try {
            // The background advances every BG_CHANGE_STEP levels and wraps over BACKGROUND_IMAGES
            // files, counted from 1. For instance, with a step of 5 and 4 images, level 12 gives
            // 12 / 5 = 2, then 2 % 4 = 2, plus 1, so bg_3. An exception here falls back to bg_3.
            bitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("bg_" + (currentPuzzle.getLEVEL() / CONSTANTS.BG_CHANGE_STEP % CONSTANTS.BACKGROUND_IMAGES + 1), "drawable",
                    getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_3);
        }
        ImageView bg = new ImageView(this);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bg.setLayoutParams(layoutParams);
        bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bg.setClickable(false);
        bg.setFocusable(false);
        bg.setLongClickable(false);
        bg.setImageBitmap(bitmap);

        View bgOverlay = new View(this);
        // A translucent black layer, added between the background and PageView, dims the image
        // under the board.
        bgOverlay.setBackgroundColor(Color.parseColor("#30000000"));

        //as we only want to add weatherview after some time, we will use a dummy relative layout and set it as content view of the activity.
        mRlGameLayout = new RelativeLayout(this);
        mRlGameLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        weatherView = new WeatherView(this, null);
        weatherView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // 0, 1 and 2 map to rain, snow and clear, each with equal chance.
        int precipType = new Random().nextInt(3);
        weatherView.setWeatherData(precipType == 0 ? PrecipType.RAIN : (precipType == 1 ? PrecipType.SNOW : PrecipType.CLEAR));
        weatherView.setAngle(-5);
        weatherView.setEmissionRate(20f);

        //add bg and bgoverlay, pageview to the dummy layout
        mRlGameLayout.addView(bg);
        // Children are drawn in the order they are added, so PageView sits above the overlay and
        // the background.
        mRlGameLayout.addView(bgOverlay);
        mRlGameLayout.addView(pageView);

        //set the dummy layout as content view of activity
        setGameContentView(mRlGameLayout);


        //a handler to add weatherview after 3 secs
        Handler handler = new Handler(Looper.getMainLooper());
        // Added last, the weather view is drawn above PageView once the three seconds have passed.
        handler.postDelayed(() -> {
            mRlGameLayout.addView(weatherView);
        }, 3000);

        loadInterstitialAd();
        loadPreviousBonusword();
    }

    private void loadInterstitialAd() {
        // No interstitial is set up for a puzzle whose level is 0 or less.
        if (currentPuzzle.getLEVEL() <= 0)
            return;
        // Only levels with a remainder of 1 when divided by 3 (1, 4, 7, …) get an interstitial,
        // and only while showads is on. The listener shows the ad as soon as it finishes loading.
        if (showads && currentPuzzle.getLEVEL() % 3 == 1) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    mInterstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdClicked() {
                }
            });
        }
    }

    private void loadPreviousBonusword() {
        try {
            // Reads the prefs field, so it must run after onCreate assigns it. Flags are stored
            // per level under "bonus_puzzle_files_" plus lvl. The default is a serialized empty
            // list, so a level that was never saved reads back with size 0.
            currentPuzzle.bonusFound = (ArrayList<Boolean>) ObjectSerializer
                    .deserialize(prefs.getString("bonus_puzzle_files_" + lvl, ObjectSerializer.serialize(new ArrayList<Boolean>())));
            Log.i("bonus info retrieved", "succesfully" + currentPuzzle.bonusFound.size());
            // A stored list whose size differs from the puzzle's bonus-word count is replaced by
            // one false per word. For example, a never-saved level with 3 bonus words becomes
            // [false, false, false].
            if (currentPuzzle.bonusFound.size() != currentPuzzle.getBonusWords().size()) {
                currentPuzzle.bonusFound = new ArrayList<>();
                for (int i = 0; i < currentPuzzle.getBonusWords().size(); i++) {
                    currentPuzzle.bonusFound.add(false);
                }
            } else {
                Log.i("bonus info", "successfully same size " + currentPuzzle.bonusFound.size());
                for (int i = 0; i < currentPuzzle.getBonusWords().size(); i++) {
                    System.out.println(currentPuzzle.bonusFound.get(i));
                }
            }
            Log.i("bonus info retrieved", "successfully" + currentPuzzle.bonusFound.size());
        } catch (IOException e) {

            Log.i("bonus info ", "was not there successfully");
            e.printStackTrace();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Both saves run here and again in onPause, so puzzle and bonus flags are stored on either
        // path.
        savePuzzleState();
        saveBonusOfLevel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any level-complete dialog still open before the state is saved.
        if (dialog != null)
            dialog.dismiss();

        savePuzzleState();
        saveBonusOfLevel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("onresult", "enterd");
        switch (requestCode) {
            case CONSTANTS.AD_ACTIVITY_REQUEST:
                Log.i("onresult", "");
                // Hiding and showing the layout, then invalidating it, makes both the layout and
                // PageView redraw after returning from the ad screen.
                fullLayout.setVisibility(View.GONE);
                fullLayout.setVisibility(View.VISIBLE);
                fullLayout.invalidate();
                pageView.invalidate();
                adActivityCalled = false;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero animation ids turn off the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (shoppinActivityCalled) {
            showVideoPopup("MainActivity");
            shoppinActivityCalled = false;
        }
        if (adActivityCalled) {
            try {
                Log.i("before", " this ");
                fullLayout.invalidate();

                Log.i("after", " this ");
            } catch (Exception e) {
                e.printStackTrace();
            }
            adActivityCalled = false;
        }

    }

    /*
    * Saves a copy of puzzle for restoring when activity restarts.*/

    @SuppressLint("ApplySharedPref")
    public void savePuzzleState() {
        Log.i("savePuzzleState", "called");

        // Uses the same "sp_main" file and "current_puzzle_name" key that onCreate restores from.
        SharedPreferences prefs = getSharedPreferences("sp_main", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        try {
            editor.putString("current_puzzle_name", ObjectSerializer.serialize(currentPuzzle));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // commit writes synchronously, unlike apply, so the state is stored before the method
        // returns. This is why the lint warning is suppressed.
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public void saveBonusOfLevel() {
        Log.i("savePuzzleState", "called");

        SharedPreferences prefs = getSharedPreferences("sp_main", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            // Keyed by lvl, matching the key that loadPreviousBonusword reads for the same level.
            editor.putString("bonus_puzzle_files_" + (lvl), ObjectSerializer.serialize(currentPuzzle.bonusFound));
        } catch (IOException e) {
            e.printStackTrace();
        }

        editor.commit();
    }

    @Override
    public void refreshCoins(String text) {
        updateTotalCoins(text);
    }


    /*
    * Called when level is complete. Shows a dialog with a congrats message and advances to next level. */
    @Override
    public void showLevelCompleteDialog(Puzzle p) {
        // Stops new particles from being emitted while the dialog shows.
        weatherView.setEmissionRate(0f);

        //creating alertdialog
        alertDialog = new AlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(this);

        View dialogView = inflater.inflate(R.layout.activity_level_complete_popup, null);
        TextView mTVLevelComplete = dialogView.findViewById(R.id.tv_level_complete);

        mTVLevelComplete.setText("Level " + p.getLEVEL() + " Complete!");

        alertDialog.setView(dialogView).setCancelable(false);

        dialog = alertDialog.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

        // Coins are given only on a first completion of a level that is not the maximum. With
        // unlocked level 5, finishing level 5 gives 5 > 4 and awards coins; replaying level 3
        // gives 3 > 4, which is false, so nothing is awarded.
        if (currentPuzzle.getLEVEL() > getUnlockedLevel() - 1 && lvl != CONSTANTS.MAX_LEVEL_POSSIBLE) {
            showCustomToast("You've received +25 coins!!!");
            setUserCoins(getUserCoins() + CONSTANTS.LEVEL_COMPLETE_COINS);
        }

        // Unlocks the level after the one just finished.
        setUnlockedLevel(currentPuzzle.getLEVEL() + 1);
        playLevelCompleteFromPageView();

        // Finishing MAX_LEVEL_POSSIBLE shows a closing toast and backs out after 4 seconds. Any
        // lower level relaunches this activity after 4 seconds.
        if (lvl + 1 > CONSTANTS.MAX_LEVEL_POSSIBLE) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                showCustomToast("Hey! Congrats for reaching this far.\nStay tuned for more challenging levels");
                onBackPressed();
            }, 4000);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (dialog != null)
                    dialog.dismiss();
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                // Capped at MAX_LEVEL_POSSIBLE. The new instance reads these extras in onCreate,
                // and CLEAR_TOP removes activities stacked above an existing instance.
                int nextLevel = Math.min(p.getLEVEL() + 1, CONSTANTS.MAX_LEVEL_POSSIBLE);
                intent.putExtra("moved-to-next-level", CONSTANTS.MOVE_TO_NEXT_LEVEL_INT_TRUE);
                intent.putExtra("next-level-value", nextLevel);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.transition.slide_from_right, R.transition.slide_to_left);
            }, 4000);
        }
    }

    /*
    * Called by pageView to play the tap sound. */
    @Override
    public void playTapFromPageView() {
        try {
            playTapSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * Called by pageView to play sound when level has been completed. */
    @Override
    public void playLevelCompleteFromPageView() {
        try {
            playLevelCompleteSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playWordPopulateFromPageView() {
        try {
            playWordPopulateSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * Shows a popup with option letting users watch a rewarded video.*/
    @Override
    public void showVideoPopup(String cameFromActivity) {

        popupDialog.setContentView(R.layout.activity_video_popup);

        TextView skipButton = popupDialog.findViewById(R.id.skipButton);
        Button showVideoButton = popupDialog.findViewById(R.id.button2);

        // A connection is checked before the rewarded ad is shown. The popup closes in both
        // branches.
        showVideoButton.setOnClickListener(v -> {
            playTapFromPageView();
            if (isNetworkAvailable(this)) {
                closeVideoPopup();
                AdRewardedHandler.getInstance().showRewardedAd(MainActivity.this);
                // Stores a callback in onVideoAdListener that redraws PageView, so a reward can
                // show up on the board.
                onVideoAdListener = () -> {
                    pageView.invalidate();
                };
            } else {
                showCustomToast("Please check your internet connection.");
                closeVideoPopup();
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playTapFromPageView();
                closeVideoPopup();
            }
        });

        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupDialog.show();
    }

    /*
    * dismisses popup*/
    @Override
    public void closeVideoPopup() {
        popupDialog.dismiss();
    }

    public boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // A null active network counts as offline.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
