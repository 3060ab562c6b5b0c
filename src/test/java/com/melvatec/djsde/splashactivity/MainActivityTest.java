/*
 * Robolectric tests of the word game screen MainActivity, played through its PageView as a player
 * would. Tests swipe letters on the wheel and tap the hint, shuffle, dictionary and video circles
 * at the coordinates in CONSTANTS. Each test starts MusicService through GameHost and opens a
 * level. It then checks the Puzzle, coins, sp_main entries, dialogs, toasts, started intents,
 * music, sound pool playback and ads. The view is drawn to an off-screen canvas after each step so
 * the next assertion sees its update.
 */
package com.melvatec.djsde.splashactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.github.evletra.weather.WeatherView;
import com.google.android.gms.ads.AdView;
import com.melvatec.djsde.splashactivity.soundeffect.SoundPoolAPI;
import com.melvatec.djsde.splashactivity.storedvalues.Preferences;
import com.melvatec.djsde.splashactivity.storedvalues.UserScores;
import com.synnapps.carouselview.CarouselView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * One 1080x1920 bitmap-backed canvas is reused for every draw, giving the view a full-screen
     * surface to draw on.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
    private Context app;
    private MusicService music;
    private ActivityController<MainActivity> controller;
    private MainActivity game;
    private PageView page;
    private Puzzle puzzle;

    @Before
    public void setUp() {
        music = GameHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens the game as the level selector does; level 0 is a normal launch. */
    private void open(int level) {
        Intent intent = new Intent(app, MainActivity.class);
        // Level 0 sends no extras, so MainActivity takes its normal launch path and may restore
        // saved progress; any positive level asks for that level directly.
        if (level > 0) {
            intent.putExtra("moved-to-next-level", 1).putExtra("next-level-value", level);
        }
        // setup drives the activity through create, start and resume, so the page view and its
        // puzzle exist when the fields below are read.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        game = controller.get();
        page = game.pageView;
        // p is the Puzzle the view draws from; tests read its state through this same reference
        // after each touch.
        puzzle = page.p;
        page.draw(canvas);
    }

    private void touch(int action, float x, float y) {
        page.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        // Drawing after every event lets the effects of one touch show before the next event or
        // assertion.
        page.draw(canvas);
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Swipes the word's letters on the wheel, where Circles places them. */
    private void swipe(String word) {
        List<Character> letters = puzzle.getLetters();
        int n = letters.size();
        boolean[] used = new boolean[n];
        float x = 0, y = 0;
        for (int k = 0; k < word.length(); k++) {
            int i = 0;
            // Takes the first unused slot holding the needed letter, so a word with a repeated
            // letter uses two slots; every letter of the word must be on the wheel, or i runs past
            // n and the array access throws.
            while (used[i] || letters.get(i) != word.charAt(k)) {
                i++;
            }
            used[i] = true;
            // (360 / n) is integer division: for 7 letters the step is 51 degrees, so slot 2 sits
            // at 51 * 2 - 90 = 12 degrees, and slot 0 is always at -90, straight up on a screen
            // whose y grows downward.
            double angle = Math.toRadians((360 / n) * i - 90);
            // The point lies on the inner circle's radius around its centre, truncated to whole
            // pixels.
            x = (int) (CONSTANTS.innerCircleX + CONSTANTS.innerCircleRadius * Math.cos(angle));
            y = (int) (CONSTANTS.innerCircleY + CONSTANTS.innerCircleRadius * Math.sin(angle));
            // The first letter presses down and each later letter moves the finger, so one
            // continuous stroke links the letters in order.
            touch(k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        // Lifting at the last letter's point ends the stroke, and the word is checked at that
        // moment.
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void solve() {
        // Iterates over a copy so the loop is unaffected if finding words changes the puzzle's
        // list; swiping every listed word completes the level.
        for (String word : new ArrayList<>(puzzle.getWords())) {
            swipe(word);
        }
    }

    private int firstLevelWithBonusWords() {
        // No upper bound: the tests rely on some level in the assets having at least one bonus
        // word.
        for (int level = 1; ; level++) {
            if (!new Puzzle(app.getAssets(), level).getBonusWords().isEmpty()) {
                return level;
            }
        }
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with a custom TextView view is read from that view; otherwise Robolectric's
        // recorded toast text is used.
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private SharedPreferences spMain() {
        return app.getSharedPreferences("sp_main", Context.MODE_PRIVATE);
    }

    private Intent nextStarted() {
        return shadowOf(game).getNextStartedActivity();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock and runs tasks that fall due, so delayed effects such
        // as the flash reset or the next-level start happen only after this.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void gameScreenLoadsTheLevelAndDrawsItsLayers() {
        open(1);
        assertEquals(1, puzzle.getLEVEL());
        assertTrue(puzzle.getLetterLength() >= 3);
        assertFalse(puzzle.getWords().isEmpty());
        assertTrue(page.grid.stepXY > 0);
        ImageView background = (ImageView) game.mRlGameLayout.getChildAt(0);
        assertNotNull(background.getDrawable());
        // Right after opening there are three children, with the background image at 0 and the
        // page view at 2.
        assertSame(page, game.mRlGameLayout.getChildAt(2));
        assertEquals(3, game.mRlGameLayout.getChildCount());
        // After 3 seconds of looper time a WeatherView has been added as a fourth child.
        idle(3000);
        assertTrue(game.mRlGameLayout.getChildAt(3) instanceof WeatherView);
    }

    @Test
    public void swipedWordsRevealTilesWrongOnesFlashAndRepeatsDoNothing() {
        open(1);
        String word = puzzle.getWords().get(0);
        // A listed word becomes found and its tiles are revealed, with no wrong-word flash.
        swipe(word);
        assertTrue(puzzle.getWordFound(0));
        assertTrue(puzzle.isWordRevealed(0));
        assertEquals(0, page.wrongWordFlag);

        int coins = game.getUserCoins();
        swipe(word);
        // Swiping a found word again, or a single letter, neither flashes nor pays.
        swipe(String.valueOf(puzzle.getLetters().get(0)));
        assertEquals(0, page.wrongWordFlag);
        assertEquals(coins, game.getUserCoins());

        // Two wheel letters that make no word set the flag to 1.
        swipe("" + puzzle.getLetters().get(0) + puzzle.getLetters().get(1));
        assertEquals(1, page.wrongWordFlag);
        // The flash clears itself within 250 ms of looper time.
        idle(250);
        assertEquals(0, page.wrongWordFlag);
    }

    @Test
    public void aBonusWordPaysOnceAndIsKeptForItsLevel() throws Exception {
        int level = firstLevelWithBonusWords();
        open(level);
        String bonus = puzzle.getBonusWords().get(0);
        int coins = game.getUserCoins();

        swipe(bonus);
        // The first bonus find pays 5 coins and toasts.
        assertEquals(coins + 5, game.getUserCoins());
        assertEquals("Hurray! You found a bonus word! +5 coins", lastToast());
        // Bonus progress is kept as a serialized list under bonus_puzzle_files_ plus the level
        // number, with the found bonus word's entry true.
        ArrayList<?> saved = (ArrayList<?>) ObjectSerializer.deserialize(spMain().getString("bonus_puzzle_files_" + level, ""));
        assertEquals(true, saved.get(0));

        // Clearing toasts first means a null result below proves the repeat showed none.
        ShadowToast.reset();
        swipe(bonus);
        assertEquals(coins + 5, game.getUserCoins());
        assertNull(lastToast());
    }

    @Test
    public void hintRevealsTheNextLetterForAHundredCoinsElseOpensTheShop() {
        open(1);
        // With 150 coins a hint costs 100, leaving 50.
        game.setUserCoins(150);
        tap(CONSTANTS.hintCircleX, CONSTANTS.hintCircleY);
        // Exactly one cell is revealed, and it is the first cell in row-major order that does not
        // hold '*'.
        assertEquals(50, game.getUserCoins());
        int revealed = 0;
        int firstRow = -1, firstCol = -1;
        for (int i = 0; i < puzzle.getMaxH(); i++) {
            for (int j = 0; j < puzzle.getMaxL(); j++) {
                if (puzzle.getGridChar(i, j) != '*' && firstRow < 0) {
                    firstRow = i;
                    firstCol = j;
                }
                if (puzzle.getRevealed(i, j)) {
                    revealed++;
                }
            }
        }
        assertEquals(1, revealed);
        assertTrue(puzzle.getRevealed(firstRow, firstCol));

        // With 50 coins, fewer than the price, the hint leaves coins unchanged and opens
        // ShoppingActivity instead.
        tap(CONSTANTS.hintCircleX, CONSTANTS.hintCircleY);
        assertEquals(50, game.getUserCoins());
        assertEquals(ShoppingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void shuffleChangesTheWheelsOrder() {
        open(1);
        List<Character> before = new ArrayList<>(puzzle.getLetters());
        tap(CONSTANTS.shuffleCircleX, CONSTANTS.shuffleCircleY);
        List<Character> after = new ArrayList<>(puzzle.getLetters());
        // Shuffle changes the wheel's order.
        assertNotEquals(before, after);
        // After sorting, the lists are equal, so shuffle keeps the same letters, repeats included.
        Collections.sort(before);
        Collections.sort(after);
        assertEquals(before, after);
    }

    @Test
    public void dictionaryPagesThroughFoundWordsNewestFirst() {
        open(1);
        // With no found words the dictionary shows only a toast.
        tap(CONSTANTS.dictionaryCircleX, CONSTANTS.dictionaryCircleY);
        assertEquals("No Words Revealed", lastToast());

        String first = puzzle.getWords().get(0);
        String second = puzzle.getWords().get(1);
        swipe(first);
        swipe(second);
        tap(CONSTANTS.dictionaryCircleX, CONSTANTS.dictionaryCircleY);
        // After two finds the dialog opens on the newest word, the second one swiped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.tv_dict_title);
        assertEquals(second, title.getText().toString());
        ViewPager pager = (ViewPager) ((CarouselView) dialog.findViewById(R.id.cv_dict)).getChildAt(0);
        // One carousel page per found word.
        assertEquals(2, pager.getAdapter().getCount());
        // Idling lets the carousel bind its pages before their text is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView meaning = pager.findViewById(R.id.tv_dict_desc);
        // The meaning comes from page.dictMap, keyed by the lowercase word, and is not the
        // not-found message.
        assertEquals(page.dictMap.get(second.toLowerCase()), meaning.getText().toString());
        assertNotEquals(app.getString(R.string.error_dictionary_word_not_found), meaning.getText().toString());

        // Moving to page 1 retitles the dialog with the older word.
        pager.setCurrentItem(1);
        assertEquals(first, title.getText().toString());
    }

    @Test
    public void rewardedVideoAddsCoinsOnlineAndSkipCloses() {
        open(1);
        int coins = game.getUserCoins();
        tap(CONSTANTS.videoCircleX, CONSTANTS.videoCircleY);
        assertTrue(game.popupDialog.isShowing());
        // button2 in the video popup closes it and adds 25 coins with a toast while a network is
        // active.
        game.popupDialog.findViewById(R.id.button2).performClick();
        assertFalse(game.popupDialog.isShowing());
        assertEquals(coins + 25, game.getUserCoins());
        assertEquals("Congrats! 25 Coins added.", lastToast());

        tap(CONSTANTS.videoCircleX, CONSTANTS.videoCircleY);
        // skipButton only closes the popup.
        game.popupDialog.findViewById(R.id.skipButton).performClick();
        assertFalse(game.popupDialog.isShowing());

        // With no active network, button2 shows the connection toast and pays nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(CONSTANTS.videoCircleX, CONSTANTS.videoCircleY);
        game.popupDialog.findViewById(R.id.button2).performClick();
        assertEquals("Please check your internet connection.", lastToast());
        assertEquals(coins + 25, game.getUserCoins());
    }

    @Test
    public void levelCompletePaysUnlocksAndStartsTheNextLevel() {
        open(1);
        int coins = game.getUserCoins();
        // Solving level 1 shows its complete dialog, pays 25 coins and unlocks level 2.
        solve();
        TextView message = game.dialog.findViewById(R.id.tv_level_complete);
        assertEquals("Level 1 Complete!", message.getText().toString());
        assertEquals(coins + 25, game.getUserCoins());
        assertEquals(2, game.getUnlockedLevel());

        // After 4 seconds the game restarts itself on level 2 through the same next-level extras.
        idle(4000);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("moved-to-next-level", 0));
        assertEquals(2, next.getIntExtra("next-level-value", 0));
    }

    @Test
    public void replaysPayNothingAndLevel250EndsTheGame() {
        open(1);
        // Unlocked is already past level 1, so finishing it again is a replay and pays nothing.
        game.setUnlockedLevel(5);
        int coins = game.getUserCoins();
        solve();
        assertEquals(coins, game.getUserCoins());

        // Level 250 has no successor: 4 seconds after solving, it toasts and finishes, and the
        // unlocked level stays 250.
        open(250);
        solve();
        idle(4000);
        assertEquals("Hey! Congrats for reaching this far.\nStay tuned for more challenging levels", lastToast());
        assertTrue(game.isFinishing());
        assertEquals(250, game.getUnlockedLevel());

        coins = game.getUserCoins();
        // A normal launch after that, once solved, also finishes and pays nothing.
        open(0);
        solve();
        idle(4000);
        assertTrue(game.isFinishing());
        assertEquals(coins, game.getUserCoins());
    }

    @Test
    public void progressIsSavedOnPauseAndRestoredOnANormalLaunch() throws Exception {
        int level = firstLevelWithBonusWords();
        open(level);
        swipe(puzzle.getWords().get(0));
        String bonus = puzzle.getBonusWords().get(0);
        swipe(bonus);
        int coins = game.getUserCoins();
        // Pausing, stopping and destroying saves progress, which the following normal launch reads
        // back.
        controller.pause().stop().destroy();

        open(0);
        assertEquals(level, puzzle.getLEVEL());
        assertTrue(puzzle.isWordRevealed(0));
        // The restored puzzle keeps the level, the revealed word and the bonus flag.
        assertTrue(puzzle.bonusFound.get(0));
        // The restored bonus word is treated as already found, so it pays nothing, and the coin
        // total saved under user_info_score matches.
        swipe(bonus);
        assertEquals(coins, game.getUserCoins());
        UserScores scores = (UserScores) ObjectSerializer.deserialize(spMain().getString("user_info_score", ""));
        assertEquals(coins, scores.coins);
    }

    @Test
    public void damagedSavedStateStartsFromLevelOne() {
        // An unreadable puzzle string and an empty settings string make the game start at level 1
        // with sound on.
        spMain().edit().putString("current_puzzle_name", "not a puzzle").putString("shared_prefs_ref", "").commit();
        open(0);
        assertEquals(1, puzzle.getLEVEL());
        assertTrue(game.getSoundPreference());
    }

    @Test
    public void toolbarShowsCoinsOpensShopGoesBackAndOpensTheDrawer() {
        open(1);
        TextView coins = game.findViewById(R.id.tv_total_coins);
        game.setUserCoins(321);
        // The coin text shows the new total only after the next draw.
        page.draw(canvas);
        assertEquals("321", coins.getText().toString());

        // The coin text and the coin bag both open ShoppingActivity.
        coins.performClick();
        assertEquals(ShoppingActivity.class.getName(), nextStarted().getComponent().getClassName());
        game.findViewById(R.id.coin_bag_btn).performClick();
        assertEquals(ShoppingActivity.class.getName(), nextStarted().getComponent().getClassName());

        game.findViewById(R.id.setting_icon).performClick();
        // Thirty frames of 20 ms, each redrawing the decor view, give the drawer 600 ms of looper
        // time to finish opening.
        for (int frame = 0; frame < 30; frame++) {
            idle(20);
            game.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(game.fullLayout.isDrawerOpen(Gravity.START));
        // The level selector button finishes the game screen.
        game.findViewById(R.id.levelselector_btn).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void drawerTogglesSoundAndMusicAndOpensItsLinks() throws Exception {
        open(1);
        // Idling runs the queued bind and start so the service requests are recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records service starts without running them, so the start intent is handed
        // to the service by hand.
        music.onStartCommand(musicStart(), 0, 1);
        assertTrue(music.mPlayer.isPlaying());

        game.findViewById(R.id.soundbtn).performClick();
        game.findViewById(R.id.music).performClick();
        assertFalse(music.mPlayer.isPlaying());
        // Both toggles end up in the Preferences object serialized under shared_prefs_ref.
        Preferences saved = (Preferences) ObjectSerializer.deserialize(spMain().getString("shared_prefs_ref", ""));
        assertFalse(saved.soundBool);
        assertFalse(saved.musicBool);

        game.findViewById(R.id.social_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        game.findViewById(R.id.help).performClick();
        assertEquals(HelpActivity.class.getName(), nextStarted().getComponent().getClassName());
        game.findViewById(R.id.privacy_policy).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        // Rate us opens a market details link first.
        game.findViewById(R.id.rate_us).performClick();
        assertTrue(nextStarted().getDataString().startsWith("market://details?id="));
        // Checking stays on from here, so the market link no longer resolves and rate us falls
        // back to the web page once an app answers it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName());
        GameHost.install(new Intent(Intent.ACTION_VIEW, web), "org.example.browser");
        game.findViewById(R.id.rate_us).performClick();
        assertEquals(web, nextStarted().getData());

        // With checking on and no mail app, support starts nothing; once an app answers mailto, it
        // sends ACTION_SENDTO.
        game.findViewById(R.id.support).performClick();
        assertNull(nextStarted());
        GameHost.install(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), "org.example.mail");
        game.findViewById(R.id.support).performClick();
        assertEquals(Intent.ACTION_SENDTO, nextStarted().getAction());
    }

    /** The start intent, after the bind intent that Robolectric records too. */
    private Intent musicStart() {
        // Skips recorded service intents until one carries musicon; at least one must, or the next
        // call returns null and hasExtra throws.
        Intent intent;
        do {
            intent = shadowOf(game).getNextStartedService();
        } while (!intent.hasExtra("musicon"));
        return intent;
    }

    @Test
    public void musicFollowsTheSettingAndTheScreen() {
        open(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = musicStart();
        // The game asks for music on, and the started player loops.
        assertTrue(start.getBooleanExtra("musicon", false));
        music.onStartCommand(start, 0, 1);
        assertTrue(music.mPlayer.isPlaying());
        assertTrue(music.mPlayer.isLooping());

        // Pausing the screen pauses the music and resuming plays it again.
        controller.pause();
        assertFalse(music.mPlayer.isPlaying());
        controller.resume();
        assertTrue(music.mPlayer.isPlaying());

        music.onStartCommand(new Intent().putExtra("musicon", false), 0, 2);
        assertFalse(music.mPlayer.isPlaying());

        // With no media info the player cannot prepare, and the new service ends with a null
        // player after a start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        MusicService silent = Robolectric.buildService(MusicService.class).create().get();
        silent.onStartCommand(start, 0, 3);
        assertNull(silent.mPlayer);
    }

    @Test
    public void soundEffectsPlayWithRisingPitchAndStaySilentWhenOff() throws Exception {
        open(1);
        // Reflection reaches SoundPoolAPI's private sp field so the shadow can report which
        // resources played.
        Field pool = SoundPoolAPI.class.getDeclaredField("sp");
        pool.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(game.soundPoolAPI));
        String word = puzzle.getWords().get(0);

        swipe(word);
        // One tap sound per letter of the swiped word.
        List<ShadowSoundPool.Playback> taps = sounds.getResourcePlaybacks(raw("tap_sound"));
        assertEquals(word.length(), taps.size());
        for (int k = 1; k < taps.size(); k++) {
            // Each tap plays at a higher rate than the one before, so the pitch rises along the
            // word.
            assertTrue(taps.get(k).rate > taps.get(k - 1).rate);
        }
        assertTrue(sounds.wasResourcePlayed(raw("word_populate_sound")));
        game.findViewById(R.id.setting_icon).performClick();
        assertTrue(sounds.wasResourcePlayed(raw("select_sound")));
        solve();
        assertTrue(sounds.wasResourcePlayed(raw("level_complete")));

        // Clearing the record and turning sound off makes any later playback visible; both calls
        // must then play nothing.
        sounds.clearPlayed();
        game.setSoundPreference(false);
        game.playTapSound();
        game.playLevelCompleteSound();
        assertFalse(sounds.wasResourcePlayed(raw("select_sound")));
        assertFalse(sounds.wasResourcePlayed(raw("level_complete")));
    }

    private int raw(String name) {
        // Finds a raw resource id by name; getIdentifier returns 0 if no such resource exists.
        return app.getResources().getIdentifier(name, "raw", app.getPackageName());
    }

    @Test
    public void bannerAndInterstitialShowOnlyWithAdsOnAndOnTheirLevels() {
        open(1);
        // Level 1 gets a banner but no interstitial.
        assertTrue(hasBanner());
        assertFalse(game.mInterstitialAd.isLoaded());

        open(2);
        // On level 2 an interstitial has loaded once the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.mInterstitialAd.isLoaded());

        // With ads_purchased stored false, level 4 has no banner, yet its interstitial still
        // loads.
        spMain().edit().putBoolean("ads_purchased", false).commit();
        open(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hasBanner());
        assertTrue(game.mInterstitialAd.isLoaded());
    }

    private boolean hasBanner() {
        // Only direct children of relativeLayout are searched, not nested views.
        for (int i = 0; i < game.relativeLayout.getChildCount(); i++) {
            if (game.relativeLayout.getChildAt(i) instanceof AdView) {
                return true;
            }
        }
        return false;
    }
}
