/*
 * Feeds ModeListFragment's RecyclerView with ModeItem rows. The fragment writes the modes and
 * selectedId fields directly and then calls notifyDataSetChanged. Each bind fills a
 * ModeViewHolder, checks the row whose id equals selectedId, and attaches click handlers that
 * carry the item back to the fragment.
 */
package com.calvetec.modes;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvetec.battery.R;
import com.calvetec.data.ModeItem;

import java.util.ArrayList;
import java.util.List;

final class ModeAdapter extends RecyclerView.Adapter {
    /**
     * Id of the mode shown as checked. refreshModes sets it from the selected_mode_id preference.
     */
    int selectedId;
    final ModeListFragment fragment;
    /**
     * Replaced as a whole by refreshModes. It starts as an empty list, so getItemCount is zero
     * before the first refresh.
     */
    List modes;

    ModeAdapter(ModeListFragment fragment) {
        this(fragment, new ArrayList());
    }

    private ModeAdapter(ModeListFragment fragment, List modes) {
        this.fragment = fragment;
        this.modes = modes;
    }

    public final int getItemCount() {
        return modes.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        ModeViewHolder holder = (ModeViewHolder) baseHolder;
        if (modes.size() > 0) {
            ModeItem item = (ModeItem) modes.get(position);
            holder.icon.setImageResource(item.getIconRes());
            holder.title.setText(item.getName());
            holder.subtitle.setText(item.getDescription());
            holder.checkBox.setChecked(selectedId == item.getId());
            // The checkbox only shows selectedId; taps on the row are handled by the ripple
            // callback.
            holder.checkBox.setClickable(false);
            // Only the custom mode can be edited
            if (item.getId() == -1004) {
                holder.editButton.setVisibility(View.VISIBLE);
                holder.editButton.setOnClickListener(new EditModeClickListener(this, item));
            } else {
                holder.editButton.setVisibility(View.GONE);
            }
            holder.ripple.setItemClickCallback(new ModeItemClickCallback(this, item));
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_mode, parent, false);
        return new ModeViewHolder(fragment, view);
    }
}
