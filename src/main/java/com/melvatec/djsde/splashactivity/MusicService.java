/*
 * Plays one looping background track as a started service that can also be bound. onCreate picks
 * one of seven raw tracks at random and prepares a looping player. Each start command plays it,
 * then pauses or resumes it according to the "musicon" extra. pauseMusic stores the playback
 * position in length, and resumeMusic seeks back to it, so playback continues where it paused. If
 * no player could be created, start commands do nothing and the service stays silent.
 */
package com.melvatec.djsde.splashactivity;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class MusicService extends Service implements MediaPlayer.OnErrorListener {
    MediaPlayer mPlayer;
    /**
     * Playback position in milliseconds, saved at the last pause; 0 until then.
     */
    private int length = 0;

    public MusicService() {
    }

    /**
     * Returned from onBind, so a client bound in the same process can reach this service and call
     * its methods directly.
     */
    public class ServiceBinder extends Binder {
        MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent arg0)
    {
        return mBinder;
    }

    /**
     * One binder instance shared by every bound client.
     */
    private final IBinder mBinder = new ServiceBinder();
    @Override
    public void onCreate()
    {
        super.onCreate();

        try {
            Date c = Calendar.getInstance().getTime();
            System.out.println("Current time => " + c);

            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
            String formattedDate = df.format(c);

            Log.i("music service", "here " + formattedDate.substring(0,2));
            // pick one of the background tracks at random
            int track = (new Random()).nextInt(7);
            // nextInt(7) yields 0 to 6, so the name runs from bg_msc_0 to bg_msc_6. Any exception
            // falls back to bg_msc_6.
            mPlayer = MediaPlayer.create(this, getResources().getIdentifier("bg_msc_" + String.valueOf(track), "raw",
                    getPackageName()));
        }catch (Exception e){
            Log.i("music service", "here " + e.toString());
            e.printStackTrace();
            mPlayer = MediaPlayer.create(this, R.raw.bg_msc_6);
        }
        // MediaPlayer.create returns null when it cannot prepare the resource; the service then
        // stays silent.
        if (mPlayer != null)
        {
            mPlayer.setOnErrorListener(this);
            mPlayer.setLooping(true);
            mPlayer.setVolume(0.9f, 0.9f);
        }
        else
        {
            return;
        }


        // A player holds only one error listener, so this replaces the service set above.
        // Returning true marks an error as handled, so the player does not go on to report
        // completion.
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int
                    extra) {

                return true;
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The player is always started first, then paused straight away if the intent turns music
        // off. Without a player there is nothing to start.
        if (mPlayer == null)
        {
            return START_STICKY;
        }
        mPlayer.start();
        boolean check = true;

        // A null intent, as on a sticky restart, or a missing extra leaves check true, so the
        // music keeps playing.
        if (intent != null && intent.hasExtra("musicon"))
        {
            check = intent.getBooleanExtra("musicon",true);
        }

        Log.i("musicservice ","onstart" +  check);
        if(!check)
        {
            pauseMusic();
        }else{
            resumeMusic();
        }

        // START_STICKY asks the system to recreate the service after it is killed, delivering a
        // null intent.
        return START_STICKY;
    }

    public void pauseMusic()
    {
        // The position is saved only while playing, so a second pause keeps the first position.
        if(mPlayer.isPlaying())
        {
            mPlayer.pause();
            length = mPlayer.getCurrentPosition();
        }

    }

    public void resumeMusic()
    {
        if(mPlayer.isPlaying()==false)
        {
            // With nothing saved, length is 0 and playback starts from the beginning.
            mPlayer.seekTo(length);
            mPlayer.start();
        }
    }

    public void stopMusic()
    {
        mPlayer.stop();
        mPlayer.release();
        // Clearing the field lets onDestroy and onError skip a player that was already released.
        mPlayer = null;
    }

    @Override
    public void onDestroy()
    {

        super.onDestroy();
        if (mPlayer != null)
        {
            try {
                mPlayer.stop();
                mPlayer.release();
            } finally {
                // The finally block clears the field even if stop or release throws.
                mPlayer = null;
            }
        }
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        Toast.makeText(this, "music player failed", Toast.LENGTH_SHORT).show();
        if (mPlayer != null)
        {
            try {
                mPlayer.stop();
                mPlayer.release();
            } finally {
                mPlayer = null;
            }
        }
        // Returning false means the error is reported as not handled.
        return false;
    }
}
