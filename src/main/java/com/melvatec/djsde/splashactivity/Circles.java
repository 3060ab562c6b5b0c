/*
 * Draws a ring of letter circles for a word puzzle, tracks which circles a finger touches, and
 * checks the chosen letters as a word. A view calls drawCircleAtPoints each frame with a tap flag:
 * 0 starts a selection, 2 extends it or steps back one letter, and sendConcatString with 1 submits
 * the word. The selected indices in list, their oval positions and concatString are kept in step,
 * one entry per chosen letter. A select sound plays on each change, its pitch rising by 0.1 per
 * letter and reset on submit.
 */
package com.melvatec.djsde.splashactivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;

import com.melvatec.djsde.splashactivity.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;

public class Circles {
    Context mContext;
    private PageView pageview;
    private Paint smallCirclePaint;
    private Paint textPaint;
    private Paint borderPaint;
    private Paint ovalTextPaint;
    private Paint wrongWordPaint;
    private int[] x;
    private int[] y;
    private int noOfDividingPoints;
    private float x0;
    private float y0;
    private float r;

    private Rect circleTextBound;
    private Rect ovalBound;
    private Rect letBound;
    private Rect letterBound;
    /**
     * Indices of the selected circles in tap order; an index appears at most once and the last
     * entry is the most recent letter.
     */
    ArrayList<Integer> list = new ArrayList<>();
    ArrayList<Float> ovalTextList = new ArrayList<>();
    ArrayList<Float> ovalList = new ArrayList<>();
    /**
     * Running x position for the next selected letter, shared across instances because it is
     * static.
     */
    static float ovalStartX = PageView.dWidth / 2.1f;
    static float backByXPoints = 0;
    public static float ovalHeight = PageView.dHeight * 0.055f;
    /**
     * Top of the selected-word oval, placed a fraction of the screen height above the outer
     * circle.
     */
    private final float ovalStartY = CONSTANTS.outerCircleY - CONSTANTS.outerCircleRadius - (PageView.dHeight * 0.058f);
    private int textSize = (int) (PageView.dWidth * 0.11f);
    /**
     * Set to 1 when a touched circle is already selected; the drawing loop clears it back to 0 on
     * each frame that has a selection.
     */
    private static int exist;
    private TextView tvSelectedLetters;
    private String concatString = "";
    private int backByXPadding = (int) (PageView.dWidth * 0.0347f);
    private int circleLeftStart = 0, circleTopStart = 0, textLeftPadding = 0, textTopPadding = 0;
    String text;
    Puzzle puzzle;
    Grid g;
    private ArrayList<Character> startPuzzleList;
    ArrayList<Character> shuffledPuzzleList;
    int wrongWord = 0;
    private float currentPitch = 1.0f;
    private boolean isShuffled = false;
    Paint paint1;

    public Circles(int noOfDividingPoints, Puzzle puzzle, PageView pageview) {
        mContext = pageview.mContext;
        this.pageview = pageview;
        smallCirclePaint = new Paint();
        smallCirclePaint.setColor(Color.parseColor(CONSTANTS.gridColor));
        smallCirclePaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        textPaint.setAntiAlias(true);
        ovalTextPaint = new Paint();
        ovalTextPaint.setTextSize(PageView.dWidth * 0.09f);
        ovalTextPaint.setColor(Color.WHITE);
        ovalTextPaint.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        ovalTextPaint.setAntiAlias(true);
        ovalTextPaint.setTextAlign(Paint.Align.CENTER);
        this.noOfDividingPoints = noOfDividingPoints;
        this.x0 = CONSTANTS.innerCircleX;
        this.y0 = CONSTANTS.innerCircleY;
        this.r = CONSTANTS.innerCircleRadius;
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        wrongWordPaint = new Paint();
        wrongWordPaint.setAntiAlias(true);
        wrongWordPaint.setColor(Color.parseColor(CONSTANTS.wrongWordColor));
        wrongWordPaint.setTextSize(PageView.dWidth * 0.11f);
        wrongWordPaint.setTypeface(Typeface.create("Arial", Typeface.BOLD));

        this.puzzle = puzzle;
        g = new Grid(mContext, puzzle);
        circleTextBound = new Rect();
        letterBound = new Rect();
        ovalBound = new Rect();
        letBound = new Rect();

        // Swap the letter at index 2 with the last letter.
        startPuzzleList = puzzle.getLetters();
        // Throws if the puzzle has fewer than three letters, since index 2 is read.
        char secondElement = startPuzzleList.get(2);
        startPuzzleList.set(2, startPuzzleList.get(startPuzzleList.size() - 1));
        startPuzzleList.set(startPuzzleList.size() - 1, secondElement);
    }

