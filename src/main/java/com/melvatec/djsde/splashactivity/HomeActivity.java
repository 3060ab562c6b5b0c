/*
 * Home screen of the game: it switches to full-screen mode, starts a ripple animation around a
 * central image, wires three share buttons, and builds two reusable dialogs, one asking to confirm
 * leaving and one showing the privacy policy. The policy gate runs through the isFirstRun field.
 * checkFirstRun loads that field from the sp_main preferences and shows the policy dialog while it
 * is true; the agree button writes false back and clears the field. The central image opens the
 * level selector only once the field is false. Both dialogs are created in onCreate, so showPopup,
 * showPolicyPopup and checkFirstRun rely on onCreate having run first, and onDestroy dismisses
 * both.
 */
package com.melvatec.djsde.splashactivity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.skyfishjy.library.RippleBackground;
import com.melvatec.djsde.splashactivity.mylevelselector.MyLevelSelectorActivity;

import java.util.List;

public class HomeActivity extends BaseDrawerActivity {

    /**
     * Display size in pixels, filled once in onCreate from the default display.
     */
    double width, height;
    /**
     * Leave-confirmation dialog, built once in onCreate and shown again on every back press; stay
     * and exit are its two buttons.
     */
    Dialog exitPopup;
    Button stay, exit, agreeButton;
    TextView share_with, policyLink;
    /**
     * Privacy policy dialog, built in onCreate with the policy text already set; policyLink and
     * agreeButton are views inside it.
     */
    Dialog popupDialog;
    boolean closeApp=false;
    /**
     * True while the policy has not been agreed to; loaded by checkFirstRun and cleared by the
     * agree button, it decides whether a tap on the central image opens the level selector or
     * shows the policy again.
     */
    boolean isFirstRun;
    TextView textView1, textView;
    /**
     * Policy text as HTML, parsed with Html.fromHtml into the policy dialog's text view once per
     * activity instance in onCreate.
     */
    String privacyPolicyHtml =
            "<HTML>\n" +
            "<BODY LANG=\"en-US\" LINK=\"#0000ff\" DIR=\"LTR\">\n" +
            "<P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "<FONT FACE=\"Arial, serif\"><FONT SIZE=3><FONT FACE=\"Arial, serif\">Northwind\n" +
            "Games offers the \u201cMelvaTec\u201d Crossword Puzzle mobile\n" +
            "application on Google Play/Android platform.</FONT></FONT></P>\n" +
            "<P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "<FONT FACE=\"Arial, serif\"><FONT SIZE=3><FONT FACE=\"Arial, serif\">This\n" +
            "page informs you of our policies regarding the collection, use, and\n" +
            "disclosure of personal data when you use our service and mobile</FONT><FONT FACE=\"Arial, serif\">\n" +
            "application. We follow this privacy policy in accordance with local\n" +
            "law in the places where we operate.</FONT></FONT></FONT></P>\n" +
            "<P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "<FONT FACE=\"Arial, serif\"><FONT SIZE=5><B>Types of Information We\n" +
            "Collect</B></FONT></FONT></P>\n" +
            "<P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "<FONT FACE=\"Arial, serif\"><FONT SIZE=3>We may receive and store any\n" +
            "information that you provide when you interact with our applications.\n" +
            "We may use information you provide to communicate with you and to\n" +
            "improve our services. We collect the following categories of\n" +
            "information:</FONT></FONT></P>\n" +
            "<UL>\n" +
            "\t<LI><P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "\t<FONT FACE=\"Arial, serif\"><FONT SIZE=3>Platform Type</FONT></FONT></P>\n" +
            "\t<LI><P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "\t<FONT FACE=\"Arial, serif\"><FONT SIZE=3>Your Language</FONT></FONT></P>\n" +
            "\t<LI><P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "\t<FONT FACE=\"Arial, serif\"><FONT SIZE=3>Your operating system version</FONT></FONT></P>\n" +
            "</UL>\n" +
            "<P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "<FONT FACE=\"Arial, serif\"><FONT SIZE=5><B>How Information Is Used,\n" +
            "Shared and Disclosed</B></FONT></FONT></P>\n" +
            "<P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "<FONT FACE=\"Arial, serif\"><FONT SIZE=3>We don't sell, and don't\n" +
            "disclose your Personal Information to third-parties without your\n" +
            "consent. We may use your information for the following purposes:</FONT></FONT></P>\n" +
            "<UL>\n" +
            "\t<LI><P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "\t<FONT FACE=\"Arial, serif\"><FONT SIZE=3>Provide you with the products\n" +
            "\tand services you request</FONT></FONT></P>\n" +
            "\t<LI><P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "\t<FONT FACE=\"Arial, serif\"><FONT SIZE=3>Optimize or improve our\n" +
            "\tproducts, services and operations</FONT></FONT></P>\n" +
            "\t<LI><P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "\t<FONT FACE=\"Arial, serif\"><FONT SIZE=3>Provide\n" +
            "\tcustomer care and support</FONT></FONT></P>\n" +
            "\t<LI><P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "\t<FONT FACE=\"Arial, serif\"><FONT SIZE=3>Provide\n" +
            "\tanalysis or valuable information so that we can improve the Service</FONT></FONT></P>\n" +
            "\t<LI><P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "\t<FONT FACE=\"Arial, serif\"><FONT SIZE=3>Monitor\n" +
            "\tand analysis of the usage of the Service</FONT></FONT></P>\n" +
            "\t<LI><P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "\t<FONT FACE=\"Arial, serif\"><FONT SIZE=3>Detection\n" +
            "\tand addressing technical issues with the mobile application</FONT></FONT></P>\n" +
            "</UL>\n" +
            "<P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\"><A NAME=\"_GoBack\"></A>\n" +
            "<FONT FACE=\"Arial, serif\"><FONT SIZE=5><B>Security</B></FONT></FONT></P>\n" +
            "<P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "<FONT FACE=\"Arial, serif\"><FONT SIZE=3>The security, integrity and\n" +
            "confidentiality of your information are extremely important to us. We\n" +
            "have implemented technical, administrative and physical security\n" +
            "measures that are designed to protect guest information from\n" +
            "unauthorized access, disclosure, use and modification.</FONT></FONT></P>\n" +
            "<P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "<FONT FACE=\"Arial, serif\"><FONT SIZE=3>However, we cannot guarantee\n" +
            "its absolute security. While no security system is completely secure,\n" +
            "we and its third-party partners and vendors take appropriate security\n" +
            "measures to protect against unauthorized access or disclosure of the\n" +
            "information collected by us.</FONT></FONT></P>\n" +
            "<TABLE WIDTH=4369 CELLPADDING=1 CELLSPACING=0>\n" +
            "\t<COL WIDTH=2182>\n" +
            "\t<COL WIDTH=2183>\n" +
            "\t<TR>\n" +
            "\t\t<TD WIDTH=2182 STYLE=\"border: none; padding: 0in\">\n" +
            "\t\t\t<P><BR>\n" +
            "\t\t\t</P>\n" +
            "\t\t</TD>\n" +
            "\t\t<TD WIDTH=2183 STYLE=\"border: none; padding: 0in\">\n" +
            "\t\t\t<P><BR>\n" +
            "\t\t\t</P>\n" +
            "\t\t</TD>\n" +
            "\t</TR>\n" +
            "</TABLE>\n" +
            "<P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "<FONT FACE=\"Arial, serif\"><FONT SIZE=5><B>Analytics</B></FONT></FONT></P>\n" +
            "<P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "<FONT FACE=\"Arial, serif\"><FONT SIZE=3><FONT FACE=\"Arial, serif\">We\n" +
            "may use third-party Service Providers to monitor and analyze the use\n" +
            "of our Service. Google Analytics is a web analytics service offered\n" +
            "by Google that tracks and reports website traffic. Google uses the\n" +
            "data collected to track and monitor the use of our Service. This data\n" +
            "is shared with other Google services. Google may use the collected\n" +
            "data to contextualize and personalize the ads of its own advertising\n" +
            "network.</FONT></FONT></FONT></P>\n" +
            "<P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "<FONT FACE=\"Arial, serif\"><FONT SIZE=3><FONT FACE=\"Arial, serif\">You\n" +
            "may opt-out of certain Google Analytics features through your mobile\n" +
            "device settings, such as your device advertising settings or by\n" +
            "following the instructions provided by Google in their Privacy\n" +
            "Policy:&nbsp;<A HREF=\"https://policies.google.com/privacy?hl=en\">https://policies.google.com/privacy?hl=en</A></FONT></FONT></FONT></P>\n" +
            "<P STYLE=\"margin-top: 0.19in; margin-bottom: 0.19in; line-height: 100%\">\n" +
            "<FONT FACE=\"Arial, serif\"><FONT SIZE=3><FONT FACE=\"Arial, serif\">For\n" +
            "more information on the privacy practices of Google, please visit the\n" +
            "Google Privacy &amp; Terms web\n" +
            "page:&nbsp;<A HREF=\"https://policies.google.com/privacy?hl=en\">https://policies.google.com/privacy?hl=en</A></FONT></FONT></FONT></P>\n" +
            "<P STYLE=\"margin-bottom: 0.14in\"><BR><BR>\n" +
            "</P>\n" +
            "</BODY>\n" +
            "</HTML>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set on the window, otherwise the
        // framework throws, so this call comes ahead of super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentViewWithoutAppBar(R.layout.activity_home);

