/*
 * Shows a full-screen help carousel of seven slides, with a row of dot indicators and
 * Previous/Next buttons. onCreate wires the ViewPager to MyViewPagerAdapter, which builds each
 * slide from parallel title, description, background and image arrays indexed by page position.
 * Every page change goes through viewPagerPageChangeListener, which rebuilds the dots and updates
 * the button label and visibility. Pressing Next on the last slide finishes the activity instead
 * of paging.
 */
package com.melvatec.djsde.splashactivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class HelpActivity extends BaseDrawerActivity {

    /**
     * Must equal the adapter's array length: the dots, the last-page check and the Next bound all
     * use this value, while the adapter's page count comes from titleArr.
     */
    private int totalHelpScreens = 7; //Total help screens
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    private Button btnNext, btnPrev;
    private Typeface type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Show full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lets the content draw under the status bar, which
        // changeStatusBarColor then makes transparent.
        if(Build.VERSION.SDK_INT >= 21){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_help);
        hideInheritedBtnFromHelp();
        type = ResourcesCompat.getFont(this, R.font.verdana);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        btnPrev = findViewById(R.id.btn_skip);
        btnNext = findViewById(R.id.btn_next);
        btnNext.setTypeface(type);
        btnPrev.setTypeface(type);
        // The listener only redraws the dots when the page changes, so the dots for the first page
        // are drawn here.
        addBottomDots(0);
        changeStatusBarColor();
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On page 0 this gives -1, so the guard skips both the sound and the page change.
                int pageNum = getItem(-1);
                if(pageNum >= 0){
                    playTapSound();
                    viewPager.setCurrentItem(pageNum);
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Checking current position of viewpager
                // and then deciding to either go next screen or back to main menu
                int pageNum = getItem(+1);
                playTapSound();
                if (pageNum < totalHelpScreens) {
                    viewPager.setCurrentItem(pageNum);
                } else {
                    launchHomeScreen();
                }
            }
        });
    }

    //Helper functions
    private void addBottomDots(int currentPage) {
        // The dots are rebuilt on every call, and removeAllViews below stops old dots from piling
        // up in the layout.
        dots = new TextView[totalHelpScreens];
        Log.i("layout length", "" + totalHelpScreens);
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        Log.i("layout length", "" + totalHelpScreens);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            // Both colour arrays are indexed by page, so each page has its own palette and each
            // array needs at least totalHelpScreens entries; on page 2 every dot gets
            // colorsInactive[2], then dot 2 gets colorsActive[2].
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }
        // Guards the active-dot lookup when totalHelpScreens is zero.
        if (dots.length > 0) {
            dots[currentPage].setTextColor(colorsActive[currentPage]);
        }
    }

    /**
     * Returns an offset from the current page that may be out of range; the callers check the
     * bounds.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * finish() pops this activity, returning to whichever screen started it.
     */
    private void launchHomeScreen() {
        finish();
    }

    //  ViewPager change listener
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
            //Changing the next button text 'NEXT' / 'START'(main menu)
            if (position == totalHelpScreens - 1) {
                //Last screen
                btnNext.setText(getString(R.string.start));
                btnPrev.setVisibility(View.GONE);
            } else {
                btnNext.setText(getString(R.string.next));
                btnPrev.setVisibility(View.VISIBLE);
            }
            if (position == 0) {
                // INVISIBLE, unlike GONE, keeps the button's space in the layout.
                btnPrev.setVisibility(View.INVISIBLE);
            } else {
                btnPrev.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * View pager adapter
     * Screen data like background color, image, title, description
     * */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        /**
         * These arrays are filled when the adapter is constructed, using the enclosing activity's
         * getString, so the adapter can only be created once the activity has its resources; all
         * four arrays are parallel by page position.
         */
        String [] titleArr = {getString(R.string.slide_1_title),getString(R.string.slide_2_title),
                getString(R.string.slide_3_title), getString(R.string.slide_4_title),
                getString(R.string.slide_5_title), getString(R.string.slide_6_title),
                getString(R.string.slide_7_title)};
        String [] descArr = {getString(R.string.slide_1_desc),getString(R.string.slide_2_desc),
                getString(R.string.slide_3_desc), getString(R.string.slide_4_desc),
                getString(R.string.slide_5_desc), getString(R.string.slide_6_desc),
                getString(R.string.slide_7_desc)};
        int [] bgColorArr = {R.color.bg_screen1,R.color.bg_screen2
                ,R.color.bg_screen3,R.color.bg_screen4,R.color.bg_screen5,R.color.bg_screen6,
                R.color.bg_screen7};
        int [] imageArr = {R.drawable.help_1, R.drawable.help_2, R.drawable.help_3,
                R.drawable.help_4, R.drawable.help_5, R.drawable.help_6, R.drawable.help_7};

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every slide inflates the same layout and differs only in the values taken from the
            // arrays below.
            View view = layoutInflater.inflate(R.layout.help_screen_1, container, false);

            LinearLayout llayout = view.findViewById(R.id.rlHelpBg);
            ImageView imageView = view.findViewById(R.id.iv_help);
            TextView title = view.findViewById(R.id.tv_help_title);
            TextView desc = view.findViewById(R.id.tv_help_desc);

            llayout.setBackgroundResource(bgColorArr[position]);
            imageView.setImageResource(imageArr[position]);
            title.setText(titleArr[position]);
            desc.setText(descArr[position]);

            // The page view has to be added to the container here; the view itself is returned as
            // the page key, which isViewFromObject compares by identity and destroyItem removes.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // The other three arrays are indexed with the same positions, so none may be shorter
            // than titleArr.
            return titleArr.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    private void changeStatusBarColor() {
        // On API 21+ the system-bar background is drawn by the window, which allows the status bar
        // to be set transparent over the full-screen slides.
        if(Build.VERSION.SDK_INT >= 21){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
