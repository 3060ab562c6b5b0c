package com.melvatec.djsde.splashactivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;

import java.util.ArrayList;

/**
 * Lays out and draws the letter tiles on a canvas, and matches guessed words to tile positions,
 * which it appends to pageView's lists.
 */
public class Grid {

    //Class members
    public static int yzero;
    /**
     * Static, so every Grid shares one gap; draw1 overwrites the value set in the constructor.
     */
    public static int gridGap;
    /**
     * Read from PageView.dWidth when the Grid is created, so dWidth must already be set; a 1080 px
     * width gives 8.
     */
    public int borderRadius = (int)(PageView.dWidth * .0083f); //Corner radius of the tiles
    public int Row, Col;
    public int box_size = 0;
    public int xPos, yPos; //Position of first box drawn
    public int box_size_height = 0, box_size_width = 0;
    public int stepXY; //Distance between the starts of neighbouring boxes
    private ArrayList<Integer> tmpgx = new ArrayList<>(); //Temporary X coordinates for solved word
    private ArrayList<Integer> tmpgy = new ArrayList<>(); //Temporary Y coordinates for solved word
    private ArrayList<String> text = new ArrayList<>(); //temporary text of the word(s)
    //Full list of solved words
    public ArrayList<String> solvedWordList = new ArrayList<>();
    //Coordinates of displayed hint tiles
    private ArrayList<Integer> displayedHintgx = new ArrayList<>();
    private ArrayList<Integer> displayedHintgy = new ArrayList<>();
    private static int solvedWordListSize, hintCount;
    //Rectangle color for drawing, text color, highlight color, shadow color
    public Paint rectPaint, textPaint, highlightPaint, shadowPaint;
    private Puzzle p;
    private PageView pageView;

    /**
     * Leaves the paints, puzzle and pageView null; drawing or matching needs the two-argument
     * constructor.
     */
    public Grid() {

    }

    public Grid(Context cxt, Puzzle paramP) {
        gridGap = 10;
        // Works out to 150 for any display height.
        yzero = PageView.dHeight - (PageView.dHeight - 150);
        rectPaint = new Paint();
        rectPaint.setColor(Color.WHITE);
        // 185 of 255, so the tiles are roughly three-quarters opaque.
        rectPaint.setAlpha(185);
        rectPaint.setAntiAlias(true);
        highlightPaint = new Paint();
        highlightPaint.setColor(Color.parseColor(CONSTANTS.gridColor));
        highlightPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        textPaint.setAntiAlias(true);
        shadowPaint = new Paint();
        // A new Paint is opaque black, so this gives a faint black shadow.
        shadowPaint.setAlpha(35);
        shadowPaint.setAntiAlias(true);
        p = paramP;
        // Tile coordinates and letters found by this Grid go into this instance's lists.
        pageView = new PageView(cxt);
    }

