/*
 * Lets the user choose a search bar shape, logo and background color, and shows each choice live
 * on a preview placed over the top strip of the wallpaper. onCreate loads the stored values from
 * SettingData and maps them to radio button ids to check them. Each check change or color pick
 * updates the three int fields and passes all of them to the preview's show. onPause writes the
 * fields back to SettingData, so leaving the screen saves the current choice with no confirm step.
 */
package com.s8.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.android.colorpicker.ColorPickerPreference;
import com.android.colorpicker.ui.ColorSwatchDrawable;
import com.welrovan.gsl.R;
import com.s8.launcher.setting.data.SettingData;

public class SearchStyleActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	
	/**
	 * mShape, mColor and mLogo are the shared state that every show call reads; each handler
	 * changes one of them and redraws with all three.
	 */
	private SearchBarPreview mPreview;
	/**
	 * An index from 0 to 6, matched to the logo radio ids in the same order in onCreate and
	 * onCheckedChanged.
	 */
	private int mLogo;
	/**
	 * An index from 0 to 5, matched to the background radio ids in the same order in both
	 * switches.
	 */
	private int mShape;
	int mColor;
	
	
	
	private ImageView mPreviewBg;
	
	private RadioGroup mBgGroup;
	private RadioGroup mLogoGroup;
	private FrameLayout mBgColorLayout;
	ImageView mBgColorIcon;
	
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
        // For example, a 720-pixel-wide wallpaper bitmap on a 1080-pixel-wide screen gives a width
        // of 720, so createBitmap stays inside the source.
        if(pxWidth>drawableWidth){
        	pxWidth = drawableWidth;
        }
        if(bd.isRecycled()) return null;
		return Bitmap.createBitmap(bd, 0, 0, pxWidth, Math.min(pxHeight, bd.getHeight()));
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_bar_style);
		
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.pref_searchbar_style));
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
		}
		
		//Preview
		mPreview = (SearchBarPreview)findViewById(R.id.search_bar);
		mPreviewBg = (ImageView)findViewById(R.id.preview_bg);
		if(getBitmap()!=null)
			mPreviewBg.setImageBitmap(getBitmap());
		
		
		// Setting 
		mBgGroup = (RadioGroup) findViewById(R.id.search_bg_group);
		mBgGroup.setOnCheckedChangeListener(this);
		mBgColorLayout = (FrameLayout)findViewById(R.id.search_bg_color_content);
		mBgColorLayout.setOnClickListener(this);
		mBgColorIcon = (ImageView)findViewById(R.id.search_bg_color);
		mLogoGroup = (RadioGroup) findViewById(R.id.search_logo_group);
		mLogoGroup.setOnCheckedChangeListener(this);
		
		// mShape, mColor and mLogo must be loaded before the radio groups are checked below.
		mShape = SettingData.getSearchBarBg(this);
		mColor = SettingData.getSearchBarColor(this);
		mLogo = SettingData.getSearchBarLogo(this);
		
		
		// If the stored index is outside 0 to 6, logo stays 0 rather than becoming a button id.
		int logo=0;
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
		// If this changes the selection, the logo group's listener fires, which sets mLogo again
		// from the id and redraws the preview.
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
		// Checking the shape fires onCheckedChanged, which shows the preview's layout for it.
		mBgGroup.check(bg);
		mBgColorIcon.setImageDrawable(new ColorSwatchDrawable(getResources(), mColor));
		
		// RadioGroup.check does not call the listener when the id is already checked. This call
		// therefore makes sure the preview shows the loaded values either way.
		mPreview.show(mShape, mColor, mLogo);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_bg_color_content:
			// A new preference is built on each tap and set to the current color, so the dialog
			// opens on the color that is being previewed.
			ColorPickerPreference preference = new ColorPickerPreference(this);
            preference.setKey("pref_search_bar_color");
            preference.setHexValueEnabled(false);
            preference.setAlphaSliderEnabled(true);
            preference.setColor(mColor);
            preference.showDialog();
            
            preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// The picked value arrives as an Integer color. Returning true accepts it, and
					// the swatch and preview are refreshed from the updated field.
					mColor = (Integer) newValue;
					mBgColorIcon.setImageDrawable(new ColorSwatchDrawable(getResources(), mColor));
					mPreview.show(mShape, mColor, mLogo);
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
		// The group id decides which field the checked id is mapped to. An unknown checked id
		// leaves that field as it was, but the preview is still redrawn.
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
			mPreview.show(mShape, mColor, mLogo);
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
			mPreview.show(mShape, mColor, mLogo);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		// The home arrow finishes the activity, and onPause then saves the current choice.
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
		// All three values are saved each time the activity pauses, not only when it finishes.
		SettingData.setSearchBarBg(this, mShape);
		SettingData.setSearchBarColor(this, mColor);
		SettingData.setSearchBarLogo(this, mLogo);
		super.onPause();
	}
	
}
