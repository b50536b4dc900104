/*
 * Draws the search bar from three numbers: a shape, a colour and a logo position. show picks which
 * of the three child layouts is visible, then applies the logo and then the background; both steps
 * read the shape, colour and logo kept in fields. Logo and mic drawables come from two typed
 * arrays read once in onFinishInflate and indexed by logo position. The date shapes also size
 * their colour frame and write today's date, and the no-background shape tints its parts with the
 * colour for some logos.
 */
package com.s8.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.gsl.R;
import com.s8.launcher.setting.ColorDrawable;

import java.util.Calendar;

/**
 * The search bar in a shape, colour and logo: the style screen's preview and the desktop's bar. Its three layouts are
 * the plain shapes with logo and mic, the shapes with the date, and no background.
 */
public class SearchBarPreview extends FrameLayout {
	
	private Context mContext;
	
	/**
	 * The colour frame's own LayoutParams, resized in place for the date shapes and set back on
	 * the frame.
	 */
	private FrameLayout.LayoutParams mRectGParams;
	
	/**
	 * mColorDrawable backs the plain shapes; mGDrawable backs the date shapes' colour frame.
	 */
	private ColorDrawable mColorDrawable,mGDrawable;
	/**
	 * Resource ids from pref_search_logo and pref_mic_logo, indexed by logo position; an entry
	 * with no resource gives 0.
	 */
	private int[] mLogoIds;
	private int[] mVoiceIds;
	/**
	 * Last logo accepted by setPreviewLogo; a position past the logo array keeps the old value.
	 */
	private int mLogo;
	/**
	 * 3 and 4 show the date layout, 5 the no-background layout, and any other value the plain
	 * layout.
	 */
	private int mShape;
	private int mColor;
	
	
	
	private RelativeLayout mPreSearchLayout,mPreNoBgLayout;

	private ImageView mPreViewLogo;
	private ImageView mPreViewVoice;
	private ImageView mPreNoBgLogo;
	private ImageView mPreNoBgVoice;
	private ImageView mPreNoBgBox;
	
	private FrameLayout mPreGLayout;
	private ImageView mPreGLogo;
	private FrameLayout mPreGColor;
	private TextView mPreDay;
	private TextView mPreYear;
	
	private void setPreNobg(int position){
	     Drawable logo = ContextCompat.getDrawable(mContext, mLogoIds[position]);
	     Drawable mic = ContextCompat.getDrawable(mContext, mVoiceIds[position]);
	     Drawable box;
	     // Logos other than 0, 2 and 4 are drawn in the chosen colour with the outline box; those
	     // three keep their own colours and get the colour box.
	     if(position!=0 && position!=2 && position!=4){
	    	 mPreNoBgLogo.setBackgroundDrawable(tintDrawable(logo,mColor));
	    	 box = ContextCompat.getDrawable(mContext, R.drawable.search_no_bg_box);
	    	 mPreNoBgLogo.setBackgroundDrawable(tintDrawable(logo,mColor));
		     mPreNoBgVoice.setBackgroundDrawable(tintDrawable(mic,mColor));
		     mPreNoBgBox.setBackgroundDrawable(tintDrawable(box,mColor));
	     }else{
	    	 box = ContextCompat.getDrawable(mContext, R.drawable.search_no_bg_color_box);
	    	 mPreNoBgLogo.setBackgroundDrawable(logo);
		     mPreNoBgVoice.setBackgroundDrawable(mic);
		     mPreNoBgBox.setBackgroundDrawable(box);
	     }
	     
	}
	
	final void setPreSearchBg(){
		// The date text is refreshed each time the background is set for shapes 3 and 4.
		if(mShape == 3 || mShape ==4){
			mGDrawable.upDate(mShape,mColor);
			mPreGColor.setBackgroundDrawable(mGDrawable);
			setDate();
		}else if(mShape == 5){
			// Shape 5 has no background drawable, so only its logo, mic and box are redrawn, using
			// the stored logo.
			setPreNobg(mLogo);
		}else{
			mColorDrawable.upDate(mShape,mColor);
			mPreSearchLayout.setBackgroundDrawable(mColorDrawable);
		}
		
	}
	