    public void draw1(Canvas canvas, int rows, int cols) {
        Row = rows;
        Col = cols;
        gridGap = (int)(PageView.dWidth * .0083f);
        //Dynamic allocation of grid based on canvas screen size
        //Calculate the grid width
        if (cols <= 5) {
            // Fewer columns leave wider side margins. With a 1080 px width and gap 8, 5 columns
            // give (1080-40)/7 = 148, 8 columns give 1016/9 = 112, and 10 columns give 1000/10-1 =
            // 99.
            box_size_width = ((PageView.dWidth - gridGap * cols) / (cols + 2));
        } else if (cols <= 8) {
            box_size_width = ((PageView.dWidth - gridGap * cols) / (cols + 1));
        } else {
            box_size_width = ((PageView.dWidth - gridGap * cols) / cols) - 1;
        }
        //Set your height range for the text within the grid
        float rangeHeight1 = (PageView.dHeight * .073f) + 80; //Header height
        float rangeHeight2 = PageView.dHeight - CONSTANTS.outerCircleArea -
                Circles.ovalHeight - (Circles.ovalHeight * .3f); //Bottom of the board area
        // Algebraically this is outerCircleArea + 1.3 × ovalHeight − rangeHeight1.
        float rangeHeightForBoard = PageView.dHeight - rangeHeight2 - rangeHeight1;
        //Get the maximum box size, with spaces
        box_size_height = (int) ((rangeHeightForBoard - (gridGap * (rows - 1))) / rows);
        //Final box width and height size decided here
        box_size = (box_size_height < box_size_width) ? box_size_height : box_size_width;

        //Fit to the middle area
        do {
            // Letter height is about 77% of the tile, e.g. a 100 px tile gives about 76.9 px text.
            textPaint.setTextSize(((box_size / 1.3F)));
            //Get starting X and Y
            xPos = (PageView.dWidth - ((cols * box_size) + ((cols - 1) * gridGap))) / 2;
            yPos = (int) (rangeHeight1 + ((rangeHeight2 - rangeHeight1
                    - (rows * box_size + (rows - 1) * gridGap)) / 2f));
            box_size--;
        } while (yPos < rangeHeight1);
        box_size++;
        //Set step x and y coordinates
        stepXY = box_size + gridGap;

        // The outer loop walks columns (x) and the inner loop walks rows (y); getGridChar takes
        // the row first.
        for (int i = 0, xi = xPos; i < cols; i++, xi
                += stepXY) {
            for (int j = 0, yj = yPos; j < rows; j
                    ++, yj += stepXY) {

                //Draw a rectangle if contents not *
                if(!String.valueOf(p.getGridChar(j, i)).equals("*")) {
                    // Cells holding "*" get no tile. The float drawRoundRect overload needs API
                    // 21, so older devices get square tiles without a shadow.
                    if(Build.VERSION.SDK_INT >= 21){
                        //A small shadow effect
                        canvas.drawRoundRect(xi, yj + stepXY - (gridGap *
                                        2), xi + stepXY - gridGap, stepXY + yj - gridGap + (gridGap
                                        / 2),
                                borderRadius,borderRadius,shadowPaint);
                        // Drawn after the shadow so it covers the upper part of that band, which
                        // runs from one gap above the tile's bottom edge to half a gap below it;
                        // the tile's right and bottom edges are xi + box_size and yj + box_size.
                        canvas.drawRoundRect(xi, yj, xi + stepXY - gridGap, stepXY + yj - gridGap,
                                borderRadius,borderRadius,rectPaint);
                    } else {
                        canvas.drawRect(xi, yj, xi + stepXY - gridGap, stepXY +
                                yj - gridGap, rectPaint);
                    }
                }
            }
        }
    }

    //Adds the coordinates and letter of the tile at (r, c) to the pageView object
    public void getGridXY(int r, int c) {
        // Uses xPos, yPos and stepXY from the last draw1, so draw1 must run first; coordinates
        // outside the grid append nothing.
        String tmpChar;
        for (int i = 0, yi = yPos; i < this.Row; i++, yi = yi + stepXY) {
            for (int j = 0, xj = xPos; j < this.Col; j++, xj = xj + stepXY) {
                if (i == r && j == c) {
                    pageView.gxList.add(xj);
                    pageView.gyList.add(yi);
                    tmpChar = String.valueOf(p.getGridChar(i, j));
                    pageView.textList.add(tmpChar);
                }
            }
        }
    }

