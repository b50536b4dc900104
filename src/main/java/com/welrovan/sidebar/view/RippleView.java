package com.welrovan.sidebar.view;

import android.content.Context;
import android.util.AttributeSet;

/** The sidebar's ripple button, with the sizes of the tool grid's rows. */
public class RippleView extends com.example.search.view.RippleView {

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tells the listener when the ripple of a tap has ended. */
    public void setRippleListener(OnDoneListener listener) {
        // Adapts the base class's completion callback and drops its view argument. A null listener
        // fails only when a ripple ends.
        setOnRippleCompleteListener(view -> listener.onDone());
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 8 dp at density 1.5 gives 12 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The space above and below a tool grid cell (its layout's margins). */
    public static int getItemSpacing(Context context) {
        return dpToPx(context, 8);
    }
}
