/*
 * Draws a translucent circle that grows from the point where each tap ends, over the row and its
 * children, and then reports the tap. Taps on children arrive through onInterceptTouchEvent and
 * taps on the row itself through onTouchEvent; both go to startRipple. Its animator grows the
 * shared radius over 250 ms and invalidates the view on each frame. dispatchDraw paints the circle
 * after the children, so the circle lies on top of them. When the animation ends, the radius
 * returns to zero and the callback runs if one is set.
 */
package com.calvetec.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A row that draws a ripple from the tapped point and calls its ItemClickCallback when the ripple
 * ends, for taps on the row and on its children alike.
 */
public class RippleView extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ItemClickCallback callback;
    private float rippleX;
    private float rippleY;
    private float radius;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x33000000);
        setWillNotDraw(false);
        setClickable(true);
    }

    public void setItemClickCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children keep their own clicks; the row still ripples and reports the tap.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            startRipple(event.getX(), event.getY());
        }
        // Returning false never takes the gesture away from a child, so a child that received the
        // press still gets its own UP and its own click.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            startRipple(event.getX(), event.getY());
        }
        // Returning true keeps the row receiving the rest of a gesture that started on it, so the
        // UP that starts the ripple arrives here.
        return true;
    }

    private void startRipple(float x, float y) {
        rippleX = x;
        rippleY = y;
        // The radius grows up to the longer side of the row, for example from 0 to 1080 on a row
        // 1080 wide and 200 high.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, Math.max(getWidth(), getHeight()));
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A radius of zero makes dispatchDraw skip the circle, so no ripple remains after
                // the animation ends.
                radius = 0f;
                invalidate();
                if (callback != null) {
                    callback.onItemClick();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (radius > 0f) {
            canvas.drawCircle(rippleX, rippleY, radius, paint);
        }
    }
}
