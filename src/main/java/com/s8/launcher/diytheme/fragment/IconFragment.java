/*
 * Shows the icon step: it inflates icon_layout, keeps a reference to the scrolling list view
 * inside it, and asks ThemeIconWokerTask for the theme icon configuration using the host activity
 * as its context.
 */
package com.s8.launcher.diytheme.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.gsl.R;
import com.s8.launcher.diytheme.task.ThemeIconWokerTask;
import com.s8.launcher.diytheme.ui.ScrollSpecificPositionView;

public final class IconFragment extends Fragment {
	
	private ScrollSpecificPositionView mView;
	
	public static IconFragment newInstance() {
		return new IconFragment();
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
	                               Bundle savedInstanceState) {
		return inflater.inflate(R.layout.icon_layout, container, false);
	}
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mView = (ScrollSpecificPositionView) view.findViewById(R.id.scroll_specific_pos_view);
		// getActivity is non-null here because onViewCreated runs while the fragment is attached.
		ThemeIconWokerTask.getThemeIconConfig(getActivity());
	}
}
