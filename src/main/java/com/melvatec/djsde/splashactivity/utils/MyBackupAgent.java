/*
 * Android backup agent that registers one SharedPreferencesBackupHelper for the "sp_main"
 * preferences file under six helper keys.
 */
package com.melvatec.djsde.splashactivity.utils;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class MyBackupAgent extends BackupAgentHelper {
    // A key to uniquely identify the set of backup data
    static final String SHARED_PREFS_PREFERENCE = "shared_prefs_ref";
    /**
     * These constants serve here only as helper key names in onCreate; they do not name preference
     * files.
     */
    static final String SHARED_PREFS_PUZZLE_NAME = "current_puzzle_name";
    static final String SHARED_PREF_TC_ACCEPTED = "shared_pref_tc_accepted";
    static final String SHOW_ADS = "ads_purchased";
    static final String SP_MAIN = "sp_main";

    static final String BONUS_PUZZLE_FILES = "bonus_puzzle_files_";
    static final String USER_INFO_SCORE = "user_info_score";

    // Allocate a helper and add it to the backup agent
    @Override
    public void onCreate() {

        // The helper backs up only the "sp_main" SharedPreferences file, so only values stored
        // there are saved and restored.
        SharedPreferencesBackupHelper prefHelper = new SharedPreferencesBackupHelper(this,
                SP_MAIN);

        // Each addHelper call registers the same helper instance under a different key string, so
        // every key refers to the same preferences file.
        addHelper(SHARED_PREF_TC_ACCEPTED, prefHelper);
        addHelper(USER_INFO_SCORE, prefHelper);
        addHelper(SHOW_ADS, prefHelper);

        addHelper(BONUS_PUZZLE_FILES, prefHelper);
        addHelper(SHARED_PREFS_PREFERENCE, prefHelper);
        addHelper(SHARED_PREFS_PUZZLE_NAME, prefHelper);
    }
}