    /**
     * Looks for the guessed word among the puzzle's words and collects the screen position of each
     * of its tiles. On success it marks the word found and revealed and appends the positions to
     * pageView's lists.
     */
    public void highlightGrid(Canvas canvas, String word) {
        //1st pass: vertical checking, 2nd pass: horizontal checking
        boolean found = false;
        // Sentinel meaning no word index has been recorded.
        int indexToStampAsFound = 99999;

//         Vertical checking
        for (int i = 0; i < p.getWordLength(); i++) {
            // Only puzzle words equal to the guess are traced, and each equal entry is traced in
            // turn.
            if (word.equals(p.getWords().get(i))) {
                StringBuilder wrd = new StringBuilder(word);
                int wCount = 0;
                // Scans column by column, top to bottom, so a vertical word is read down its
                // column.
                for (int j = 0, xi = xPos; j < this.Col; j++, xi = xi + stepXY) {
                    for (int k = 0, yj = yPos; k < this.Row; k++, yj = yj + stepXY) {
                        // Once every letter is collected, the remaining cells of each column are
                        // skipped.
                        if (wCount >= word.length()) {
                            break;
                        }
                        // A run never carries over from the last column or the last guess.
                        if (k == 0) {
                            tmpgx.clear();
                            tmpgy.clear();
                            text.clear();
                            wCount = 0;
                        }
                        String compareChar = String.valueOf(wrd.charAt(wCount));
                        String gridChar = String.valueOf(p.getGridChar(k, j));
//                         check if stored letter matches displayed letter
                        if (gridChar.equals(compareChar)) {
//                             Start at the word's first tile, then continue with contiguous matches
                            if (tmpgx.size() == 0 && j == p.getWordStartX(i) && k == p.getWordStartY(i)) {
                                // A run may begin only at the word's recorded start tile; after
                                // that, any matching next letter extends it.
                                tmpgx.add(xi);
                                tmpgy.add(yj);
                                text.add(compareChar);
                                wCount++;
                            } else if (tmpgx.size() >= 1) {
                                tmpgx.add(xi);
                                tmpgy.add(yj);
                                text.add(compareChar);
                                wCount++;
                            }
//                             Contiguous word found
                            if (wCount == word.length()) {
                                found = true;
                                indexToStampAsFound = i;
                                break;
                            }
                        } else {
                            // A mismatch discards the partial run, so matching can only resume at
                            // the start tile.
                            tmpgx.clear();
                            tmpgy.clear();
                            text.clear();
                            wCount = 0;
                        }
                    }
                }
            }
        }

//        Horizontal checking (2nd pass)
        if (!found) {
            for (int i = 0; i < p.getWordLength(); i++) {
                if (word.equals(p.getWords().get(i))) {
                    StringBuilder wrd = new StringBuilder(word);
                    int wCount = 0;
                    // Same trace in row order, left to right, for horizontal words.
                    for (int j = 0, yj = yPos; j < this.Row; j++, yj = yj + stepXY) {
                        for (int k = 0, xj = xPos; k < this.Col; k++, xj = xj + stepXY) {
                            if (wCount >= word.length()) {
                                break;
                            }
                            // A run never carries over from the last row or the vertical pass.
                            if (k == 0) {
                                tmpgx.clear();
                                tmpgy.clear();
                                text.clear();
                                wCount = 0;
                            }
                            String compareChar = String.valueOf(wrd.charAt(wCount));
                            String gridChar = String.valueOf(p.getGridChar(j, k));
                            if (gridChar.equals(compareChar)) {
                                if (tmpgx.size() == 0 && k == p.getWordStartX(i) && j == p.getWordStartY(i)) {
                                    tmpgx.add(xj);
                                    tmpgy.add(yj);
                                    text.add(compareChar);
                                    wCount++;
                                } else if (tmpgx.size() >= 1) {
                                    tmpgx.add(xj);
                                    tmpgy.add(yj);
                                    text.add(compareChar);
                                    wCount++;
                                }
//                             Contiguous word found
                                if (wCount == word.length()) {
                                    found = true;
                                    indexToStampAsFound = i;
                                    break;
                                }
                            } else {
                                tmpgx.clear();
                                tmpgy.clear();
                                text.clear();
                                wCount = 0;
                            }
                        }
                    }
                }
            }
        }

        if (found) {
            solvedWordList.add(word);
            // Always true when found is set, since both passes set the index together.
            if (indexToStampAsFound != 99999) {
                p.addWordFound(indexToStampAsFound);
                p.wordRevealed(indexToStampAsFound);
            }
            // Copies the first word.length() collected tiles.
            for (int k = 0; k < word.length(); k++) {
                pageView.gxList.add(tmpgx.get(k));
                pageView.gyList.add(tmpgy.get(k));
                pageView.textList.add(text.get(k));
            }
        }
    }
}
