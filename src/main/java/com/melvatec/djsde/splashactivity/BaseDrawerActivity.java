/*
 * Wraps each subclass screen in a shared drawer layout with a custom action bar, and ties a bound
 * music service to the activity lifecycle. onCreate binds to MusicService and starts it. onResume
 * and onPause resume or pause both the sound pool and the service, and onPause and onDestroy save
 * preferences, with onDestroy unbinding afterwards. Subclasses call setContentView or
 * setGameContentView, which inflate the drawer layout, put their content inside it, and then wire
 * the toolbar buttons and drawer rows. The listeners read and write the inherited preferences
 * object, so icons and the coin count reflect its state when the view is built.
 */
package com.melvatec.djsde.splashactivity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Abstract, so it is used only through subclasses; the view fields below are null until one of the
 * content-view methods has run.
 */
public abstract class BaseDrawerActivity extends BaseActivity {

    /**
     * Replaced by a fresh inflation each time a content-view method runs; the settings button
     * opens the drawer on whichever instance is current.
     */
    protected DrawerLayout fullLayout;
    protected FrameLayout framelayout;
    protected RelativeLayout relativeLayout;
    protected LinearLayout setuplayout;
    /**
     * Shared by the drawer listeners; each click overwrites it before logging, so it holds only
     * the label of the latest click.
     */
    String logMessage;
    private ImageButton settingButton, levelselectorButton, coin_bag_btn;
    private TextView tvTotalCoins;
    /**
     * Set when the bind callback arrives and cleared on disconnect; the callback is asynchronous,
     * so mServ can still be null early in the lifecycle, which is why the audio methods catch
     * NullPointerException.
     */
    private MusicService mServ;

