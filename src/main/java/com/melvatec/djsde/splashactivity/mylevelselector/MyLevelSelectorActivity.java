/*
 * Shows a grid of levels from 1 to CONSTANTS.MAX_LEVEL_POSSIBLE and starts MainActivity for a
 * level that is not past the unlocked one. onResume rebuilds the labels and the coin total. A tap
 * maps grid position p to level p + 1. The chosen level is compared with the level of the puzzle
 * saved under current_puzzle_name, which decides whether the next-level extras go with the intent.
 */
package com.melvatec.djsde.splashactivity.mylevelselector;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.melvatec.djsde.splashactivity.BaseDrawerActivity;
import com.melvatec.djsde.splashactivity.CONSTANTS;
import com.melvatec.djsde.splashactivity.MainActivity;
import com.melvatec.djsde.splashactivity.ObjectSerializer;
import com.melvatec.djsde.splashactivity.Puzzle;
import com.melvatec.djsde.splashactivity.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists every level; levels up to the unlocked one open the game, later ones are locked.
 */
public class MyLevelSelectorActivity extends BaseDrawerActivity {

    GridView gvLevels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_level_selector);
        hideLevelSelector();
        gvLevels = findViewById(R.id.gv_levels);
        // Grid positions count from 0, so position 0 opens level 1.
        gvLevels.setOnItemClickListener((parent, view, position, id) -> openLevel(position + 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so a level finished in the game shows as unlocked.
        ArrayList<String> levels = new ArrayList<>();
        for (int level = 1; level <= CONSTANTS.MAX_LEVEL_POSSIBLE; level++) {
            // With unlocked level 3 the cells read 1, 2, 3, then "4\nlocked", "5\nlocked" and so
            // on; getUnlockedLevel is read again on each pass.
            levels.add(level <= getUnlockedLevel() ? String.valueOf(level) : level + "\nlocked");
        }
        gvLevels.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, levels));
        updateTotalCoins(String.valueOf(getUserCoins()));
    }

    private void openLevel(int level) {
        // A locked cell gives no tap sound and starts nothing.
        if (level > getUnlockedLevel())
            return;
        playTapSound();
        Intent intent = new Intent(this, MainActivity.class);
        // The saved puzzle's level starts with no extras, so MainActivity restores its progress.
        if (level != savedPuzzleLevel()) {
            intent.putExtra(CONSTANTS.MOVE_TO_NEXT_LEVEL_STR, CONSTANTS.MOVE_TO_NEXT_LEVEL_INT_TRUE);
            intent.putExtra(CONSTANTS.NEXT_LEVEL_STR, level);
        }
        startActivity(intent);
    }

    private int savedPuzzleLevel() {
        try {
            // A missing key gives "", which deserialize turns into null, so no saved puzzle counts
            // as level 0.
            Puzzle saved = (Puzzle) ObjectSerializer.deserialize(getSharedPreferences("sp_main", MODE_PRIVATE).getString("current_puzzle_name", ""));
            return saved == null ? 0 : saved.getLEVEL();
        } catch (IOException e) {
            e.printStackTrace();
            // A damaged saved puzzle also yields 0; level numbers start at 1, so 0 never matches
            // and the extras are then always sent.
            return 0;
        }
    }
}
