/*
 * Flips one of four stored sidebar switches when a toggle icon is tapped, chosen by row index: 0
 * showMemoryClean, 1 showBatteryManage, 2 showStorageManage, 3 load_news, each in its own
 * preferences file. The read defaults match those ToolListAdapter uses, so the flip starts from
 * the value the row showed. After writing, it paints the holder and asks the adapter to rebind,
 * which reads the stored values again.
 */
package com.welrovan.sidebar.menu;

import android.content.Context;
import android.view.View;

import com.welrovan.sidebar.SidebarContainerView;

final class ToggleClickListener implements View.OnClickListener {

	ToggleClickListener(
			ToolListAdapter toolListAdapter,
			int position, ToggleViewHolder toggleViewHolder) {
		this.adapter = toolListAdapter;
		this.index = position;
		this.holder = toggleViewHolder;
	}

	@Override
	public final void onClick(View v) {
		// holds the value read before toggling; the rebind below shows the stored one
		boolean wasEnabled = false;
		// An index above 3 stores nothing; wasEnabled stays false, so the row is painted as off
		// until the rebind.
		if (this.index == 0) {
			boolean memoryCleanEnabled = false;
			// Each branch points the adapter's shared prefs field at this row's file, then writes
			// the negation with commit. That saves synchronously before the rebind below reads it.
			adapter.prefs = this.adapter.context
					.getSharedPreferences(
							"ShowMemoryClean", Context.MODE_PRIVATE);
			// With no stored value the default true is read, false is written, and wasEnabled
			// becomes true; the rebind then reads false and shows the off icon.
			memoryCleanEnabled = this.adapter.prefs.getBoolean("showMemoryClean", true);
			if (memoryCleanEnabled) {
				this.adapter.prefs.edit().putBoolean("showMemoryClean", false)
						.commit();
				wasEnabled = true;
			} else {
				this.adapter.prefs.edit().putBoolean("showMemoryClean", true)
						.commit();
				wasEnabled = false;
			}
		} else if (this.index == 1) {
			boolean batteryManageEnabled = false;
			adapter.prefs = this.adapter.context
					.getSharedPreferences(
							"ShowBatteryManage", Context.MODE_PRIVATE);
			batteryManageEnabled = this.adapter.prefs.getBoolean("showBatteryManage", true);
			if (batteryManageEnabled) {
				this.adapter.prefs.edit()
						.putBoolean("showBatteryManage", false).commit();
				wasEnabled = true;
			} else {
				this.adapter.prefs.edit()
						.putBoolean("showBatteryManage", true).commit();
				wasEnabled = false;
			}
		} else if (this.index == 2) {
			boolean storageManageEnabled = false;
			this.adapter.prefs = this.adapter.context.getSharedPreferences(
					"ShowStorageManage", Context.MODE_PRIVATE);
			storageManageEnabled = this.adapter.prefs.getBoolean("showStorageManage", true);
			if (storageManageEnabled) {
				this.adapter.prefs.edit()
						.putBoolean("showStorageManage", false).commit();
				wasEnabled = true;
			} else {
				this.adapter.prefs.edit().putBoolean("showStorageManage", true)
						.commit();
				wasEnabled = false;
			}
		} else if (this.index == 3) {
			boolean newsEnabled = false;
			adapter.prefs = this.adapter.context
					.getSharedPreferences(
							"LoadNews", Context.MODE_PRIVATE);
			// The news switch defaults to SidebarContainerView.defaultLoadNews rather than true.
			newsEnabled = this.adapter.prefs.getBoolean("load_news",
					SidebarContainerView.defaultLoadNews);
			if (newsEnabled) {
				this.adapter.prefs.edit().putBoolean("load_news", false)
						.commit();
				wasEnabled = true;
			} else {
				this.adapter.prefs.edit().putBoolean("load_news", true)
						.commit();
				wasEnabled = false;
			}
		}
		// wasEnabled is the value before the flip, so this shows the old state briefly. The full
		// rebind below then overwrites it with the stored one.
		ToolListAdapter.applyToggleState(
				wasEnabled, holder.title,
				holder.toggleIcon);
		adapter.notifyDataSetChanged();
	}

	final ToolListAdapter adapter;
	final int index;
	final ToggleViewHolder holder;
}