    /**
     * Lets doUnbindService skip unbindService when no bind was made.
     */
    private boolean mIsBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //the base drawer will be set up in this class. This is so that we do NOT have to add this stuff in every activity that extends BaseDrawerActivity, instead the setContentView method is overriden so that every subsequent setContentView calls are amended to this structure.
        fullLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_base_drawer, null);
        // Preferences are loaded before the intent is built, so the music flag sent to the service
        // is the stored one.
        loadPreferences();
        // Binding is requested before startService; the bound reference arrives later through
        // Scon.
        doBindService();
        Intent music = new Intent();
        // Sent as the musicon extra, e.g. false tells the started service that music is off.
        music.putExtra("musicon", preferences.musicBool);
        Log.i("musicon", "oncreate" + preferences.musicBool);
        music.setClass(this, MusicService.class);
        startService(music);


    }

    @Override
    protected void onResume() {
        Log.i("onresume", "basedrawer");
        super.onResume();
        // Reloaded before resuming, so a music setting changed on another screen decides whether
        // playback restarts here.
        loadPreferences();
        resumeMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves first, then unbinds; the unbind is skipped when mIsBound is false.
        savePreferences();
        doUnbindService();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio is paused before saving, so leaving the screen both silences playback and persists
        // any toggle made on it.
        pauseMusic();
        savePreferences();
    }

    /**
     * The same instance must be passed to bindService and unbindService for the unbind to match
     * the bind.
     */
    private ServiceConnection Scon = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast requires the service to hand back a MusicService.ServiceBinder; any other
            // binder type would throw ClassCastException here.
            mServ = ((MusicService.ServiceBinder) binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };

    //set the entire content of the XML file into the framelayout
    @Override
    public void setContentView(int layoutResID) {
        //set the 'final view' to be the entire base drawer view
        fullLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_base_drawer, null);
        //find the views within the base drawer activity.
        setuplayout = fullLayout.findViewById(R.id.setuplayout);
        // framelayout is searched for under content_frame, not the whole drawer, so it must be a
        // descendant of content_frame.
        relativeLayout = fullLayout.findViewById(R.id.content_frame);
        framelayout = relativeLayout.findViewById(R.id.framelayout);


        //inflate the XML file passed on to this method to the framelayout
        getLayoutInflater().inflate(layoutResID, framelayout, true);

        // The drawer root becomes the activity content; toolbar and drawer wiring must come after,
        // because setUpToolBar finds the toolbar through the installed view tree.
        super.setContentView(fullLayout);
        setUpToolBar();
        setUpNavOnClicks();
    }

    //sets the layout without both the drawer and toolbar
    public void setContentViewWithoutAppBar(int layoutResID) {
        // Skips this class's override, so no drawer, toolbar or button fields are set;
        // updateTotalCoins and the hide methods tolerate those fields being null.
        super.setContentView(layoutResID);
    }

    /**
     * All four toolbar fields are assigned only when getSupportActionBar returns non-null;
     * otherwise they keep earlier values or stay null.
     */
    private void setUpToolBar() {
        //using customer actionbar layout, we can get away with not having to use the original layout.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //only the custom view is shown in the action bar
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.custom_action_bar_layout);
            // Button lookups go through this custom view, so their ids must exist in
            // custom_action_bar_layout.
            View view = actionBar.getCustomView();

            settingButton = view.findViewById(R.id.setting_icon);
            levelselectorButton = view.findViewById(R.id.levelselector_btn);
            tvTotalCoins = view.findViewById(R.id.tv_total_coins);

            levelselectorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playTapSound();
                    // The level selector acts as back, leaving this screen through normal back
                    // handling.
                    onBackPressed();

                }
            });
            settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playTapSound();
                    fullLayout.openDrawer(Gravity.START);

                }
            });
            //this is the 'shopping bag' icon, and will be set up to take the user to the shopping part of the game where they earn/spend coins.
            coin_bag_btn = view.findViewById(R.id.coin_bag_btn);
            //set the onClick method here
            coin_bag_btn.setOnClickListener(view1 -> {
                playTapSound();
                Intent goToShoppingActivity = new Intent(this, ShoppingActivity.class);
                startActivity(goToShoppingActivity);
            });

            // Tapping the coin count opens the same shopping screen as the bag icon.
            tvTotalCoins.setOnClickListener(view1 -> {
                playTapSound();
                Intent goToShoppingActivity = new Intent(this, ShoppingActivity.class);
                startActivity(goToShoppingActivity);
            });

            //here we set the text to be the users current total coin balance.
            tvTotalCoins.setText(String.valueOf(getUserCoins()));

        }


    }

    /**
     * For views built in code: the view goes straight into content_frame, and framelayout is not
     * looked up here, so it keeps whatever value it had before.
     */
    public void setGameContentView(View v) {
        fullLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_base_drawer, null);
        setuplayout = fullLayout.findViewById(R.id.setuplayout);
        relativeLayout = fullLayout.findViewById(R.id.content_frame);
        //adding in the ad here:

        AdView mAdView;
        // Created whether or not ads are shown, but attached and loaded only when showads is true.
        mAdView = new AdView(this);

        if (showads) {
            // The ads SDK is initialised on each call with ads on, before the banner request is
            // built.
            MobileAds.initialize(this, CONSTANTS.appID);
            // SMART_BANNER lets the banner size itself to the screen width.
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(CONSTANTS.bannerAdUnitID);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            mAdView.loadAd(adRequest);


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // The banner is pinned to the bottom of content_frame and centred in it.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            relativeLayout.addView(mAdView, params);
        }

        //Sets the view to the first level of the view
        relativeLayout.addView(v, 0);
        // Same order as setContentView: content first, then toolbar and drawer wiring, which need
        // the installed views.
        super.setContentView(fullLayout);
        setUpToolBar();
        setUpNavOnClicks();

    }

    /**
     * Callers pass text already formatted; the null check covers calls made before the toolbar
     * exists or when the action bar was null.
     */
    public void updateTotalCoins(String updatedCoins) {
        if (tvTotalCoins != null) {
            tvTotalCoins.setText(updatedCoins);
        }

    }

    void doBindService() {
        bindService(new Intent(this, MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        // Set when the bind is requested, not when it connects, so doUnbindService unbinds even if
        // onServiceConnected never ran.
        mIsBound = true;
    }

    void doUnbindService() {
        if (mIsBound) {
            unbindService(Scon);
            mIsBound = false;
        }

    }

    /**
     * Looks up each drawer row under setuplayout, sets the toggle icons from current preferences
     * and attaches listeners; it must run after a content-view method has assigned setuplayout.
     */
    private void setUpNavOnClicks() {
        RelativeLayout soundbtn_layout = setuplayout.findViewById(R.id.soundbtn);
        RelativeLayout music_layout = setuplayout.findViewById(R.id.music);
        LinearLayout progress_layout = setuplayout.findViewById(R.id.progress);
        LinearLayout share_layout = setuplayout.findViewById(R.id.social_share);
        LinearLayout rateus_layout = setuplayout.findViewById(R.id.rate_us);
        LinearLayout help_layout = setuplayout.findViewById(R.id.help);
        LinearLayout support_layout = setuplayout.findViewById(R.id.support);
        LinearLayout privacy_policy_layout = setuplayout.findViewById(R.id.privacy_policy);

        final ImageView sound_toggleBtn = soundbtn_layout.findViewById(R.id.sound_toggle_btn);
        sound_toggleBtn.setImageResource(R.drawable.ic_no_volume_up_black_48dp);
        if (preferences.soundBool) {
            sound_toggleBtn.setImageResource(R.drawable.ic_volume_up_black_48dp);
        } else {
            sound_toggleBtn.setImageResource(R.drawable.ic_no_volume_up_black_48dp);
        }

        final ImageView music_toggleBtn = music_layout.findViewById(R.id.music_toggle_btn);
        // Icons mirror preferences at build time; the click listeners below keep them in step
        // afterwards.
        if (preferences.musicBool) {
            music_toggleBtn.setImageResource(R.drawable.ic_music_note_black_48dp);
        } else {
            music_toggleBtn.setImageResource(R.drawable.ic_no_music_note_black_48dp);
        }


        soundbtn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logMessage = "sound was clicked";
                try {
                    ImageView toggleBtn = view.findViewById(R.id.sound_toggle_btn);
                    Log.i(logMessage, logMessage);
                    // toggleSound flips the setting and returns the new value; the tap sound plays
                    // only when sound was just turned on, so turning it off is silent.
                    boolean soundBool = toggleSound();
                    if (soundBool) {
                        playTapSound();

                        toggleBtn.setImageResource(R.drawable.ic_volume_up_black_48dp);
                    } else {
                        toggleBtn.setImageResource(R.drawable.ic_no_volume_up_black_48dp);
                    }
                } catch (Exception e) {
                    showCustomToast(e.toString());
                }
                // Runs even after a caught exception, so a change made before the failure is still
                // persisted.
                savePreferences();
            }
        });


        music_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logMessage = "music was clicked";
                try {
                    ImageView toggleBtn = view.findViewById(R.id.music_toggle_btn);
                    Log.i(logMessage, logMessage);
                    // toggleMusic returns the state actually in effect, so if starting or stopping
                    // playback threw and the flag was rolled back, the icon shows the unchanged
                    // state.
                    boolean musicBool = toggleMusic();
                    if (musicBool) {
                        playTapSound();
                        toggleBtn.setImageResource(R.drawable.ic_music_note_black_48dp);
                    } else {
                        toggleBtn.setImageResource(R.drawable.ic_no_music_note_black_48dp);

                    }
                } catch (Exception e) {
                }
                savePreferences();

            }
        });

        // The progress row is hidden each time the drawer is wired.
        progress_layout.setVisibility(View.GONE);

        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logMessage = "social sharing was clicked";
                try {
                    playTapSound();
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "MelvaTec");
                    String share = "\nCan you complete these puzzles?\n\n";
                    // The store link uses the fixed package name string, whereas the rate-us row
                    // uses getPackageName().
                    share += "https://play.google.com/store/apps/details?id=" + "com.melvatec.djsde.splashactivity" + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, share);
                    // A chooser lets the user pick the sharing app; an exception from starting it
                    // is caught and dropped.
                    startActivity(Intent.createChooser(shareIntent, "Share with..."));
                } catch (Exception e) {
                }
            }
        });

        rateus_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logMessage = "rate us was clicked";
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Opens the store page as a separate document task that is not kept in history.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    playTapSound();
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    //no market app, fall back to the store web page
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        help_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playTapSound();
                Intent goToHelp = new Intent(BaseDrawerActivity.this,HelpActivity.class);
                startActivity(goToHelp);

            }
        });


        support_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logMessage = "support was clicked";
                playTapSound();

                                // ACTION_SENDTO with a mailto: URI limits handlers to email apps;
                                // the intent is started only when some activity resolves it, so
                                // with none installed the tap does nothing.
                                Intent sendEmailIntent = new Intent(Intent.ACTION_SENDTO);
                sendEmailIntent.setData(Uri.parse("mailto:"));
                sendEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "MelvaTec Support");
                sendEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@mail.example"});

                if (sendEmailIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(sendEmailIntent);
                }
            }
        });

        privacy_policy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logMessage = "privacy was clicked";

                playTapSound();

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://privacy.example/policy/home"));
                // Opens the policy page through whichever app handles web links.
                startActivity(intent);
            }
        });


    }

    /**
     * The sound pool pauses first, so a null mServ does not keep it playing.
     */
    private void pauseMusic() {
        Log.i("pause music", "basedrawer");
        try {
            soundPoolAPI.pause();
            mServ.pauseMusic();
        } catch (NullPointerException mm) {
            mm.printStackTrace();

        }
    }

    /**
     * Flips the music flag, then resumes or pauses both the service and the sound pool to match;
     * any exception restores tempBool, e.g. true toggled to false with a null mServ ends up true
     * again.
     */
    private boolean toggleMusic() {
        Log.i("toggle music", "basedrawer");
        boolean tempBool = preferences.musicBool;
        try {
            preferences.toggleMusicBool();
            if (preferences.musicBool) {
                mServ.resumeMusic();
                soundPoolAPI.resume();
            } else {
                mServ.pauseMusic();
                soundPoolAPI.pause();
            }
        } catch (Exception e) {
            preferences.musicBool = tempBool;
        }
        return preferences.musicBool;

    }

    private boolean toggleSound() {
        // Goes through the inherited accessors but returns preferences.soundBool, so those
        // accessors must write that field for the result to be the new state.
        setSoundPreference(!getSoundPreference());
        return preferences.soundBool;
    }

    private void resumeMusic() {
        try {

            // Nothing resumes when music is off. The sound pool resumes before the service, as
            // in pauseMusic. A null mServ is caught after the pool has already resumed.
            if (preferences.musicBool) {
                Log.i("resume music", "basedrawer");
                soundPoolAPI.resume();
                mServ.resumeMusic();
            }
        } catch (NullPointerException mm) {
            mm.printStackTrace();

        }
        Log.i("resume music", "end basedrawer");
    }

    //calling this method will rid the activity of the level selector button (top left of actionbar)
    public void hideLevelSelector() {
        // A null button is ignored, so calling this before the toolbar is set up does nothing.
        try {
            levelselectorButton.setVisibility(View.GONE);
        } catch (NullPointerException e) {
        }
    }

    public void hideInheritedBtnFromHelp() {
        try {
            // levelselectorButton and tvTotalCoins share one try block, so a null first field
            // leaves the coin count visible; the later blocks still run.
            levelselectorButton.setVisibility(View.GONE);
            tvTotalCoins.setVisibility(View.GONE);
        } catch (NullPointerException e) {
        }

        try {
            settingButton.setVisibility(View.GONE);
        } catch (NullPointerException e) {
        }

        try {
            // The bag icon becomes a close button: its shopping listener is replaced by one that
            // finishes this activity.
            coin_bag_btn.setImageResource(R.drawable.ic_cancel_black_24dp);
            coin_bag_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //this coin_bag_btn instance is now used for closing the activity.
                    Log.i("here", "here coinbag was clicked");
                    finish();
                }
            });
        } catch (NullPointerException e) {
        }
    }


}
