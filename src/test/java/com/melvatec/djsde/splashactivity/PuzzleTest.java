/*
 * Checks each of the 250 levels loaded from the app's assets, then plays level 250 on hints alone.
 * checkForCorrectWord must return -1 for a non-word, 1 for a new level word and 3 for one already
 * revealed. It must return 2 for a new bonus word and 4 for a repeated bonus word.
 */
package com.melvatec.djsde.splashactivity;

import android.content.res.AssetManager;

import com.melvatec.djsde.splashactivity.utils.GridIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

    private final AssetManager assets = RuntimeEnvironment.getApplication().getAssets();

    @Test
    public void everyLevelLoadsWithMeaningsAndIsSolvedByItsWords() {
        for (int level = 1; level <= 250; level++) {
            Puzzle p = new Puzzle(assets, level);
            String at = "level " + level;
            assertEquals(at, level, p.getLEVEL());
            assertTrue(at, p.getLetterLength() >= 3 && p.getLetterLength() <= 7);
            assertTrue(at, p.getWordLength() >= 2);
            assertEquals(at, p.getWordLength(), p.fetchDictionaryForLevel(assets, p.getWords()).size());
            assertEquals(at, -1, p.checkForCorrectWord("QQ").result);
            for (String word : p.getWords()) {
                List<Character> left = new ArrayList<>(p.getLetters());
                for (char c : word.toCharArray()) {
                    // The Character cast picks List.remove(Object); a bare char would widen to int
                    // and remove by index. A word with two O's needs two O's among the letters.
                    assertTrue(at + " " + word, left.remove((Character) c));
                }
                WordCheckResult result = p.checkForCorrectWord(word);
                assertEquals(at, 1, result.result);
                // Marking it found turns its next check into 3.
                p.wordRevealed(result.wordIndex);
                assertEquals(at, 3, p.checkForCorrectWord(word).result);
            }
            for (String bonus : p.getBonusWords()) {
                assertEquals(at, 2, p.checkForCorrectWord(bonus).result);
                assertEquals(at, 4, p.checkForCorrectWord(bonus).result);
            }
            assertTrue(at, p.levelCleared());
        }
    }

    @Test
    public void hintsRevealCellsInRowOrderAndFinishTheirWords() {
        Puzzle p = new Puzzle(assets, 250);
        // Starting the column at -1 lets a first hint at (0, 0) pass the strict order check.
        int lastRow = 0, lastCol = -1;
        while (!p.levelCleared()) {
            GridIndex hint = p.getHint();
            // Row-major, strictly increasing: (0, 3) then (1, 0) passes, a repeat of (0, 3) fails.
            assertTrue(hint.getI() > lastRow || hint.getI() == lastRow && hint.getJ() > lastCol);
            assertTrue(p.getRevealed(hint.getI(), hint.getJ()));
            lastRow = hint.getI();
            lastCol = hint.getJ();
        }
        for (int i = 0; i < p.getWordLength(); i++) {
            assertTrue(p.getWordAtIndex(i), p.getWordFound(i));
        }
        GridIndex none = p.getHint();
        assertFalse(none.liesBetweenOrEqual(0, 0, p.getMaxH() - 1, p.getMaxL() - 1));
    }
}
