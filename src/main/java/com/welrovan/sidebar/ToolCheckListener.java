/*
 * Keeps the activity's savedApps list and the adapter's checkedPositions map in step whenever a
 * tool row's checkbox changes, and caps the selection at five tools.
 */
package com.welrovan.sidebar;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.Toast;

final class ToolCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ToolsAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final String toolName;

    ToolCheckListener(ToolsAdapter adapter, RecyclerView.ViewHolder holder, String toolName) {
        this.adapter = adapter;
        this.holder = holder;
        this.toolName = toolName;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking removes the tool only when its position was recorded; a change that matches
        // the recorded state does nothing.
        if (!isChecked && this.adapter.checkedPositions.containsKey(((ToolViewHolder) this.holder).position)) {
            this.adapter.activity.savedApps.remove(this.toolName);
            this.adapter.checkedPositions.remove(Integer.valueOf(((ToolViewHolder) this.holder).position));
        } else if (isChecked && !this.adapter.checkedPositions.containsKey(((ToolViewHolder) this.holder).position)) {
            // With five tools already saved, a sixth check is undone: setChecked(false) re-enters
            // this listener, finds no recorded position and does nothing, then the toast is shown.
            if (this.adapter.activity.savedApps.size() >= 5) {
                ((ToolViewHolder) this.holder).checkBox.setChecked(false);
                Toast.makeText(this.adapter.context, "you can select up to 5", Toast.LENGTH_SHORT).show();
                return;
            }
            this.adapter.activity.savedApps.add(this.toolName);
            // The position is autoboxed to Integer, the same key type that the containsKey and
            // remove calls use.
            this.adapter.checkedPositions.put(((ToolViewHolder) this.holder).position, this.toolName);
        }
    }
}
