/*
 * Draws a horizontal scale of marks that the user drags to pick an integer, and reports the value
 * at the reading point to a FrequencyListener. Drags feed Scroller.startScroll, computeScroll
 * moves the view to the scroller's position, and each onDraw turns the scroller's final X back
 * into a step position and a value. On release the position is clamped to the scale and snapped to
 * a whole step.
 */
package com.welrovan.sidebar.torch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.welrovan.sidebar.DimenRes;
import com.welrovan.sidebar.DrawableRes;
import com.welrovan.sidebar.StyleableIndexes;
import com.welrovan.sidebar.ThemeAttrs;

public class RulerView extends View {
	public static final int[] attrs = new int[] { ThemeAttrs.rulerMax,
			ThemeAttrs.rulerMin, ThemeAttrs.rulerStep };
	/**
	 * offset is the step position of scroll X 0, set in onMeasure. position adds that offset, so
	 * the value works out to -round(finalX / stepWidth); with step 20 and finalX -100 the value is
	 * 5.
	 */
	int width, position, offset;
	private int height, minValue, maxValue, stepWidth, lastTouchX,
			totalWidth, lastPosition;

	private Scroller scroller;

	private FrequencyListener listener;

	/**
	 * Defaults are max 200, min 0 and step 20 px. width is still 0 here because onMeasure has not
	 * run, so totalWidth is just (max - min) * stepWidth, for example 200 * 20 = 4000 px.
	 */
	private void readAttributes(AttributeSet attributeSet) {
		TypedArray attributes = getContext().obtainStyledAttributes(
				attributeSet, attrs);
		maxValue = attributes.getInteger(StyleableIndexes.scrollMaxValue, 200);
		minValue = attributes.getInteger(StyleableIndexes.scrollMinValue, 0);
		stepWidth = attributes.getDimensionPixelOffset(StyleableIndexes.scrollStepWidth, 20);
		attributes.recycle();
		scroller = new Scroller(getContext());
		totalWidth = (maxValue - minValue) * stepWidth + 2 * (width / stepWidth);
		ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(totalWidth,
				height);
		setLayoutParams(layoutParams);
	}

	/**
	 * Values outside [minValue, maxValue] are ignored. The scroll runs from the final X to the
	 * value's own, -value * stepWidth (onDraw reads the value back from it), so the last call wins.
	 */
	public final void scrollToValue(int value) {
		if (value >= minValue && value <= maxValue) {
			int dx = -value * stepWidth - scroller.getFinalX();
			scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx,
					0);
		}
	}

	public final void setListener(FrequencyListener listener) {
		this.listener = listener;
	}

	public RulerView(Context context) {
		super(context);
		readAttributes(null);
	}

	public RulerView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		readAttributes(attributeSet);
	}

	public RulerView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		readAttributes(attributeSet);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// While the scroller animates, moves the view to its current X and invalidates, so the
		// next frame calls back here until the animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(0xffff0000);
		paint.setAntiAlias(true);
		paint.setDither(true);
		// Marks span step -((max - min) + width / stepWidth) to width / stepWidth. For example,
		// max 200, min 0, width 400 and step 20 give steps -220 to 20.
		int i = -((maxValue - minValue) + width / stepWidth);
		for (; i <= width / stepWidth; i++) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources()
					.getDrawable(DrawableRes.scaleMark);
			if (bitmapDrawable.getBitmap() != null) {
				canvas.drawBitmap(bitmapDrawable.getBitmap(), stepWidth * i,
						getResources().getDimensionPixelOffset(DimenRes.scaleMarkTop),
						null);
			}
		}
		// Uses the final X, not the current one, so the listener hears the target value as soon as
		// a scroll starts. Values outside [minValue, maxValue] are not reported.
		position = (int) Math.rint((double) scroller.getFinalX() / stepWidth);
		position += offset;
		int value = maxValue - (position - width / stepWidth);
		if (listener != null && value >= minValue && value <= maxValue) {
			listener.onValueChanged(value);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth();
		// Both start at maxValue + width / stepWidth, which is the position for scroll X 0 and
		// gives value 0 through the formula in onDraw.
		lastPosition = (maxValue + width / stepWidth);
		offset = (maxValue + width / stepWidth);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = true;
		int x = (int) event.getX();
		switch (event.getAction()) {
		default:
			handled = super.onTouchEvent(event);
			break;

		case MotionEvent.ACTION_DOWN:
			if (scroller != null && !scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastTouchX = x;
			break;

		case MotionEvent.ACTION_MOVE:
			// A positive dx (finger moving left) raises the final X, which lowers the value.
			int dx = lastTouchX - x;
			// at either end of the scale, stop scrolling further outwards
			if (position - lastPosition < 0) {
				if (position <= width / stepWidth && dx <= 0) {
					handled = super.onTouchEvent(event);
					break;
				}
			} else {
				if (position - lastPosition > 0 && position >= maxValue + width / stepWidth && dx >= 0) {
					handled = super.onTouchEvent(event);
					break;
				}
			}
			// Each move adds dx to the previous final X, so the target accumulates across events.
			scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, 0);
			lastTouchX = x;

			postInvalidate();
			// Keeps the position from the last draw, so the next move can tell which way the drag
			// is heading.
			lastPosition = position;

			break;

		case MotionEvent.ACTION_UP:
			// Clamps the position between the positions for maxValue and for 0. Then it converts
			// back to a whole-step X: position offset - 7 with step 20 gives finalX -140, value 7.
			if (position < width / stepWidth) {
				position = width / stepWidth;
			}
			if (position > maxValue + width / stepWidth) {
				position = maxValue + width / stepWidth;
			}
			
			int finalX = (position - offset) * stepWidth;
			// Changes where the running scroll ends, so the ruler settles on a whole step.
			scroller.setFinalX(finalX);
			postInvalidate();
		}

		return handled;
	}
}
