/*
 * Robolectric tests of the launcher screen HomeActivity. Each test starts MusicService through
 * GameHost and launches the activity with the package's own launch intent. The tests check several
 * flows: the policy dialog on first run and its record in sp_main, the Play button's gate, the
 * share buttons for each app with their fallbacks, and the exit confirmation. A last test checks
 * that the backup agent named in the manifest can be created.
 */
package com.melvatec.djsde.splashactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.melvatec.djsde.splashactivity.mylevelselector.MyLevelSelectorActivity;
import com.melvatec.djsde.splashactivity.utils.MyBackupAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private Context app;

    @Before
    public void setUp() {
        GameHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    private HomeActivity launch() {
        // Going through the package manager checks that the manifest makes HomeActivity the
        // launcher entry before the activity is built.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    private SharedPreferences spMain() {
        return app.getSharedPreferences("sp_main", Context.MODE_PRIVATE);
    }

    @Test
    public void firstRunShowsThePolicyAndAgreeRecordsIt() {
        HomeActivity home = launch();
        assertTrue(home.findViewById(R.id.centerImage).isShown());
        assertTrue(home.popupDialog.isShowing());

        home.agreeButton.performClick();

        assertFalse(home.popupDialog.isShowing());
        // Agreeing writes false under shared_pref_tc_accepted; reading with default true together
        // with contains tells a stored false apart from an absent key.
        assertFalse(spMain().getBoolean("shared_pref_tc_accepted", true));
        assertTrue(spMain().contains("shared_pref_tc_accepted"));
    }

    @Test
    public void backOnThePolicyLeavesAFirstRunAndPlayAsksAgain() {
        HomeActivity home = launch();
        // Backing out of the dialog closes it without writing the key, so the next Play tap shows
        // the dialog again and starts no activity.
        home.popupDialog.onBackPressed();
        assertFalse(home.popupDialog.isShowing());
        assertFalse(spMain().contains("shared_pref_tc_accepted"));

        home.findViewById(R.id.centerImage).performClick();

        assertTrue(home.popupDialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void playOpensTheLevelSelectorOnceAgreed() {
        // Seeding the key before launch makes the screen behave as if the policy was accepted
        // earlier, so no dialog appears.
        spMain().edit().putBoolean("shared_pref_tc_accepted", false).commit();
        HomeActivity home = launch();
        assertFalse(home.popupDialog.isShowing());

        home.findViewById(R.id.centerImage).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MyLevelSelectorActivity.class.getName(), started.getComponent().getClassName());
        // Play starts the selector with FLAG_ACTIVITY_SINGLE_TOP set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
    }

    @Test
    public void sharesGoToWhatsAppFacebookAndTwitter() {
        // With activity checking on, a start that no installed app resolves throws, which is how
        // the WhatsApp share reaches its not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        HomeActivity home = launch();

        home.findViewById(R.id.iv_share_whatsapp).performClick();
        assertEquals("Whatsapp is not installed on your Phone.", ShadowToast.getTextOfLatestToast());

        // Registers an app for WhatsApp's plain-text SEND intent, after which the same tap starts
        // a share aimed at that package, with text that contains the app's package name.
        GameHost.install(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp"), "com.whatsapp");
        home.findViewById(R.id.iv_share_whatsapp).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.whatsapp", started.getPackage());
        assertTrue(started.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));

        // Checking is switched off again so the Facebook and Twitter web links start even though
        // no browser resolves them.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        home.findViewById(R.id.tv_share_fb).performClick();
        started = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString().startsWith("https://www.facebook.com/sharer/sharer.php?u="));

        home.findViewById(R.id.iv_share_twitter).performClick();
        started = shadowOf(home).getNextStartedActivity();
        assertTrue(started.getDataString().startsWith("http://www.twitter.com/intent/tweet?text="));
    }

    @Test
    public void facebookAppIsPinnedWhenInstalled() {
        // An app of the Facebook package answering a generic text SEND makes the share pin that
        // package with ACTION_SEND instead of opening the sharer web link.
        GameHost.install(new Intent(Intent.ACTION_SEND).setType("text/plain"), "com.facebook.katana");
        HomeActivity home = launch();

        home.findViewById(R.id.tv_share_fb).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals("com.facebook.katana", started.getPackage());
    }

    @Test
    public void backAsksBeforeExiting() {
        HomeActivity home = launch();
        // Back opens the exit popup instead of finishing; stay closes the popup and keeps the
        // screen.
        home.onBackPressed();
        assertTrue(home.exitPopup.isShowing());

        home.stay.performClick();
        assertFalse(home.exitPopup.isShowing());
        assertFalse(home.isFinishing());

        // A second back reopens the popup, and exit closes it and finishes the activity.
        home.onBackPressed();
        home.exit.performClick();
        assertFalse(home.exitPopup.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theManifestsBackupAgentStarts() throws Exception {
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0);
        // The manifest's backupAgentName must be MyBackupAgent, and setupBackupAgent then creates
        // it; the test passes if that throws nothing.
        assertEquals(MyBackupAgent.class.getName(), info.backupAgentName);
        Robolectric.setupBackupAgent(MyBackupAgent.class);
    }
}
