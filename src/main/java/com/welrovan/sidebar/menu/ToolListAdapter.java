/*
 * Backs the swipe-menu list of sidebar switches. Each row shows a title from the items list and a
 * toggle icon for one stored flag. Positions 0 to 3 are tied to memory clean, battery manage,
 * storage manage and news loading. The constructor and every bind read the flags from their
 * preferences files, and ToggleClickListener flips them and calls notifyDataSetChanged so the bind
 * shows the stored value. The prefs and context fields are shared with that listener, which
 * repoints prefs at whichever file it touches.
 */
package com.welrovan.sidebar.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.sidebar.DrawableRes;
import com.welrovan.sidebar.LayoutRes;
import com.welrovan.sidebar.SidebarContainerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

public final class ToolListAdapter extends SwipeMenuAdapter {
	private ArrayList items;
	/**
	 * Repointed at a different preferences file by each read here and in ToggleClickListener, so
	 * it holds no fixed file between calls.
	 */
	SharedPreferences prefs;
	Context context;
	/**
	 * Cached flags; onBindViewHolder rereads each one from storage before using it.
	 */
	private boolean memoryCleanEnabled;
	private boolean storageManageEnabled;
	private boolean batteryManageEnabled;
	private boolean newsEnabled;

	public ToolListAdapter(Context context, ArrayList items,
			SwipeMenuRecyclerView swipeMenuView) {
		this.items = items;
		// After these four reads prefs is left on ShowStorageManage. Defaults are true, except
		// news, which uses SidebarContainerView.defaultLoadNews.
		prefs = context.getSharedPreferences("LoadNews", Context.MODE_PRIVATE);
		newsEnabled = prefs.getBoolean("load_news",
				SidebarContainerView.defaultLoadNews);
		prefs = context.getSharedPreferences("ShowMemoryClean", Context.MODE_PRIVATE);
		memoryCleanEnabled = prefs.getBoolean("showMemoryClean", true);
		prefs = context.getSharedPreferences("ShowBatteryManage", Context.MODE_PRIVATE);
		batteryManageEnabled = prefs.getBoolean("showBatteryManage", true);
		prefs = context.getSharedPreferences("ShowStorageManage", Context.MODE_PRIVATE);
		storageManageEnabled = prefs.getBoolean("showStorageManage", true);
		this.swipeMenuView = swipeMenuView;
		this.context = context;
	}

	@Override
	public final RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
		// The swipe menu adapter passes in the already inflated content view, so every row uses
		// this one holder type.
		return new ToggleViewHolder(realContentView);
	}

	@Override
	public final View onCreateContentView(ViewGroup parent, int viewType) {
		return LayoutInflater.from(parent.getContext()).inflate(
				LayoutRes.tool_toggle_item, parent, false);
	}

	@Override
	public final int getItemCount() {
		// Expects a non-null items list.
		return items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ToggleViewHolder toggleHolder = (ToggleViewHolder) holder;
		// Items are read as CharSequence titles.
		toggleHolder.title.setText((CharSequence) items.get(position));
		// A new listener per bind captures this position and holder.
		toggleHolder.toggleIcon
				.setOnClickListener(new ToggleClickListener(
						this, position, toggleHolder));
		// Positions above 3 get a title and listener only; their color and icon stay as the
		// recycled view left them.
		if (position == 0) {
			prefs = context.getSharedPreferences("ShowMemoryClean", Context.MODE_PRIVATE);
			memoryCleanEnabled = prefs.getBoolean("showMemoryClean", true);
			applyToggleState(
					memoryCleanEnabled, toggleHolder.title,
					toggleHolder.toggleIcon);
		} else if (position == 1) {
			prefs = context.getSharedPreferences("ShowBatteryManage", Context.MODE_PRIVATE);
			batteryManageEnabled = prefs.getBoolean("showBatteryManage", true);
			applyToggleState(
					batteryManageEnabled, toggleHolder.title,
					toggleHolder.toggleIcon);
		} else if (position == 2) {
			prefs = context.getSharedPreferences("ShowStorageManage", Context.MODE_PRIVATE);
			storageManageEnabled = prefs.getBoolean("showStorageManage", true);
			applyToggleState(storageManageEnabled, toggleHolder.title,
					toggleHolder.toggleIcon);
		} else if (position == 3) {
			prefs = context.getSharedPreferences("LoadNews", Context.MODE_PRIVATE);
			newsEnabled = prefs.getBoolean("load_news",
					SidebarContainerView.defaultLoadNews);
			applyToggleState(newsEnabled, toggleHolder.title,
					toggleHolder.toggleIcon);
		}
	}

	/**
	 * Enabled rows get the first title color and the on image, disabled rows the second color and
	 * the off image; ToggleClickListener also calls this to repaint a row directly.
	 */
	public static void applyToggleState(boolean enabled, TextView title,
			ImageView toggleIcon) {
		if (enabled) {
			title.setTextColor(Color.parseColor("#ff666666"));
			toggleIcon.setImageResource(DrawableRes.ic_toggle_on);
		} else {
			title.setTextColor(Color.parseColor("#ffcccccc"));
			toggleIcon.setImageResource(DrawableRes.ic_toggle_off);
		}
	}

	private SwipeMenuRecyclerView swipeMenuView;
}
