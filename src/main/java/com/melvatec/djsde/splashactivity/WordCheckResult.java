package com.melvatec.djsde.splashactivity;

/**
 * The answer of Puzzle.checkForCorrectWord: a result code and, for grid words, the word's start
 * and end cells and its index.
 */
public class WordCheckResult {
    int result;
    int startX, startY, endX, endY;
    int wordIndex;

    WordCheckResult(int result) {
        this.result = result;
    }

    WordCheckResult(int result, int startX, int startY, int endX, int endY, int wordIndex) {
        this.result = result;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.wordIndex = wordIndex;
    }
}