    /**
     * Builds the point positions, handles the current touch, draws the selected circles and the
     * word oval, then draws one letter per point; x and y must be filled here before wrongTextDraw
     * uses them.
     */
    public void drawCircleAtPoints(Canvas canvas, int tapFlag, boolean shuffleFlag) {
        this.x = new int[noOfDividingPoints];
        this.y = new int[noOfDividingPoints];
        for (int i = 0; i < noOfDividingPoints; i++) {
            // degreeToRadians formula calculates the angle in radians to keep uniform spacing between points (calculateAngle * pi / 180)
            int calculateAngle = (360 / noOfDividingPoints) * i;
            this.x[i] = (int) (x0 + r * Math.cos(Math.toRadians(calculateAngle - 90)));
            this.y[i] = (int) (y0 + r * Math.sin(Math.toRadians(calculateAngle - 90)));
        }

        /* Plots the Small Circles */
        for (int i = 0; i < this.noOfDividingPoints; i++) {
            // Measures a single wide letter so oval spacing uses one fixed width.
            ovalTextPaint.getTextBounds("W", 0, 1, letterBound);
            // A touch counts when it falls inside the square of side 2 × touchCircleRadius around
            // the point; on touch-down only the first letter of an empty selection is taken.
            if (tapFlag == 0 && PageView.downX >= (x[i] - CONSTANTS.touchCircleRadius)
                    && (PageView.downX <= (x[i] + CONSTANTS.touchCircleRadius))
                    && PageView.downY >= (y[i] - CONSTANTS.touchCircleRadius)
                    && (PageView.downY <= (y[i] + CONSTANTS.touchCircleRadius)) && PageView.FLAG == 1 && list.size() == 0) {
                list.add(i);

                Log.i("ovalStartX", "" + ovalStartX);
                ovalList.add(ovalStartX);
                // Each letter advances the position by half the measured width converted to dp.
                ovalStartX += CommonUtils.pxToDp(0.5f, mContext) * (letterBound.width());
                ovalTextList.add(ovalStartX);
                concatString += String.valueOf(puzzle.getLetters().get(i));
                increasePitch();
                playTapFromPageView();
            }

            if (tapFlag == 2 && PageView.moveX >= (x[i] - CONSTANTS.touchCircleRadius)
                    && (PageView.moveX <= (x[i] + CONSTANTS.touchCircleRadius))
                    && PageView.moveY >= (y[i] - CONSTANTS.touchCircleRadius)
                    && (PageView.moveY <= (y[i] + CONSTANTS.touchCircleRadius)) && PageView.FLAG == 1) {
                // Scans the selection so a letter already chosen is not added twice during a drag.
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j) == i) {
                        exist = 1;
                        break;
                    }
                }
                if (exist == 0) {
                    list.add(i);
                    if (ovalTextList.size() >= 1) {
                        // Continues from the last stored letter position; a start of 0 falls back
                        // to a fixed 75.
                        ovalStartX = ovalTextList.get(ovalTextList.size() - 1);
                    }
                    if (ovalStartX == 0) {
                        ovalStartX += 75f;
                    } else {
                        ovalStartX += (letterBound.width() + CommonUtils.pxToDp(0.4f, mContext));
                    }
                    Log.i("ovalStartX", "" + ovalStartX);
                    Log.i("ovalStartXLetterBound", "" + ovalStartX + (letterBound.width()) + (letterBound.width() * 0.5));
                    ovalList.add(ovalStartX);
                    ovalTextList.add(ovalStartX);
                    backByXPoints += backByXPadding;
                    concatString += String.valueOf(puzzle.getLetters().get(i));
                    increasePitch();
                    playTapFromPageView();
                }
                // Dragging back onto the previous selected circle undoes the latest letter, so a
                // drag can step backwards.
                if (list.size() >= 2) {
                    if (PageView.moveX >= (x[list.get(list.size() - 2)] - CONSTANTS.touchCircleRadius) && (PageView.moveX <= (x[list.get(list.size() - 2)] + CONSTANTS.touchCircleRadius))
                            && PageView.moveY >= (y[list.get(list.size() - 2)] - CONSTANTS.touchCircleRadius) && (PageView.moveY <= (y[list.get(list.size() - 2)] + CONSTANTS.touchCircleRadius))) {
                        // The last index is removed from list, ovalTextList and concatString
                        // together, keeping the three the same length.
                        int lastIndex = list.size() - 1;
                        list.remove(lastIndex);
                        backByXPoints -= backByXPadding;
                        ovalTextList.remove(lastIndex);
                        ovalList.remove(ovalList.size() - 1);

                        decreasePitch();
                        playTapFromPageView();
                        StringBuilder sb = new StringBuilder(concatString);
                        sb.deleteCharAt(lastIndex);
                        concatString = sb.toString();
                    }
                }
            }
            // Fills every selected circle, marking the path the finger has taken.
            for (int j = 0; j < list.size(); j++) {
                canvas.drawCircle(x[list.get(j)], y[list.get(j)], CONSTANTS.touchCircleRadius, smallCirclePaint);
                exist = 0;
            }
            // Vertical padding that centres the letter height inside the oval height.
            int ovalHeightPadding = (int) (ovalHeight - letterBound.height()) / 2;
            int letHeight = letterBound.height();
            float textCenterX = canvas.getWidth() / 2;
            StringBuilder result = new StringBuilder();
            // Rebuilds the chosen word from the selected indices in order, one letter per oval
            // entry.
            for (int j = 0; j < ovalList.size(); j++) {
                result.append((puzzle.getLetters().get(list.get(j))).toString());
            }
            String finalResult = result.toString();
            ovalTextPaint.getTextBounds(finalResult, 0, finalResult.length(), ovalBound);
            if (finalResult.length() > 0) {
                // The oval hugs the word's measured width, centred on the canvas, with 4 dp plus 5
                // px extra on each side.
                float ovalLeft = textCenterX - (ovalBound.width() / 2) - CommonUtils.dpToPx(4, mContext) - 5;
                float ovalRight = textCenterX + (ovalBound.width() / 2) + CommonUtils.dpToPx(4, mContext) + 5;
                // The float rounded-rectangle call needs API 21; older devices get a
                // square-cornered box with the same bounds.
                if (Build.VERSION.SDK_INT >= 21) {
                    // Fill first, then the white stroke on top as the border.
                    canvas.drawRoundRect(ovalLeft, ovalStartY - CommonUtils.dpToPx(4, mContext),
                            ovalRight, ovalStartY + letHeight + (ovalHeightPadding * 2), 30, CONSTANTS.ovalRadius, smallCirclePaint);
                    canvas.drawRoundRect(ovalLeft, ovalStartY - CommonUtils.dpToPx(4, mContext),
                            ovalRight, ovalStartY + letHeight + (ovalHeightPadding * 2), 30, CONSTANTS.ovalRadius, borderPaint);
                } else {
                    canvas.drawRect(ovalLeft, ovalStartY - CommonUtils.dpToPx(4, mContext),
                            ovalRight, ovalStartY + letHeight + (ovalHeightPadding * 2), smallCirclePaint);
                    canvas.drawRect(ovalLeft, ovalStartY - CommonUtils.dpToPx(4, mContext),
                            ovalRight, ovalStartY + letHeight + (ovalHeightPadding * 2), borderPaint);
                }
                canvas.drawText(finalResult, textCenterX, ovalStartY + letHeight + ovalHeightPadding, ovalTextPaint);
            }
        }


        /* Draws the Texts in Small Circles */
        if (shuffleFlag)
            shuffleLetters(puzzle.getLetters());
        // Letters come from the shuffled list only on the frame the shuffle happened; later frames
        // read startPuzzleList.
        for (int k = 0; k < this.noOfDividingPoints; k++) {
            if (shuffleFlag && isShuffled == true)
                text = String.valueOf(shuffledPuzzleList.get(k));
            else
                text = String.valueOf(startPuzzleList.get(k));
            textPaint.getTextBounds(text, 0, text.length(), circleTextBound);
            circleLeftStart = (int) (x[k] - CONSTANTS.touchCircleRadius);
            circleTopStart = (int) (y[k] - CONSTANTS.touchCircleRadius);
            // Centres the glyph in a square of touchCircleDimension; subtracting bounds.top turns
            // the box top into a baseline.
            textLeftPadding = (int) (CONSTANTS.touchCircleDimension - circleTextBound.width()) / 2;
            textTopPadding = (int) (CONSTANTS.touchCircleDimension - circleTextBound.height()) / 2;
            canvas.drawText(text, circleLeftStart + textLeftPadding, (circleTopStart - circleTextBound.top) + textTopPadding, textPaint);
        }
        // Clearing the flag makes the next shuffle request reshuffle again.
        if(isShuffled == true)
            isShuffled = false;
    }

    /**
     * Shuffles the given list in place until both its first and last letters differ from their
     * order before the call.
     */
    private void shuffleLetters(ArrayList<Character> puzzleChars) {
        shuffledPuzzleList = puzzleChars;
        ArrayList<Character> oldOrder = new ArrayList<>(shuffledPuzzleList);
        int lastIndex = shuffledPuzzleList.size() - 1;
        // A list where every letter is the same would keep this loop running, since the ends never
        // change.
        while (isShuffled == false) {
            if (shuffledPuzzleList.get(0) != oldOrder.get(0) && shuffledPuzzleList.get(lastIndex) != oldOrder.get(lastIndex)) {
                isShuffled = true;
            } else
                Collections.shuffle(shuffledPuzzleList);
        }
    }

    /**
     * Redraws every letter in the wrong-word colour at the positions from the last
     * drawCircleAtPoints call and resets the pitch.
     */
    public void wrongTextDraw(Canvas canvas) {
        resetPitch();
        for (int i = 0; i < noOfDividingPoints; i++) {
            text = String.valueOf(puzzle.getLetters().get(i));
            textPaint.getTextBounds(text, 0, text.length(), circleTextBound);
            circleLeftStart = (int) (x[i] - CONSTANTS.touchCircleRadius);
            circleTopStart = (int) (y[i] - CONSTANTS.touchCircleRadius);
            textLeftPadding = (int) (CONSTANTS.touchCircleDimension - circleTextBound.width()) / 2;
            textTopPadding = (int) (CONSTANTS.touchCircleDimension - circleTextBound.height()) / 2;
            canvas.drawText(text, circleLeftStart + textLeftPadding, (circleTopStart - circleTextBound.top) + textTopPadding, wrongWordPaint);
        }
    }

    public int getConcatLength() {
        return concatString.length();
    }


    /**
     * On release (tapFlag 1) checks the gathered letters, acts on the result, highlights the grid
     * and clears the word; other flags only reset the pitch.
     */
    public void sendConcatString(Canvas canvas, int tapFlag) {
        resetPitch();
        if (tapFlag == 1) {
            WordCheckResult word = puzzle.checkForCorrectWord(concatString);
            // wrongWord ends as 2 for a new word, 1 for a wrong word of two or more letters, else
            // 0.
            wrongWord = 0;
            switch (word.result) {

                case CONSTANTS.NEW_WORD: // word found in the grid
                    playWordPopulateFromPageView();
                    puzzle.wordRevealed(word.wordIndex);
                    // A single letter never marks success, matching the wrong-word rule.
                    if (getConcatLength() > 1)
                        wrongWord = 2;
                    break;

                case CONSTANTS.NO_NEW_WORD_FOUND:
                case CONSTANTS.WORD_ALREADY_FOUND:
                    break;

                case CONSTANTS.NEW_BONUS_WORD: // new bonus word
                    ((BaseActivity) mContext).showCustomToast("Hurray! You found a bonus word! +5 coins");
                    playWordPopulateFromPageView();
                    ((MainActivity) mContext).saveBonusOfLevel();
                    ((BaseActivity) mContext).setUserCoins(((BaseActivity) mContext).getUserCoins() + CONSTANTS.BONUS_WORD_FOUND_COINS);
                    pageview.invalidate();
                    break;

                case CONSTANTS.BONUS_ALREADY_FOUND:
                    ((MainActivity) mContext).saveBonusOfLevel();
                    break;

                case CONSTANTS.WRONG_WORD: // wrong word; a single letter is neither right nor wrong
                    if (getConcatLength() > 1) {
                        wrongWord = 1;
                        pageview.wrongWordFlag = 1;
                    }
                    break;

            }
            // The grid is highlighted with the submitted word before it is cleared.
            g.highlightGrid(canvas, concatString);
            concatString = "";
        }

    }

    /**
     * Each step is 0.1: three letters give pitches 1.1, 1.2 and 1.3.
     */
    private void increasePitch() {
        this.currentPitch += 0.1f;
    }

    private void decreasePitch() {
        this.currentPitch -= 0.1f;
    }

    private void resetPitch() {
        this.currentPitch = 1.0f;
    }

    /**
     * Plays the select sound at the current pitch; mContext must be a BaseDrawerActivity or the
     * cast fails.
     */
    public void playTapFromPageView() {
        ((BaseDrawerActivity) mContext).playSelectSound(currentPitch);
    }

    public void playWordPopulateFromPageView() {
        // Sound errors are printed and swallowed so a failed sound does not stop word handling.
        try {
            ((BaseDrawerActivity) mContext).playWordPopulateSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
