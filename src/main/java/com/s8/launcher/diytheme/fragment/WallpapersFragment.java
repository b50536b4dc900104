/*
 * Shows the wallpaper step in the same icon_layout the icon step uses, filling its list in two
 * passes. It first parses any config string WallpaperUtil already holds and shows that list at
 * once, then requests the config from the network and, when the callback returns, parses it again
 * and replaces the shown list.
 */
package com.s8.launcher.diytheme.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.search.http.HttpCallback;
import com.welrovan.gsl.R;
import com.s8.launcher.diytheme.ui.ScrollSpecificPositionView;
import com.s8.launcher.theme.store.util.WallpaperUtil;

import java.util.List;

public final class WallpapersFragment extends Fragment {
	
	private ScrollSpecificPositionView mView;
	private List mWallpaperDataList;
	
	public static WallpapersFragment newInstance() {
		return new WallpapersFragment();
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only logs the result; nothing else handles it.
		Log.e("TAG", "fragment_onActivityResult");
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.icon_layout, container, false);
	}
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mView = (ScrollSpecificPositionView) view.findViewById(R.id.scroll_specific_pos_view);
		String onLineWallpaperConfig = WallpaperUtil.getOnLineWallpaperConfig();
		// A null or empty config skips parsing, which leaves the list null for the first setDatas
		// call.
		if (onLineWallpaperConfig != null && onLineWallpaperConfig.length() != 0) {
			mWallpaperDataList = WallpaperUtil.getOnLineWallpaperUri(onLineWallpaperConfig);
		}
		mView.setDatas(mWallpaperDataList);
		// The list is fetched anew from the content server each time the step opens, and shown once in.
		WallpaperUtil.loadOnLineWallpaperConfig(getActivity(), new HttpCallback() {
			@Override
			public void back(String config) {
				// The new list replaces the earlier one wholesale rather than being merged with
				// it.
				mWallpaperDataList = WallpaperUtil.getOnLineWallpaperUri(config);
				mView.setDatas(mWallpaperDataList);
			}
		});
	}
}
