package com.melvatec.djsde.splashactivity;

/**
 * Told which shop row was tapped.
 */
public interface ShoppingClickListener {
    void ItemClickListener(int position);
}
