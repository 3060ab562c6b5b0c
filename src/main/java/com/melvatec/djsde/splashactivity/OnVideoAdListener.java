package com.melvatec.djsde.splashactivity;

/**
 Callback to refresh the PageView after a rewarded video.
 */
public interface OnVideoAdListener {
    /**
     * MainActivity implements this by invalidating its page view.
     */
    void refreshPageView();
}
