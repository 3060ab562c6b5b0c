/*
 * Shows a short level-complete dialog. Constructing it with a BaseActivity context credits the
 * level-complete coin reward through that activity's coin getter and setter. showPopup then
 * displays the dialog and dismisses it two seconds later.
 */
package com.melvatec.djsde.splashactivity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class LevelCompletePopup extends AppCompatActivity {
    Dialog popupDialog;
    Context mContext;

    /**
     * A Handler built without a Looper argument binds to the looper of the thread that constructs
     * this object, so construction must happen on a thread that has one; the delayed dismiss then
     * runs on that thread.
     */
    final Handler handler = new Handler();
    /**
     * context must be a BaseActivity. Each construction adds 25 coins to the user's total.
     */
    LevelCompletePopup(Context context){
        mContext = context;
        popupDialog = new Dialog(mContext);
        ((BaseActivity)mContext).setUserCoins(
                ((BaseActivity)mContext).getUserCoins()+CONSTANTS.LEVEL_COMPLETE_COINS);
        Log.i("levelcomplete", "popup");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        popupDialog.setContentView(R.layout.activity_level_complete_popup);

    }

    public void showPopup(){
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.show();
        // The 2000 ms dismiss is posted on every call, even if the dialog is closed sooner by
        // other means.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupDialog.dismiss();
            }
        },2000);


    }
}
