/*
 * A preview ImageView with a yellow background, drawn entirely by ImageView itself. When its size
 * changes, it works out icon cell sizes and gaps as fixed fractions of its own width and height.
 */
package com.s8.launcher.diytheme.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class DisplayDIYPreview extends ImageView{
	
	private Paint mPaint;
	private int mWidth, mHeight;
	private List mDatas = new ArrayList();
	private int iconWidth,iconHeight;
	private int spanRow, spanColumn;
	private List mScaleDatas = new ArrayList();
	private int spanColumnBottom;
	private int span;
	
	public DisplayDIYPreview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public DisplayDIYPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DisplayDIYPreview(Context context) {
		super(context);
		init();
	}

	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.parseColor("#fff000"));
		span = iconWidth;
		setBackgroundColor(Color.parseColor("#fff000"));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		// Example at 1080x1920: iconWidth 216, iconHeight 213 (1920/9 truncated), spanRow 43,
		// spanColumn 54, spanColumnBottom 83; integer division drops remainders.
		iconWidth = mWidth/5;
		iconHeight = mHeight/9;
		spanRow = mWidth/25;
		spanColumn = mWidth/20;
		spanColumnBottom = mWidth/13;
	}

	public static int index = 0;
}
