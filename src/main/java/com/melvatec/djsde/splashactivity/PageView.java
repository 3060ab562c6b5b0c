/*
 * Draws one puzzle level on a single custom view and turns touches into game actions. It lays out
 * a letter grid, a translucent keypad circle and four round icons: hint, video, shuffle and
 * dictionary. onTouchEvent records the gesture and sets one-shot flags, then calls invalidate so
 * that onDraw acts on those flags and clears them. Letter selection state lives in the circle
 * helper and in the static Line1 list; ACTION_UP clears it. Each pass of onDraw also collects the
 * revealed cells and found words, and asks the host through PageViewInterface for sounds, coin
 * text, popups and the level-complete dialog.
 */
package com.melvatec.djsde.splashactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.synnapps.carouselview.CarouselView;
import com.melvatec.djsde.splashactivity.utils.GridIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class PageView extends View {
    //flag to identify finger is touched or not
    static int FLAG = 1;
    /**
     * Parallel per-frame lists, one entry per revealed letter cell: its top-left x, its top-left y
     * and its character. onDraw fills them and empties them at the end of each pass, so they never
     * carry cells from one frame into the next.
     */
    ArrayList<Integer> gxList = new ArrayList<>();
    ArrayList<Integer> gyList = new ArrayList<>();
    ArrayList<String> textList = new ArrayList<>();
    /**
     * When this is 1, onDraw draws the wrong-word feedback and schedules drawWrongWord, which sets
     * it back to 0 after 250 ms.
     */
    int wrongWordFlag = 0;
    /**
     * Set on ACTION_UP when letters were selected, and consumed once by the next onDraw, which
     * sends the joined string.
     */
    private Boolean sendConcatFlag = false;
    /**
     * Screen size, read in the constructor; it is static, so it is shared by every PageView
     * instance.
     */
    static int dWidth, dHeight;
    /**
     * Created on the constructing thread, so the delayed wrong-word reset runs on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * Found words in the order they were first seen, without duplicates; the dictionary dialog
     * shows these.
     */
    ArrayList<String> revealedWordsInLevel = new ArrayList<>();
    /**
     * Stays null unless the puzzle returns a map; the dictionary dialog then shows its error text
     * for every word.
     */
    Map<String, String> dictMap = null;
    //Reference to activity
    Context mContext;
    /**
     * PageViewInterface used to fragment/activities
     */
    PageViewInterface pageViewInterface;

    public static Boolean firstTime= true;
    Rect rect;
    Puzzle p;
    int row, col;
    Rect rect1;
    Grid grid;
    ArrayList<Grid> grids;
    Paint circlePaint;
    ArrayList<Circles> circles;
    int noOfDividingPoints;
    Circles circle;
    Paint iconPaint;
    Paint alphaPaint;
    //Video Icon BitMap
    Drawable video_icon;
    /**
     * Static touch coordinates from the latest ACTION_DOWN and ACTION_MOVE, shared across
     * instances.
     */
    static float downX, downY;
    static float moveX, moveY;
    /**
     * Set to 1 by a tap on the hint icon; onDraw spends it, and ACTION_UP clears it.
     */
    static int hintHighlightFlag = 0;
    //action matches with motion event constants
    private int action;
    //show dictionary Icon BitMap
    Drawable dictionary, shuffle;
    //Hint Icon BitMap
    Drawable bulb, coins, emoji;
    //paint used to get paint to drawCircle during the runtime of program
    Paint textPaint;
    //Rect to hold the bounds of the drawn text
    Rect textBound;
    /**
     * Set by a tap on shuffle and passed once to drawCircleAtPoints, then reset in the same draw.
     */
    boolean isShuffle;
    private Runnable drawWrongWord;
    /**
     * Icon radii cast to int once, for the drawCircle calls in onDraw.
     */
    private int hintRadius, sCoinRadius, outCircleRadius, videoRadius, shuffleRadius, dictionaryRadius;

    //Constructor for Page view
    public PageView(Context context) {
        super(context);
    }

    /**
     * Constructor that allows Activity to send reference to this view
     *
     * @param mContext          -Reference to activity
     * @param p                 -Reference to Puzzle
     * @param pageViewInterface -Reference to Interface
     */
    public PageView(final Context mContext, Puzzle p, PageViewInterface pageViewInterface, AssetManager assets_Manager) {
        super(mContext);
        this.mContext = mContext;
        this.pageViewInterface = pageViewInterface;
        // The context must be an Activity, for the window manager below, and also a BaseActivity,
        // for the coin calls in onDraw.
        MainActivity.adActivityCalled = true;
        //Get Screen dimensions
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dWidth = size.x;
        dHeight = size.y;
        //rect which holds dimension of entire screen
        rect = new Rect(0, 0, dWidth, dHeight);
        this.p = p;
        // Rows come from the puzzle's max height and columns from its max length; the draw loop
        // walks row by col cells.
        this.row = p.getMaxH();
        this.col = p.getMaxL();
        // Loads definitions for this level's words from assets once; the dictionary carousel looks
        // them up later.
        dictMap = p.fetchDictionaryForLevel(assets_Manager, p.getWords());
        //creating grid objects
        grid = new Grid(mContext, p);
        grids = new ArrayList<Grid>();
        grids.add(grid);//add grid in arraylist
        //defining paint for main grid outer holder
        circlePaint = new Paint();

        //paint color
        circlePaint.setColor(Color.WHITE);
        //paint color opacity
        circlePaint.setAlpha(185);
        circlePaint.setAntiAlias(true);
        circles = new ArrayList<Circles>();

        // The number of letters sets how many points the letter circle is divided into.
        noOfDividingPoints = p.getLetterLength();

        circle = new Circles(noOfDividingPoints, p, this);

        //Paint for cicles and icons
        iconPaint = new Paint();
        iconPaint.setColor(Color.WHITE);
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeWidth(3);
        iconPaint.setAntiAlias(true);

        alphaPaint = new Paint();
        alphaPaint.setAlpha(100);

        //bulb drawable left of first circle
        bulb = getResources().getDrawable(R.drawable.ic_light_bulb);
        // Each icon's bounds are a square with side equal to the circle's radius, centred on the
        // circle. For example, a centre of 100 and a radius of 40 give bounds 80 to 120.
        bulb.setBounds(
                (int) (CONSTANTS.hintCircleX - CONSTANTS.hintCircleRadius / 2f),
                (int) (CONSTANTS.hintCircleY - CONSTANTS.hintCircleRadius / 2f),
                (int) (CONSTANTS.hintCircleX + CONSTANTS.hintCircleRadius / 2f),
                (int) (CONSTANTS.hintCircleY + CONSTANTS.hintCircleRadius / 2f));
        //Video Icon

        video_icon = getResources().getDrawable(R.drawable.video_player);
        video_icon.setBounds(
                (int) (CONSTANTS.videoCircleX - CONSTANTS.videoCircleRadius / 2f),
                (int) (CONSTANTS.videoCircleY - CONSTANTS.videoCircleRadius / 2f),
                (int) (CONSTANTS.videoCircleX + CONSTANTS.videoCircleRadius / 2f),
                (int) (CONSTANTS.videoCircleY + CONSTANTS.videoCircleRadius / 2f));
        //Shuffle Icon
        shuffle = getResources().getDrawable(R.drawable.ic_shuffle);
        shuffle.setBounds(
                (int) (CONSTANTS.shuffleCircleX - CONSTANTS.shuffleCircleRadius / 2f),
                (int) (CONSTANTS.shuffleCircleY - CONSTANTS.shuffleCircleRadius / 2f),
                (int) (CONSTANTS.shuffleCircleX + CONSTANTS.shuffleCircleRadius / 2f),
                (int) (CONSTANTS.shuffleCircleY + CONSTANTS.shuffleCircleRadius / 2f));
        //Dictionary Icon
        dictionary = getResources().getDrawable(R.drawable.ic_dictionary_100);
        dictionary.setBounds((int) (CONSTANTS.dictionaryCircleX - CONSTANTS.dictionaryCircleRadius / 2f),
                (int) (CONSTANTS.dictionaryCircleY - CONSTANTS.dictionaryCircleRadius / 2f),
                (int) (CONSTANTS.dictionaryCircleX + CONSTANTS.dictionaryCircleRadius / 2f),
                (int) (CONSTANTS.dictionaryCircleY + CONSTANTS.dictionaryCircleRadius / 2f));
        textPaint = new Paint();
        // Text size scales with screen width: 1080 px gives 44.28.
        textPaint.setTextSize(dWidth * 0.041f);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textBound = new Rect();
        //clears the wrong word state and redraws
        drawWrongWord = () -> {
            wrongWordFlag = 0;
            invalidate();
        };

        hintRadius = (int)CONSTANTS.hintCircleRadius;
        sCoinRadius = (int)CONSTANTS.showCoinCircleRadius;
        outCircleRadius = (int)CONSTANTS.outerCircleRadius;
        videoRadius = (int)CONSTANTS.videoCircleRadius;
        shuffleRadius = (int)CONSTANTS.shuffleCircleRadius;
        dictionaryRadius = (int)CONSTANTS.dictionaryCircleRadius;
    }

    /**
     * Closes any video popup before the shop opens.
     */
    private void startShoppingActivity(Context context) {
        pageViewInterface.closeVideoPopup();
        Intent ii = new Intent(context, ShoppingActivity.class);
        context.startActivity(ii);
    }

    public void showLevelCompletePopup() {
        pageViewInterface.showLevelCompleteDialog(p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(CONSTANTS.hintCircleX, CONSTANTS.hintCircleY, hintRadius, alphaPaint);
        canvas.drawCircle(CONSTANTS.hintCircleX, CONSTANTS.hintCircleY, hintRadius, iconPaint);
        bulb.draw(canvas);

        // The coin label is refreshed through the host on every redraw.
        String coinsStr = String.valueOf(((BaseActivity) mContext).getUserCoins());
        pageViewInterface.refreshCoins(coinsStr);
        //Start Drawing Grids
        grid.draw1(canvas, row, col);//function in grid which helps to draw grid

        /*Start drawing Circles*/
        //small keypad circle
        canvas.drawCircle(CONSTANTS.outerCircleX, CONSTANTS.outerCircleY, outCircleRadius, circlePaint);
        //draw video icon
        canvas.drawCircle(CONSTANTS.videoCircleX, CONSTANTS.videoCircleY, videoRadius, alphaPaint);
        canvas.drawCircle(CONSTANTS.videoCircleX, CONSTANTS.videoCircleY, videoRadius, iconPaint);
        video_icon.draw(canvas);

        //small keypad circle
        canvas.drawCircle(CONSTANTS.outerCircleX, CONSTANTS.outerCircleY, outCircleRadius, circlePaint);
        canvas.drawCircle(CONSTANTS.shuffleCircleX, CONSTANTS.shuffleCircleY, shuffleRadius, alphaPaint);
        canvas.drawCircle(CONSTANTS.shuffleCircleX, CONSTANTS.shuffleCircleY, shuffleRadius, iconPaint);
        shuffle.draw(canvas);

        //Draw dictionary icon
        canvas.drawCircle(CONSTANTS.outerCircleX, CONSTANTS.outerCircleY, outCircleRadius, circlePaint);

        canvas.drawCircle(CONSTANTS.dictionaryCircleX, CONSTANTS.dictionaryCircleY, dictionaryRadius, alphaPaint);
        canvas.drawCircle(CONSTANTS.dictionaryCircleX, CONSTANTS.dictionaryCircleY, dictionaryRadius, iconPaint);

        dictionary.draw(canvas);
        // The action stored by onTouchEvent decides how the selection line and the letter circle
        // are drawn.
        Line1.draw_line(canvas, noOfDividingPoints, action);
        circle.drawCircleAtPoints(canvas, action, isShuffle);
        isShuffle = false;

        // Sends the selected string only on the first draw after the finger lifts.
        if (sendConcatFlag) {
            circle.sendConcatString(canvas, action);
            sendConcatFlag = false;
        }

        if (wrongWordFlag == 1) {
            circle.wrongTextDraw(canvas);
            handler.postDelayed(drawWrongWord, 250);
        }

        //code to draw the text of main grid
        int y = grid.yPos;
        // Walks the grid from its origin, stepping stepXY per cell. With xPos 10, yPos 20 and
        // stepXY 50, cell (1,2) sits at x=110, y=70. Revealed cells holding "*" are skipped.
        for (int i = 0; i < row; i++) {
            int x = grid.xPos;
            for (int j = 0; j < col; j++) {
                //to check the text revealed or not
                if (p.getRevealed(i, j)) {
                    if (!String.valueOf(p.getGridChar(i, j)).equals("*")) {
                        gxList.add(x);
                        gyList.add(y);
                        textList.add(String.valueOf(p.getGridChar(i, j)));
                    }
                }
                x += 1 * grid.stepXY;
            }
            y += 1 * grid.stepXY;

        }

        // A pending hint is paid for only when the balance covers the cost. HINT_USED_COINS is
        // added to the balance, so if it were -25, a balance of 30 passes and drops to 5. With a
        // balance below 25, the shop opens instead. Either way the flag is cleared, so one tap is
        // handled once.
        if (hintHighlightFlag == 1) {
            int coinsBal = ((BaseActivity) mContext).getUserCoins();
            if (coinsBal >= -CONSTANTS.HINT_USED_COINS) {
                pageViewInterface.playWordPopulateFromPageView();
                GridIndex hint = p.getHint();
                grid.getGridXY(hint.getI(), hint.getJ());
                hintHighlightFlag = 0;
                coinsBal += CONSTANTS.HINT_USED_COINS;
                ((BaseActivity) mContext).setUserCoins(coinsBal);
            } else {
                pageViewInterface.playTapFromPageView();
                startShoppingActivity(getContext());
                hintHighlightFlag = 0;
            }
        }

        // Fills the highlight box of each collected cell, then centres its letter. With box_size
        // 40 and a text width of 20, xi is 10. Subtracting bounds.left and bounds.top lines the
        // glyph's own edges up with x+xi and y+yi, not its baseline.
        for (int i = 0; i < gxList.size(); i++) {
            grid.textPaint.getTextBounds(textList.get(i), 0, textList.get(i).length(), textBound);
            int xi = (grid.box_size - textBound.width()) / 2;
            int yi = (grid.box_size - textBound.height()) / 2;
            // The float round-rect overload needs API 21; older devices get square corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(gxList.get(i), gyList.get(i), (gxList.get(i) + grid.stepXY) - Grid.gridGap,
                        (gyList.get(i) + grid.stepXY) - Grid.gridGap, grid.borderRadius, grid.borderRadius, grid.highlightPaint);
            } else {
                canvas.drawRect(gxList.get(i), gyList.get(i), (gxList.get(i) + grid.stepXY) - Grid.gridGap,
                        (gyList.get(i) + grid.stepXY) - Grid.gridGap, grid.highlightPaint);
            }
            canvas.drawText("" + textList.get(i), (gxList.get(i) - textBound.left) + xi, (gyList.get(i) - textBound.top) + yi, grid.textPaint);
        }
        // Adds newly found words to revealedWordsInLevel, so the dictionary lists them newest
        // first.
        ArrayList<String> wordsToCheck = p.getWords();
        for (int ci = 0; ci < wordsToCheck.size(); ci++) {
            if (p.getWordFound(ci)) {
                String wordString = wordsToCheck.get(ci);
                if (!revealedWordsInLevel.contains(wordString)) {
                    revealedWordsInLevel.add(wordString);
                }
            }
        }
        // Cleared after drawing so the next frame rebuilds the cells from the puzzle's current
        // revealed state.
        gxList.clear();
        gyList.clear();
        textList.clear();
        // Once the puzzle reports the level cleared, asks the host to show the level-complete
        // dialog for it.
        if (p.levelCleared()) {
            showLevelCompletePopup();
        }
    }

    /**
     * Shows the dictionary dialog for the words revealed in this level
     */
    void showDictionaryDialog() {
        int wordsFound = revealedWordsInLevel.size();

        // This early return is required, because the title below reads element 0.
        if (revealedWordsInLevel.isEmpty()) {
            ((BaseActivity) mContext).showCustomToast("No Words Revealed");
            return;
        }
        // A reversed copy puts the newest found word on page 0; both the pages and the title read
        // this copy.
        ArrayList<String> tempReverseList = new ArrayList<>(revealedWordsInLevel);
        Collections.reverse(tempReverseList);

        View dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_dictionary, null);
        final TextView tvDictTitle = dialog_view.findViewById(R.id.tv_dict_title);
        tvDictTitle.setText("" + tempReverseList.get(0));
        final CarouselView carousel_dict = dialog_view.findViewById(R.id.cv_dict);
        // One carousel page per found word.
        carousel_dict.setPageCount(wordsFound);
        /*Define error string, when the dictionary fetched does not contain that word*/
        final String dict_error = mContext.getString(R.string.error_dictionary_word_not_found);

        // Each page looks up its word in lower case; a missing map or a missing key shows the
        // error string.
        carousel_dict.setViewListener(position -> {

            View mView = LayoutInflater.from(mContext).inflate(R.layout.item_carousel_dictionary, null);

            TextView tvDictDescription = mView.findViewById(R.id.tv_dict_desc);
            if (dictMap != null) {
                String defKey = tempReverseList.get(position).toLowerCase();
                if (dictMap.containsKey(defKey)) {
                    tvDictDescription.setText("" + dictMap.get(defKey));
                } else {
                    tvDictDescription.setText(dict_error);
                }
            } else {
                tvDictDescription.setText(dict_error);
            }

            return mView;
        });

        // Keeps the title in step with the word on the visible page.
        carousel_dict.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                tvDictTitle.setText("" + tempReverseList.get(position));

            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialog_view);
        Dialog dialog = builder.create();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Tapping the title closes the dialog.
        tvDictTitle.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //store action to draw line and circle
        action = event.getAction();
        // The stored action is read again in onDraw, so every branch ends in invalidate.
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                FLAG = 1;
                downX = event.getX();
                downY = event.getY();
                // Hit tests use the square around each icon, of side twice the radius, not the
                // circle itself. The tests are independent ifs, so a point inside overlapping
                // squares triggers each of them.
                if (downX >= CONSTANTS.dictionaryCircleX - CONSTANTS.dictionaryCircleRadius && downX <= CONSTANTS.dictionaryCircleX + CONSTANTS.dictionaryCircleRadius) {
                    if (downY >= CONSTANTS.dictionaryCircleY - CONSTANTS.dictionaryCircleRadius && downY <= CONSTANTS.dictionaryCircleY + CONSTANTS.dictionaryCircleRadius) {
                        pageViewInterface.playTapFromPageView();
                        showDictionaryDialog();
                    }
                }
                //Event Handling when user clicks on hint Icon
                if (downX >= CONSTANTS.hintCircleX - CONSTANTS.hintCircleRadius && downX <= CONSTANTS.hintCircleX + CONSTANTS.hintCircleRadius) {
                    if (downY >= CONSTANTS.hintCircleY - CONSTANTS.hintCircleRadius && downY <= CONSTANTS.hintCircleY + CONSTANTS.hintCircleRadius) {
                        // The hint only sets a flag here; the coin check and the hint itself run
                        // in the next onDraw.
                        hintHighlightFlag = 1;
                    }
                }
                //Event handling when user clicks on video Icon
                if (downX >= CONSTANTS.videoCircleX - CONSTANTS.videoCircleRadius && downX <= CONSTANTS.videoCircleX + CONSTANTS.videoCircleRadius) {
                    if (downY >= CONSTANTS.videoCircleY - CONSTANTS.videoCircleRadius && downY <= CONSTANTS.videoCircleY + CONSTANTS.videoCircleRadius) {
                        pageViewInterface.playTapFromPageView();
                        pageViewInterface.showVideoPopup("PageView");
                    }
                }
                // Shuffle only plays the tap sound and sets isShuffle; the reordering happens in
                // drawCircleAtPoints.
                if (downX >= CONSTANTS.shuffleCircleX - CONSTANTS.shuffleCircleRadius && downX <= CONSTANTS.shuffleCircleX + CONSTANTS.shuffleCircleRadius) {
                    if (downY >= CONSTANTS.shuffleCircleY - CONSTANTS.shuffleCircleRadius && downY <= CONSTANTS.shuffleCircleY + CONSTANTS.shuffleCircleRadius) {
                        pageViewInterface.playTapFromPageView();

                        isShuffle = true;

                    }
                }
            }
            break;
            // Only records the position; the redraw below extends the line and the selection.
            case MotionEvent.ACTION_MOVE: {
                FLAG = 1;
                moveX = event.getX();
                moveY = event.getY();
            }
            break;
            case MotionEvent.ACTION_UP: {
                // Keeps the selection as a pending send before the lists holding it are cleared
                // below.
                if (circle.getConcatLength() > 0) {
                    sendConcatFlag = true;
                }
                FLAG = 0;
                // Clears every piece of gesture state, so the next touch starts with no letters,
                // lines or oval text.
                circle.list.clear();

                //removing all line
                for (int k = Line1.list.size() - 1; k >= 0; k--) {
                    Line1.list.remove(k);
                }

                //just making start coordinate original illustrate line when fingers not touched
                circle.ovalStartX = dWidth / (float) 2.2;
                //removing back line ... same as above
                circle.backByXPoints = 0;
                //removing all text inside ovel
                for (int k = circle.ovalTextList.size() - 1; k >= 0; k--) {
                    circle.ovalTextList.remove(k);
                }
                circle.ovalList.clear();
                // A hint request not yet handled by onDraw is dropped when the finger lifts.
                hintHighlightFlag = 0;
            }
            break;
        }
        invalidate();
        // Returning true claims the gesture, so this view keeps receiving MOVE and UP events after
        // DOWN.
        return true;
    }


    /**
     * The level number of the puzzle this view was built with.
     */
    int getLocalLevel() {
        return p.getLEVEL();
    }

    /**
     * Public hook that lets callers outside the view request a redraw.
     */
    public void invalidateOnce() {
        invalidate();
    }
}
