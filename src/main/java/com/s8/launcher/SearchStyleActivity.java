package com.s8.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.android.colorpicker.ui.g;
import com.welrovan.gsl.R;
import com.s8.launcher.setting.ColorDrawable;
import com.s8.launcher.setting.data.SettingData;

import java.util.Calendar;

/**
 * Screen for picking the search bar's shape, logo and color, with a live preview. The choices are
 * stored only in onPause, so leaving the screen in any way saves them.
 */
public class SearchStyleActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	
	private Context mContext;
	
	private FrameLayout.LayoutParams mRectGParams;
	
	private ColorDrawable mColorDrawable,mGDrawable;
	private int[] mLogoIds;
	private int[] mVoiceIds;
	private int mLogo;
	private int mShape;
	int mColor;
	
	
	
	private RelativeLayout mPreSearchLayout,mPreNoBgLayout;

	private ImageView mPreviewBg;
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
	
	private RadioGroup mBgGroup;
	private RadioGroup mLogoGroup;
	private FrameLayout mBgColorLayout;
	ImageView mBgColorIcon;
	
	private void setPreNobg(int position){
	     Drawable logo = ContextCompat.getDrawable(mContext, mLogoIds[position]);
	     Drawable mic = ContextCompat.getDrawable(mContext, mVoiceIds[position]);
	     Drawable box;
	     // Logo indices 0, 2 and 4 keep their own colors. The other logos, and the box, are tinted
	     // with the chosen color.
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
		// Shapes 3 and 4 draw into the G frame and show a date, shape 5 uses the no-background
		// views, and every other shape paints mColorDrawable on the plain layout.
		if(mShape == 3 || mShape ==4){
			mGDrawable.upDate(mShape,mColor);
			mPreGColor.setBackgroundDrawable(mGDrawable);
			setDate();
		}else if(mShape == 5){
			setPreNobg(mLogo);
		}else{
			mColorDrawable.upDate(mShape,mColor);
			mPreSearchLayout.setBackgroundDrawable(mColorDrawable);
		}
		
	}
	
	private void setPreviewLogo(int type){
		// Indices past the end of the logo array are ignored, so mLogo never points outside
		// mLogoIds.
		if(type >= mLogoIds.length) return;
		mLogo = type;
		if(mShape == 3){
			// Shape 3 with logos 2 to 5 gets a 100dp frame and other logos get 80dp. Both use a
			// height of 50dp. For example, at density 2.0 the frame is 200x100 px.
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
			 // On shape 4 the frame stays 80dp wide, so logos 2 to 5 use the scaled logo instead
			 // of a wider frame.
			 if(mLogo >= 2 && mLogo <=5){
				 mGDrawable.setScaleLogo(mLogo);
			 }else{
				 mGDrawable.setLogo(mLogo);
			 }
		}else if(mShape == 5){
			setPreNobg(mLogo);
		}else{
			resetDrawable();
			// Logo 6 uses the small logo drawable on the plain layout, not the one from the logo
			// array.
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
		// Logo indices 0, 2 and 4 are left untinted.
		if (mLogo==0||mLogo==2||mLogo==4) {
			return;
		}else if(mLogo==6&&mShape!=3&&mShape!=4){
			logo = ContextCompat.getDrawable(mContext, R.drawable.search_logo_small);
		}else{
			logo = ContextCompat.getDrawable(mContext, mLogoIds[mLogo]);
		}
		Drawable mic = ContextCompat.getDrawable(mContext, mVoiceIds[mLogo]);
		// This is a fixed grey, 0xffbdbdbd.
		tintDrawable(logo, 0xffbdbdbd);
		tintDrawable(mic, 0xffbdbdbd);
	}
	
	
	/**
	 * Reads a typed resource array into an array of resource ids. An entry that is not a resource
	 * gives 0.
	 */
	private int[] getIds(int sourceId){
		TypedArray array = getResources().obtainTypedArray(sourceId);
		int[] ids = new int[array.length()];
		for(int i=0;i<ids.length;i++){
			ids[i] = array.getResourceId(i, 0);
		}
		return ids;
	}
	/**
	 * Returns the top strip of the wallpaper: full screen width by 120dp high, each capped at the
	 * bitmap's size. It returns null if there is no drawable, no bitmap, or the bitmap is recycled.
	 */
	private Bitmap getBitmap(){
		WallpaperManager manager =WallpaperManager.getInstance(this);
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int pxWidth = dm.widthPixels;
        int pxHeight = Utilities.pxFromDp(120, dm);
        int drawableWidth;
		Drawable d = manager.getDrawable();
		if(null == d) return null;
		Bitmap bd = ((BitmapDrawable)d).getBitmap();
        if(null == bd) return null;
        drawableWidth = bd.getWidth();
        if(pxWidth>drawableWidth){
        	pxWidth = drawableWidth;
        }
        if(bd.isRecycled()) return null;
		return Bitmap.createBitmap(bd, 0, 0, pxWidth, Math.min(pxHeight, bd.getHeight()));
	}
	
	private void setDate(){
		String day ;
		String year;
		Calendar now = Calendar.getInstance();
		int y = now.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so one is added here and then subtracted again when
		// indexing the month arrays.
		int m = now.get(Calendar.MONTH)+1;
		int d = now.get(Calendar.DAY_OF_MONTH);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so w-1 indexes the week-name arrays.
		int w = now.get(Calendar.DAY_OF_WEEK);
		// Shape 3 shows the month with the day, and the weekday with the year. Shape 4 shows the
		// short weekday with the day, and the year with the short month.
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
	/**
	 * The drawable is wrapped before tinting so the tint is applied through the compat layer.
	 * Callers must use the returned drawable.
	 */
	private static Drawable tintDrawable(Drawable drawable, int color){
		Drawable d = DrawableCompat.wrap(drawable);
		DrawableCompat.setTint(d, color);
		return d;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_bar_style);
		
		mContext = this;
		
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.pref_searchbar_style));
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
		}
		
		//Preview
		mPreSearchLayout = (RelativeLayout)findViewById(R.id.preview_search);
		mPreviewBg = (ImageView)findViewById(R.id.preview_bg);
		if(getBitmap()!=null)
			mPreviewBg.setImageBitmap(getBitmap());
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
		
		
		// Setting 
		mBgGroup = (RadioGroup) findViewById(R.id.search_bg_group);
		mBgGroup.setOnCheckedChangeListener(this);
		mBgColorLayout = (FrameLayout)findViewById(R.id.search_bg_color_content);
		mBgColorLayout.setOnClickListener(this);
		mBgColorIcon = (ImageView)findViewById(R.id.search_bg_color);
		mLogoGroup = (RadioGroup) findViewById(R.id.search_logo_group);
		mLogoGroup.setOnCheckedChangeListener(this);
		
		
		// The same LayoutParams object is kept and changed in place by setPreviewLogo, then set
		// again to force a new layout.
		mRectGParams = (FrameLayout.LayoutParams)mPreGColor.getLayoutParams();
		
		
		mLogoIds= getIds(R.array.pref_search_logo);
		mVoiceIds= getIds(R.array.pref_mic_logo);
		
		// mShape, mColor and mLogo must be loaded before the drawables are built and the radio
		// groups are checked below.
		mShape = SettingData.getSearchBarBg(this);
		mColor = SettingData.getSearchBarColor(this);
		mLogo = SettingData.getSearchBarLogo(this);
		
		mColorDrawable = new ColorDrawable(this, mShape, mColor,mLogo);
		mGDrawable = new ColorDrawable(this, mShape, mColor,mLogo);
		
		
		int logo=0;
		// Logo indices 0 to 6 map to radio ids in the same order that onCheckedChanged maps them
		// back. Both switches must be kept in step. An unknown value leaves 0, which clears the
		// group.
		switch (mLogo) {
		case 0:
			logo=R.id.search_color_g_logo;
			break;
		case 1:
			logo=R.id.search_g_logo;
			break;
		case 2:
			logo=R.id.search_color_google_logo;
			break;
		case 3:
			logo=R.id.search_google_logo;
			break;
		case 4:
			logo=R.id.search_color_italic_google_logo;
			break;
		case 5:
			logo=R.id.search_italic_google_logo;
			break;
		case 6:
			logo=R.id.search_logo;
			break;	
		default:
			break;
		}
		// Calling check fires onCheckedChanged, which sets mLogo again and redraws the preview.
		mLogoGroup.check(logo);
		int bg=0;
		switch (mShape) {
		case 0:
			bg=R.id.search_rectangle_bg;
			break;
		case 1:
			bg=R.id.search_round_bg;
			break;
		case 2:
			bg=R.id.search_rectangular_box_bg;
			break;
		case 3:
			bg=R.id.search_rectangle_g_bg;
			break;
		case 4:
			bg=R.id.search_round_g_bg;
			break;
		case 5:
			bg=R.id.search_no_bg;
			break;
		default:
			break;
		}
		// Checking the shape fires onCheckedChanged. That sets which preview layout is visible,
		// because nothing else here does.
		mBgGroup.check(bg);
		mBgColorIcon.setImageDrawable(new g(getResources(), mColor));
		
		// Logo first, then background. The background for shape 5 reads mLogo.
		setPreviewLogo(mLogo);
		setPreSearchBg();
		setDate();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_bg_color_content:
			ColorPickerPreference preference = new ColorPickerPreference(this);
            preference.setKey("pref_search_bar_color");
            preference.b(false);
            preference.a(true);
            preference.a(mColor);
            preference.a();
            
            preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// The picker delivers the color as an Integer. The preview redraws at once,
					// but the color is only stored in onPause.
					mColor = (Integer) newValue;
					mBgColorIcon.setImageDrawable(new g(getResources(), mColor));
					setPreSearchBg();
					return true;
				}
				
			});
			break;
		default:
			break;
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		int groupId = group.getId();
		if(groupId == R.id.search_bg_group){
			switch (checkId) {
			case R.id.search_rectangle_bg:
				mShape = 0;
				break;
			case R.id.search_round_bg:
				 mShape = 1;
				break;
			case R.id.search_rectangular_box_bg:
				mShape = 2;
				break;
			case R.id.search_rectangle_g_bg:
				mShape = 3;
				break;
			case R.id.search_round_g_bg:
				 mShape = 4;
				break;
			case R.id.search_no_bg:
				mShape = 5;
				break;
			default:
				break;
			}
			// Exactly one of the three preview layouts is visible at a time, chosen by the shape.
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
			// pair of shape and logo.
			setPreviewLogo(mLogo);
			setPreSearchBg();
		}else if(groupId == R.id.search_logo_group){
			switch (checkId) {
			case R.id.search_color_g_logo:
				mLogo = 0;
				break;
			case R.id.search_g_logo:
				mLogo = 1;
				break;
			case R.id.search_color_google_logo:
				mLogo = 2;
				break;
			case R.id.search_google_logo:
				mLogo = 3;
				break;
			case R.id.search_color_italic_google_logo:
				mLogo = 4;
				break;
			case R.id.search_italic_google_logo:
				mLogo = 5;
				break;
			case R.id.search_logo:
				mLogo = 6;
				break;		
			default:
				break;
			}
			setPreviewLogo(mLogo);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		// The up arrow just closes the screen. The settings are still saved by onPause.
		if(id == android.R.id.home){
			finish();
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		// Shape, color and logo are written here and nowhere else. Changes made on this screen
		// reach SettingData only when the activity pauses.
		SettingData.setSearchBarBg(this, mShape);
		SettingData.setSearchBarColor(this, mColor);
		SettingData.setSearchBarLogo(this, mLogo);
		super.onPause();
	}
	
}
