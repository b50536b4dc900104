package com.welrovan.sidebar.menu;

import android.view.View;

import com.welrovan.sidebar.SidebarContainerView;

/**
 * Flips the stored switch for one row of ToolListAdapter, then redraws that row.
 */
final class ToggleClickListener implements View.OnClickListener {

	ToggleClickListener(
			ToolListAdapter toolListAdapter,
			int position, ToggleViewHolder toggleViewHolder) {
		this.adapter = toolListAdapter;
		this.index = position;
		this.holder = toggleViewHolder;
	}

	/**
	 * The preference write is synchronous (commit), so the notifyDataSetChanged rebind reads the
	 * new value.
	 */
	@Override
	public final void onClick(View v) {
		// holds the value read before toggling; the rebind below shows the stored one
		boolean hasClick = false;
		// For every index, a stored true becomes false and a stored false becomes true.
		if (this.index == 0) {
			boolean flag2 = false;
			adapter.prefs = this.adapter.context
					.getSharedPreferences(
							"ShowMemoryClean", 0);
			flag2 = this.adapter.prefs.getBoolean("showMemoryClean", true);
			if (flag2) {
				this.adapter.prefs.edit().putBoolean("showMemoryClean", false)
						.commit();
				hasClick = true;
			} else {
				this.adapter.prefs.edit().putBoolean("showMemoryClean", true)
						.commit();
				hasClick = false;
			}
		} else if (this.index == 1) {
			boolean flag1 = false;
			adapter.prefs = this.adapter.context
					.getSharedPreferences(
							"ShowBatteryManage", 0);
			flag1 = this.adapter.prefs.getBoolean("showBatteryManage", true);
			if (flag1) {
				this.adapter.prefs.edit()
						.putBoolean("showBatteryManage", false).commit();
				hasClick = true;
			} else {
				this.adapter.prefs.edit()
						.putBoolean("showBatteryManage", true).commit();
				hasClick = false;
			}
		} else if (this.index == 2) {
			boolean flag = false;
			this.adapter.prefs = this.adapter.context.getSharedPreferences(
					"ShowStorageManage", 0);
			flag = this.adapter.prefs.getBoolean("showStorageManage", true);
			if (flag) {
				this.adapter.prefs.edit()
						.putBoolean("showStorageManage", false).commit();
				hasClick = true;
			} else {
				this.adapter.prefs.edit().putBoolean("showStorageManage", true)
						.commit();
				hasClick = false;
			}
		} else if (this.index == 3) {
			boolean newsEnabled = false;
			adapter.prefs = this.adapter.context
					.getSharedPreferences(
							"LoadNews", 0);
			newsEnabled = this.adapter.prefs.getBoolean("load_news",
					SidebarContainerView.defaultLoadNews);
			if (newsEnabled) {
				this.adapter.prefs.edit().putBoolean("load_news", false)
						.commit();
				hasClick = true;
			} else {
				this.adapter.prefs.edit().putBoolean("load_news", true)
						.commit();
				hasClick = false;
			}
		}
		// hasClick is the value before the flip, so this shows the old state briefly. The full
		// rebind below then overwrites it with the stored one.
		ToolListAdapter.applyToggleState(
				hasClick, holder.title,
				holder.toggleIcon);
		// Rebinding every row re-reads all four preferences.
		adapter.notifyDataSetChanged();
	}

	final ToolListAdapter adapter;
	final int index;
	final ToggleViewHolder holder;
}
