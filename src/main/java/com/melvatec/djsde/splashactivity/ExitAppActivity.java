/*
 * Holds an exit confirmation dialog with stay and exit buttons; onCreate builds it, so showPopup
 * and closePopup work only after onCreate has run.
 */
package com.melvatec.djsde.splashactivity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;

public class ExitAppActivity extends BaseActivity {
    Dialog exitPopup;
    Button stay, exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exitPopup = new Dialog(this);
        exitPopup.setContentView(R.layout.activity_exit_app);
        this.stay = exitPopup.findViewById(R.id.stay_button);
        this.exit = exitPopup.findViewById(R.id.exit_button);
    }

    public void showPopup() {
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        exitPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitPopup.show();
    }

    public void closePopup() {
        exitPopup.dismiss();
    }
}
