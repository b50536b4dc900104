package com.welrovan.sidebar.view;

/** Told that a RippleView's tap has run to its end. */
public interface OnDoneListener {
    /**
     * Runs after the ripple animation ends, not at the touch itself.
     */
    void onDone();
}
