/*
 * Robolectric tests of the help screen. GameHost starts MusicService so the screen's bind has an
 * answer, then HelpActivity is built through its whole lifecycle. One test steps the seven-page
 * pager with its next and previous buttons, checking the indicator dots. It also checks that the
 * last page's button reads the start string and finishes the activity. The other test checks that
 * the close button finishes the activity.
 */
package com.melvatec.djsde.splashactivity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    private HelpActivity help;

    @Before
    public void setUp() {
        // Runs before the activity is built so the service bind it makes resolves to the test's
        // MusicService.
        GameHost.start();
        help = Robolectric.buildActivity(HelpActivity.class).setup().get();
    }

    @Test
    public void sevenPagesWithDotsNextPrevAndStartCloses() {
        ViewPager pager = help.findViewById(R.id.view_pager);
        LinearLayout dots = help.findViewById(R.id.layoutDots);
        Button next = help.findViewById(R.id.btn_next);
        Button prev = help.findViewById(R.id.btn_skip);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(7, dots.getChildCount());

        // On the first page the previous button leaves the pager at 0 rather than wrapping or
        // closing.
        prev.performClick();
        assertEquals(0, pager.getCurrentItem());
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        TextView dot0 = (TextView) dots.getChildAt(0);
        TextView dot1 = (TextView) dots.getChildAt(1);
        // The dot of the current page is coloured differently from the others.
        assertNotEquals(dot0.getCurrentTextColor(), dot1.getCurrentTextColor());
        prev.performClick();
        assertEquals(0, pager.getCurrentItem());

        // Six taps from page 0 reach index 6, the last of seven pages.
        for (int page = 1; page < 7; page++) {
            next.performClick();
        }
        assertEquals(6, pager.getCurrentItem());
        // Only on the last page does the next button carry the start label, and one more tap
        // finishes the screen.
        assertEquals(help.getString(R.string.start), next.getText().toString());
        assertFalse(help.isFinishing());
        next.performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void closeButtonCloses() {
        help.findViewById(R.id.coin_bag_btn).performClick();
        assertTrue(help.isFinishing());
    }
}
