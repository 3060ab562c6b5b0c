/*
 * Holds fixed values shared across the game: geometry for the circles drawn on the puzzle page,
 * word result codes, coin amounts, level counts, preference keys, sound names and ad ids. The
 * geometry fields are computed from PageView.dWidth and dHeight when this class is initialised and
 * never recomputed, so those sizes must be set before the first read of a computed field triggers
 * initialisation.
 */
package com.melvatec.djsde.splashactivity;

public class CONSTANTS {

    static final String HELP_PDF_DRIVE_URL = "https://files.example/open?id=help";
    static final String gridColor = "#db348a";
    static final String wrongWordColor = "#f70707";
    /**
     * Worked example at 1080 by 1920: outer centre (540, 1344), radius 324, diameter 648, bottom
     * padding 1920 - (1344 + 324) = 252.
     */
    static final float outerCircleX = PageView.dWidth / 2;
    static final float outerCircleY = (float) (PageView.dHeight * 0.7);
    static final float outerCircleRadius = (float) (PageView.dWidth * 0.3);
    static final float outerCircleDimen = 2 * outerCircleRadius;
    static final float outerCircleBottomPadding = PageView.dHeight - (outerCircleY + outerCircleRadius);
    /**
     * Diameter plus bottom padding, the height from the circle's top to the screen bottom; 648 +
     * 252 = 900 in the example.
     */
    public static final float outerCircleArea = outerCircleDimen + outerCircleBottomPadding;
    static final float innerCircleX = PageView.dWidth / 2;
    static final float innerCircleY = outerCircleY;
    static final float innerCircleRadius = (float) (PageView.dWidth * 0.22);
    static final float touchCircleRadius = PageView.dWidth * 0.076F;
    static final float touchCircleDimension = 2 * touchCircleRadius;
    static final int ovalRadius = (int) (PageView.dWidth * 0.0416);
    /**
     * 0.119 widths in from the right edge and 0.8 radii above the outer centre: 1080 - 128.52 =
     * 951.48, and 1344 - 259.2 = 1084.8.
     */
    static final float hintCircleX = PageView.dWidth - PageView.dWidth * 0.119F;
    static final float hintCircleY = outerCircleY - 0.8F * outerCircleRadius;
    static final float hintCircleRadius = PageView.dWidth * 0.075F;
    /**
     * Mirrors the hint circle across the vertical centre line, e.g. 1080 - 951.48 = 128.52.
     */
    static final float showCoinCircleX = PageView.dWidth - hintCircleX;
    static final float showCoinCircleY = hintCircleY;
    static final float showCoinCircleRadius = hintCircleRadius;
    /**
     * Top-left corner and side of the square bounding the coin circle, from its centre and radius.
     */
    static final float showCoinCircleStartX = showCoinCircleX - showCoinCircleRadius;
    static final float showCoinCircleStartY = showCoinCircleY - showCoinCircleRadius;
    static final float showCoinCircleDimen = 2 * showCoinCircleRadius;
    static final float videoCircleX = showCoinCircleX;
    /**
     * Video and shuffle circles sit at 1.15 times the outer centre height, e.g. 1545.6, on the
     * coin and hint sides.
     */
    static final float videoCircleY = 1.15F * outerCircleY;
    static final float videoCircleRadius = showCoinCircleRadius;
    static final float shuffleCircleX = hintCircleX;
    static final float shuffleCircleY = videoCircleY;
    static final float shuffleCircleRadius = showCoinCircleRadius;
    /**
     * Same centre and radius as the coin circle.
     */
    static final float dictionaryCircleX = videoCircleX;
    static final float dictionaryCircleY = showCoinCircleY;
    static final float dictionaryCircleRadius = shuffleCircleRadius;
    /**
     * Word result codes are distinct so callers can switch on them; WRONG_WORD is negative and
     * NO_NEW_WORD_FOUND is zero.
     */
    static final int NEW_WORD = 1;
    static final int NEW_BONUS_WORD = 2;
    /**
     * Negative, unlike the positive coin amounts below.
     */
    public static final int HINT_USED_COINS = -100;
    static final int NO_NEW_WORD_FOUND = 0;
    static final int WRONG_WORD = -1;
    static final int WORD_ALREADY_FOUND = 3;
    static final int BONUS_ALREADY_FOUND = 4;
    static final int LEVEL_PER_STAGE = 25;
    public static final int LEVEL_COMPLETE_COINS = 25;
    public static final int BONUS_WORD_FOUND_COINS = 5;
    public static final int REWARDED_VIDEO_COINS = 25;
    static final String SHARED_PREF_TC_ACCEPTED = "shared_pref_tc_accepted";
    public static final String NEXT_LEVEL_STR = "next-level-value";
    public static final String MOVE_TO_NEXT_LEVEL_STR = "moved-to-next-level";
    public static final int MOVE_TO_NEXT_LEVEL_INT_TRUE = 1;
    static final int MOVE_TO_NEXT_LEVEL_INT_FALSE = 0;
    public static final int TOTAL_STAGES = 10;
    /**
     * 10 stages of 25 levels gives 250.
     */
    public static final int MAX_LEVEL_POSSIBLE = TOTAL_STAGES * LEVEL_PER_STAGE;
    static final String SP_MAIN = "sp_main";
    static final String SHARED_PREFS_PUZZLE_NAME = "current_puzzle_name";
    static final String SHARED_PREFS_PUZZLE_FILE = "CURRENT_PUZZLE_FILE";
    static final String SHARED_PREFS_PREFERENCE = "shared_prefs_ref";
    static final String SHARED_PREFS_PREFERENCE_FILE = "SHARED_PREFS_PREFERENCE_FILE";
    static final String USER_INFO = "USER_INFO";
    static final String USER_INFO_SCORE = "user_info_score";
    static final String BONUS_PUZZLE_FILES = "bonus_puzzle_files_";
    static final String SHARED_PREFS_ADS = "SHARED_PREFS_ADS";
    public static final String SHOW_ADS = "ads_purchased";
    public static final String SOUND_TAP = "tap_sound";
    public static final String SOUND_WORD_POPULATE = "word_populate_sound";
    public static final String SOUND_BACKGROUND = "background";
    public static final String SOUND_LEVEL_COMPLETE = "level_complete";
    public static final String SOUND_SELECT = "select_sound";
    public static final String SOUND_BGM_1 = "bg_msc_1";
    public static final String SOUND_BGM_2 = "bg_msc_2";
    public static final String SOUND_BGM_3 = "bg_msc_3";
    public static final String SOUND_BGM_4 = "bg_msc_4";
    public static final String SOUND_BGM_5 = "bg_msc_5";
    static final int BACKGROUND_IMAGES = 19;
    static final int BG_MSC = 5;
    /**
     * Integer division: 25 / 5 = 5; a LEVEL_PER_STAGE not divisible by 5 would be truncated.
     */
    static final int BG_CHANGE_STEP = LEVEL_PER_STAGE / 5;
    public final static String rewardedVideoAdUnitID = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";
    public final static String interstitialAdUnitID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public final static String appID = "YOUR_ADMOB_APP_ID";
    public final static String bannerAdUnitID = "YOUR_BANNER_AD_UNIT_ID";
    static final int AD_ACTIVITY_REQUEST = 1;

}
