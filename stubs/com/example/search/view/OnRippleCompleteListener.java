// Stand-in for the ripple button library's listener.
package com.example.search.view;

/** Told when a RippleView's ripple has run to its end. */
public interface OnRippleCompleteListener {
    void onComplete(RippleView rippleView);
}