	private void setPreviewLogo(int type){
		// The position is ignored and mLogo is kept, so the background step that follows still
		// uses the previous logo.
		if(type >= mLogoIds.length) return;
		mLogo = type;
		if(mShape == 3){
			// Logos 2 to 5 get a 100dp-wide frame and the rest 80dp; for example, logo 3 gives
			// 100dp and logo 6 gives 80dp. The height is 50dp either way.
			if(mLogo >= 2 && mLogo <=5)
				mRectGParams.width = Utilities.pxFromDp(100, getResources().getDisplayMetrics());
			 else
				 mRectGParams.width = Utilities.pxFromDp(80, getResources().getDisplayMetrics());
			mRectGParams.height = Utilities.pxFromDp(50, getResources().getDisplayMetrics());
			mPreGColor.setLayoutParams(mRectGParams);
			resetDrawable();
			mGDrawable.setLogo(mLogo);
		}else if(mShape == 4){
			mRectGParams.height = Utilities.pxFromDp(50, getResources().getDisplayMetrics());
			mRectGParams.width = Utilities.pxFromDp(80, getResources().getDisplayMetrics());
			mPreGColor.setLayoutParams(mRectGParams);
			resetDrawable();
			 // Shape 4 keeps the 80 by 50 dp frame for every logo but uses setScaleLogo for logos
			 // 2 to 5.
			 if(mLogo >= 2 && mLogo <=5){
				 mGDrawable.setScaleLogo(mLogo);
			 }else{
				 mGDrawable.setLogo(mLogo);
			 }
		}else if(mShape == 5){
			setPreNobg(mLogo);
		}else{
			resetDrawable();
			// In the plain layout, logo 6 shows the small logo, while its mic still comes from
			// mVoiceIds[6].
			if(type == 6){
				mPreViewLogo.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.search_logo_small));
			}else{
				mPreViewLogo.setBackgroundDrawable(ContextCompat.getDrawable(mContext, mLogoIds[type]));
			}
			mPreViewVoice.setBackgroundDrawable(ContextCompat.getDrawable(mContext, mVoiceIds[type]));
		}
	}
	
	
	private void resetDrawable(){
		// reset normal logo drawable
		Drawable logo;
		// Logos 0, 2 and 4 are left alone. For the others, the logo (the small one for 6 outside
		// shapes 3 and 4) and the mic are tinted grey 0xffbdbdbd.
		if (mLogo==0||mLogo==2||mLogo==4) {
			return;
		}else if(mLogo==6&&mShape!=3&&mShape!=4){
			logo = ContextCompat.getDrawable(mContext, R.drawable.search_logo_small);
		}else{
			logo = ContextCompat.getDrawable(mContext, mLogoIds[mLogo]);
		}
		Drawable mic = ContextCompat.getDrawable(mContext, mVoiceIds[mLogo]);
		tintDrawable(logo, 0xffbdbdbd);
		tintDrawable(mic, 0xffbdbdbd);
	}
	
	
	private int[] getIds(int sourceId){
		// Collects each entry's resource id, or 0 where an entry has none, and recycles the array
		// before returning.
		TypedArray array = getResources().obtainTypedArray(sourceId);
		int[] ids = new int[array.length()];
		for(int i=0;i<ids.length;i++){
			ids[i] = array.getResourceId(i, 0);
		}
		array.recycle();
		return ids;
	}
	
	private void setDate(){
		String day ;
		String year;
		Calendar now = Calendar.getInstance();
		int y = now.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0 and DAY_OF_WEEK from 1 for Sunday, hence m-1 and w-1 below;
		// 5 March on a Sunday gives months[2] and weeks[0].
		int m = now.get(Calendar.MONTH)+1;
		int d = now.get(Calendar.DAY_OF_MONTH);
		int w = now.get(Calendar.DAY_OF_WEEK);
		// Shape 3 uses full month and weekday names; shape 4 uses short months and first_weeks,
		// with the year paired to the month.
		if(mShape == 3){
			String[] weeks = getResources().getStringArray(R.array.weeks);
			String[] months = getResources().getStringArray(R.array.months);
			String dStr = getResources().getString(R.string.month_and_day);
			String yStr = getResources().getString(R.string.week_and_year);
			day = String.format(dStr, months[m-1],d);
			year = String.format(yStr, weeks[w-1],y);
		}else{
			String[] firstWeeks = getResources().getStringArray(R.array.first_weeks);
			String[] shortMonths = getResources().getStringArray(R.array.short_months);
			String dStr = getResources().getString(R.string.week_and_day);
			String yStr = getResources().getString(R.string.year_and_month);
			day = String.format(dStr, firstWeeks[w-1],d);
			year = String.format(yStr, y,shortMonths[m-1]);
		}
		mPreDay.setText(day);
		mPreYear.setText(year);
	}
	private static Drawable tintDrawable(Drawable drawable, int color){
		// The tint is set on the wrapper from DrawableCompat.wrap, and that wrapper is what is
		// returned.
		Drawable d = DrawableCompat.wrap(drawable);
		DrawableCompat.setTint(d, color);
		return d;
	}

	public SearchBarPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContext = getContext();
		mPreSearchLayout = (RelativeLayout)findViewById(R.id.preview_search);
		mPreViewLogo = (ImageView)findViewById(R.id.search_icon);
		mPreViewVoice = (ImageView)findViewById(R.id.search_voice);
		
		mPreGLayout = (FrameLayout)findViewById(R.id.preview_search_g);
		mPreGLogo = (ImageView)findViewById(R.id.preview_g_logo);
		mPreGColor = (FrameLayout)findViewById(R.id.preview_g_color);
		mPreDay = (TextView)findViewById(R.id.preview_day);
		mPreYear = (TextView)findViewById(R.id.preview_year);
		
		mPreNoBgLayout = (RelativeLayout)findViewById(R.id.preview_no_bg);
		mPreNoBgLogo = (ImageView)findViewById(R.id.preview_no_bg_logo);
		mPreNoBgVoice = (ImageView)findViewById(R.id.preview_no_bg_voice);
		mPreNoBgBox = (ImageView)findViewById(R.id.preview_no_bg_box);
		
		// The same object the colour frame holds, so later edits to it take effect once it is set
		// back on the frame.
		mRectGParams = (FrameLayout.LayoutParams)mPreGColor.getLayoutParams();
		
		
		mLogoIds= getIds(R.array.pref_search_logo);
		mVoiceIds= getIds(R.array.pref_mic_logo);
		
		// Made once with the field values as they stand before show runs; later calls change them
		// through upDate, setLogo and setScaleLogo.
		mColorDrawable = new ColorDrawable(mContext, mShape, mColor,mLogo);
		mGDrawable = new ColorDrawable(mContext, mShape, mColor,mLogo);
	}

	/** Shows the bar in this shape, colour and logo: one of its three layouts, as the shape has it. */
	void show(int shape, int color, int logo) {
		mShape = shape;
		mColor = color;
		// Exactly one of the three layouts stays visible for any shape.
		if(mShape == 3 || mShape ==4){
			mPreNoBgLayout.setVisibility(View.GONE);
			mPreSearchLayout.setVisibility(View.GONE);
			mPreGLayout.setVisibility(View.VISIBLE);
		}else if(mShape == 5){
			mPreSearchLayout.setVisibility(View.GONE);
			mPreGLayout.setVisibility(View.GONE);
			mPreNoBgLayout.setVisibility(View.VISIBLE);
		}else{
			mPreSearchLayout.setVisibility(View.VISIBLE);
			mPreGLayout.setVisibility(View.GONE);
			mPreNoBgLayout.setVisibility(View.GONE);
		}
		// A shape change redraws the logo too, because frame size and scaling depend on the
		// pair of shape and logo. Logo first, then background: the background for shape 5 reads mLogo.
		setPreviewLogo(logo);
		setPreSearchBg();
	}
}