        /*
                                    FULL SCREEN MODE
         */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);

        /*
        Finding screen size
         */
        Display display     = getWindowManager().getDefaultDisplay();
        // getSize fills the point with the display width and height in pixels, e.g. 1080 by 1920
        // gives width 1080.0 and height 1920.0.
        Point size          = new Point();
        display.getSize(size);
        width               = size.x;
        height              = size.y;

        final RippleBackground rippleBackground =   findViewById(R.id.content);
        final ImageView        imageView        =   findViewById(R.id.centerImage);
        // The ripple keeps running behind the central image; nothing in this class stops it.
        rippleBackground.startRippleAnimation();
        imageView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playTapSound();
                /*Launch Level Selector*/
                if(!isFirstRun) {
                    // SINGLE_TOP reuses the level selector if it is already on top of the task
                    // rather than stacking a second copy.
                    Intent i = new Intent(HomeActivity.this, MyLevelSelectorActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                }else
                    checkFirstRun();

            }
        });

        ImageView whatsappButton = findViewById(R.id.iv_share_whatsapp);

        // The share intent is built once and pinned to one messaging app's package with
        // setPackage, so no chooser is offered; if that package is not installed, startActivity
        // throws ActivityNotFoundException and the toast is shown instead.
        final Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        whatsappIntent.setPackage("com.whatsapp");
        // The message ends with the store listing URL built from this app's own package name.
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Can you complete these puzzles? \n http://play.google.com/store/apps/details?id=" + getPackageName());

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound();
                try{
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(HomeActivity.this,"Whatsapp is not installed on your Phone.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView tvFacebookShare = findViewById(R.id.tv_share_fb);
        String appStoreUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent nativeFacebookIntent = new Intent(Intent.ACTION_SEND);
        nativeFacebookIntent.setType("text/plain");
        nativeFacebookIntent.putExtra(Intent.EXTRA_TEXT, appStoreUrl);
        boolean facebookAppFound = false;
        // Lists every installed activity that accepts a plain-text send; the first one whose
        // lowercased package name starts with the native app prefix is pinned as the target and
        // the search stops.
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(nativeFacebookIntent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                nativeFacebookIntent.setPackage(info.activityInfo.packageName);
                facebookAppFound = true;
                break;
            }
        }
        // Without the Facebook app, share through the web sharer instead
        if (!facebookAppFound) {
            // The store URL becomes the sharer's u parameter, and the ACTION_VIEW intent lets a
            // browser open the page.
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + appStoreUrl;
            nativeFacebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
        }

        // A separate variable is needed because the lambda can capture only effectively final
        // locals, and nativeFacebookIntent may be reassigned above.
        final Intent finalIntent = nativeFacebookIntent;

        tvFacebookShare.setOnClickListener(view -> {
            playTapSound();
            try{

                // This throws only when no activity matches: for the pinned native intent, the app
                // was removed after the query; for the web fallback, nothing can view the URL.
                startActivity(finalIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(HomeActivity.this,"Facebook is not installed on your Phone.", Toast.LENGTH_SHORT).show();
            }
        });

        ImageView ivTwitterShare = findViewById(R.id.iv_share_twitter);
        // The message and store link are carried in the query of a web intent URL and opened with
        // ACTION_VIEW, so any app or browser registered for that URL can handle it.
        String tweetUrl = "http://www.twitter.com/intent/tweet?text=Can you complete these puzzles? " + "http://play.google.com/store/apps/details?id=" + getPackageName();
        Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
        twitterIntent.setData(Uri.parse(tweetUrl));
        ivTwitterShare.setOnClickListener(view -> {
            playTapSound();
            try {
                startActivity(twitterIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(HomeActivity.this,"Twitter is not installed on your Phone.", Toast.LENGTH_SHORT).show();
            }
        });

        // Created once here and only shown again afterwards, so repeated back presses reuse the
        // same dialog.
        exitPopup = new Dialog(this);
        exitPopup.setContentView(R.layout.activity_exit_app);

        stay = exitPopup.findViewById(R.id.stay_button);
        exit = exitPopup.findViewById(R.id.exit_button);

        //Show PRIVACY POLICY
        popupDialog = new Dialog(this);
        popupDialog.setContentView(R.layout.privacy_policy);
        // Touches outside cannot close the policy dialog, but it stays cancelable by back. That
        // closes it without storing agreement, so isFirstRun stays true and the next tap on the
        // central image brings the dialog back.
        popupDialog.setCanceledOnTouchOutside(false);

        policyLink = popupDialog.findViewById(R.id.policyLink);
        agreeButton = popupDialog.findViewById(R.id.agreeButton);
        TextView policyText = popupDialog.findViewById(R.id.tv_privacy_policy);



        // FROM_HTML_MODE_LEGACY needs API 24; earlier releases only have the single-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            policyText.setText(Html.fromHtml(privacyPolicyHtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            policyText.setText(Html.fromHtml(privacyPolicyHtml));
        }

        // On launch, shows the policy dialog straight away when the stored flag says it has not
        // yet been agreed to.
        checkFirstRun();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it asks for confirmation, and only the exit
        // button calls finish.
        showPopup();
    }

    /**
     * The listeners are set again on each call, replacing the earlier ones. The reused dialog is
     * then shown over a transparent window background, so only the layout's own content is
     * visible.
     */
    public void showPopup(){

        stay.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopup();
            }
        });

        exit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so it is gone before the activity finishes.
                closePopup();
                finish();
            }
        });

        exitPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitPopup.show();

    }

    /**
     * Only hides the dialog; it stays built and can be shown again by showPopup.
     */
    public void closePopup(){
        exitPopup.dismiss();
    }

    /**
     * A dialog still showing would leak its window; a new instance shows the policy again.
     */
    @Override
    protected void onDestroy() {
        popupDialog.dismiss();
        exitPopup.dismiss();
        super.onDestroy();
    }

    /**
     * Rebinds the link and agree buttons on each call and shows the policy dialog; reached through
     * checkFirstRun whenever the stored flag is still true.
     */
    public void showPolicyPopup(){
        policyLink.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the policy page in whichever app handles viewing that URI.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://policy.example/privacy"));
                startActivity(browserIntent);
            }
        });

        agreeButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key defaults to true in checkFirstRun, meaning not yet agreed, so agreeing
                // stores false. apply updates the in-memory preferences at once and writes to disk
                // in the background, so later reads in this process already see false.
                getSharedPreferences("sp_main",MODE_PRIVATE).edit().putBoolean("shared_pref_tc_accepted",false).apply();
                // Cleared directly so the next tap opens the level selector without reading the
                // preferences again.
                isFirstRun=false;
                popupDialog.dismiss();
            }
        });

        // A transparent window background means only the layout's content shows around the dialog.
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.show();
    }

    /**
     * Reads the agreement flag into isFirstRun, defaulting to true when the key is absent, as on a
     * fresh install, and shows the policy dialog when it is true.
     */
    public void checkFirstRun() {

        SharedPreferences preferences = getSharedPreferences("sp_main", Context.MODE_PRIVATE);
        isFirstRun = preferences.getBoolean("shared_pref_tc_accepted", true);
        if(isFirstRun){
            showPolicyPopup();
        }
    }
}
