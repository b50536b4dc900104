/*
 * Fills the tool grid from a list of BubbleTextView items. Each cell copies its item's top
 * drawable and text and gets a click listener picked by position. Positions 0 to 4 are fixed to
 * flashlight, camera, calculator, alarm and battery usage, and later positions open the item as a
 * shortcut. Position 0 also has its own view type and layout. The listeners reach back into this
 * adapter for its context and, for the camera, the shared camera field.
 */
package com.welrovan.sidebar.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.LayoutRes;
import com.welrovan.sidebar.holder.ShortcutHolder;

import java.util.List;

public final class ToolGridAdapter extends RecyclerView.Adapter {
	Context context;
	/**
	 * Shared with CameraClickListener, which releases it and sets it back to null.
	 */
	Camera camera;
	List items;
	LayoutInflater inflater;

	public ToolGridAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		// View type 1, used only at position 0, inflates the first-cell layout, and every other
		// type gets the regular cell; both become ShortcutHolders.
		return viewType == 1 ? new ShortcutHolder(context, inflater
				.inflate(LayoutRes.tool_grid_item_first, parent, false))
				: new ShortcutHolder(context,
						inflater.inflate(LayoutRes.tool_grid_item, parent,
								false));
	}

	@Override
	public final void onBindViewHolder(
			RecyclerView.ViewHolder viewHolder, int index) {
		ShortcutHolder holder = (ShortcutHolder) viewHolder;
		// A null item leaves the recycled holder with whatever icon, text and listener it last
		// had.
		if (this.items.get(index) != null) {
			// getCompoundDrawables returns left, top, right, bottom, so index 1 is the drawable
			// above the item's text.
			holder.icon
					.setImageDrawable(((BubbleTextView) this.items
							.get(index))
							.getCompoundDrawables()[1]);
			holder.title.setText(((BubbleTextView) this.items.get(index))
					.getText());
			// Listeners go by position, not by item, so the first five items have to be the five
			// fixed tools in this order.
			if (index == 0) {
				// Handed to the flashlight listener, which reads light_on_off from it; the camera
				// listener opens the same file itself.
				SharedPreferences preferences = context
						.getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE);
				holder.container
						.setOnClickListener(new FlashlightClickListener(
								this,
								preferences));
			} else if (index == 1) {
				holder.container.setOnClickListener(new CameraClickListener(
						this));
			} else if (index == 2) {
				holder.container.setOnClickListener(new CalculatorClickListener(
						this));
			} else if (index == 3) {
				holder.container.setOnClickListener(new AlarmClickListener(
						this));
			} else if (index == 4) {
				holder.container.setOnClickListener(new BatteryUsageClickListener(
						this));
			} else {
				BubbleTextView bubbleTextView = (BubbleTextView) this.items
						.get(index);
				holder.container.setOnClickListener(new ShortcutClickListener(
						this, bubbleTextView));
			}
		}
	}

	@Override
	public final int getItemCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public final int getItemViewType(int position) {
		return position == 0 ? 1 : 2;
	}
}
