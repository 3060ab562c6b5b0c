/*
 * Robolectric tests of the level selector: the grid must list 250 levels, start MainActivity with
 * the tapped level in its extras only for unlocked levels, and start a saved level without those
 * extras. GameHost.start() runs before each test, before any activity is built.
 */
package com.melvatec.djsde.splashactivity;

import android.content.Intent;
import android.widget.GridView;

import com.melvatec.djsde.splashactivity.mylevelselector.MyLevelSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyLevelSelectorActivityTest {

    @Before
    public void setUp() {
        GameHost.start();
    }

    private static Intent tapLevel(MyLevelSelectorActivity selector, int level) {
        GridView levels = selector.findViewById(R.id.gv_levels);
        // Grid positions are zero-based, so level 1 is position 0 and level 2 is position 1.
        levels.performItemClick(null, level - 1, level - 1);
        // Null when the tap started nothing; each call also removes the intent from Robolectric's
        // queue.
        return shadowOf(selector).getNextStartedActivity();
    }

    @Test
    public void listsEveryLevelAndOpensOnlyUnlockedOnes() {
        ActivityController<MyLevelSelectorActivity> controller = Robolectric.buildActivity(MyLevelSelectorActivity.class).setup();
        MyLevelSelectorActivity selector = controller.get();
        GridView levels = selector.findViewById(R.id.gv_levels);
        assertEquals(250, levels.getAdapter().getCount());
        assertEquals("1", levels.getAdapter().getItem(0));
        assertFalse("2".equals(levels.getAdapter().getItem(1)));

        // Level 2 is still locked, so the tap starts nothing.
        assertNull(tapLevel(selector, 2));
        Intent game = tapLevel(selector, 1);
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("moved-to-next-level", 0));
        assertEquals(1, game.getIntExtra("next-level-value", 0));

        selector.setUnlockedLevel(2);
        // The test expects the pause and resume to bring the new unlock into the grid it already
        // holds.
        controller.pause().resume();
        assertEquals("2", levels.getAdapter().getItem(1));
        assertEquals(2, tapLevel(selector, 2).getIntExtra("next-level-value", 0));
    }

    @Test
    public void theSavedLevelOpensWithoutExtrasSoItResumes() throws Exception {
        Puzzle saved = new Puzzle(RuntimeEnvironment.getApplication().getAssets(), 1);
        // commit() writes at once, so the saved level-1 puzzle is in place before the selector is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_main", 0).edit()
                .putString("current_puzzle_name", ObjectSerializer.serialize(saved)).commit();
        MyLevelSelectorActivity selector = Robolectric.buildActivity(MyLevelSelectorActivity.class).setup().get();
        assertFalse(tapLevel(selector, 1).hasExtra("moved-to-next-level"));
    }
}
