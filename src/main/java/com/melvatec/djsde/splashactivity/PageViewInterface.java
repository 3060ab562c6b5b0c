/*
 * Callbacks through which PageView asks its host for sounds, popups, level-complete dialogs and
 * coin display updates.
 */
package com.melvatec.djsde.splashactivity;

public interface PageViewInterface {
    void showVideoPopup(String fragmentType);
    void playLevelCompleteFromPageView();
    void showLevelCompleteDialog(Puzzle puzzle);
    void playTapFromPageView();
    void playWordPopulateFromPageView();
    void closeVideoPopup();
    void refreshCoins(String coinsStr);
}
