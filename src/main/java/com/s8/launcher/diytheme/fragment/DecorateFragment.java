/*
 * Shows the decorate step by inflating decorate_layout and doing no further setup; newInstance
 * gives the activity a fresh fragment on every switch to this step.
 */
package com.s8.launcher.diytheme.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.gsl.R;

public final class DecorateFragment extends Fragment {
	
	public static DecorateFragment newInstance() {
		return new DecorateFragment();
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
	                               Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view to the container
		// itself.
		return inflater.inflate(R.layout.decorate_layout, container, false);
	}
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
	}
}
