package com.calvetec.view;

/**
 * Called by RippleView when the ripple of a tap has finished.
 */
public interface ItemClickCallback {
    /**
     * Runs once the ripple animation has ended, not when the finger lifts.
     */
    void onItemClick();
}
