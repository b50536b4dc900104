/*
 * Runs a three-step theme builder whose steps are wallpaper, icon and decorate, each shown as a
 * fragment in the container. The radio group drives everything: checking a step stores its index
 * in mState, sets which of the previous, next and over buttons show, and swaps the fragment. The
 * previous and next buttons only check a radio button, so they reach that same path through
 * onCheckedChanged. onCreate shows the wallpaper step first to match the starting mState of 0.
 */
package com.s8.launcher.diytheme.act;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welrovan.gsl.R;
import com.s8.launcher.diytheme.fragment.DecorateFragment;
import com.s8.launcher.diytheme.fragment.IconFragment;
import com.s8.launcher.diytheme.fragment.WallpapersFragment;

//自定义主题界面
public class DIYThemeActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	private Toolbar toolbar;
	private RadioButton wallpaper, icon, decorate;
	private Button previous, next, over;
	private FragmentManager mFragmentManager;
	
	/**
	 * Current step: 0 wallpaper, 1 icon, 2 decorate; only onCheckedChanged writes it.
	 */
	private int mState = 0;
	
	/**
	 * Each call builds a new fragment, so a step's fragment state is not kept across switches;
	 * values outside 0 to 2 change nothing.
	 */
	private void changeFragment(int state) {
		if (state == 0) {
			mFragmentManager.beginTransaction().replace(R.id.container, WallpapersFragment.newInstance()).commit();
		} else if (state == 1) {
			mFragmentManager.beginTransaction().replace(R.id.container, IconFragment.newInstance()).commit();
		} else if (state == 2) {
			mFragmentManager.beginTransaction().replace(R.id.container, DecorateFragment.newInstance()).commit();
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Previous shows only on the icon step and next only on the first two, so after any check
		// next is hidden on the last step.
		switch (checkedId) {
			case R.id.wallpaper:
				previous.setVisibility(View.GONE);
				next.setVisibility(View.VISIBLE);
				over.setVisibility(View.GONE);
				mState = 0;
				changeFragment(mState);
				break;
			case R.id.icon:
				previous.setVisibility(View.VISIBLE);
				next.setVisibility(View.VISIBLE);
				over.setVisibility(View.GONE);
				mState = 1;
				changeFragment(mState);
				break;
			case R.id.decorate:
				previous.setVisibility(View.GONE);
				next.setVisibility(View.GONE);
				over.setVisibility(View.VISIBLE);
				mState = 2;
				changeFragment(mState);
				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// setChecked on another button fires onCheckedChanged at once, which updates mState and
		// swaps the fragment; for example next at mState 0 checks icon, so mState is already 1
		// when changeFragment runs below.
		switch (v.getId()) {
			case R.id.previous:
				wallpaper.setChecked(true);
				break;
			case R.id.next:
				if (mState == 1) {
					decorate.setChecked(true);
				} else if (mState == 0) {
					icon.setChecked(true);
				}
				break;
			default:
				return;
		}
		changeFragment(mState);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diy_theme_act);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.diy_theme_title);
		setSupportActionBar(toolbar);
		toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
		wallpaper = (RadioButton) findViewById(R.id.wallpaper);
		icon = (RadioButton) findViewById(R.id.icon);
		decorate = (RadioButton) findViewById(R.id.decorate);
		previous = (Button) findViewById(R.id.previous);
		next = (Button) findViewById(R.id.next);
		over = (Button) findViewById(R.id.over);
		mFragmentManager = getSupportFragmentManager();
		mFragmentManager.beginTransaction().replace(R.id.container, WallpapersFragment.newInstance()).commit();
		((RadioGroup) findViewById(R.id.diy_theme)).setOnCheckedChangeListener(this);
		previous.setOnClickListener(this);
		next.setOnClickListener(this);
		over.setOnClickListener(this);
	}
}
