/*
 * Fills a RecyclerView with fixed feature tiles, each built from the same position in two parallel
 * resource arrays, and reports taps by position to a FeatureListener. The position is the only
 * link between a tile and its action. Reordering ICONS therefore means reordering LABELS and the
 * listener's handling in the same way.
 */
package com.calvetec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.battery.R;

/**
 * The four feature tiles of the status screen, in order: optimize, clean junk, battery usage,
 * modes.
 */
public class FeatureAdapter extends RecyclerView.Adapter {
    /**
     * ICONS and LABELS are parallel: index i holds the icon and the label of tile i.
     */
    private static final int[] ICONS = {R.drawable.ic_feature_optimize, R.drawable.ic_feature_clean, R.drawable.ic_feature_usage, R.drawable.ic_feature_modes};
    private static final int[] LABELS = {R.string.optimize_title, R.string.junk_title, R.string.usage_title, R.string.mode_list_title};

    private final Context context;
    private FeatureListener listener;

    public FeatureAdapter(Context context) {
        this.context = context;
    }

    public void setFeatureListener(FeatureListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // ICONS alone sets the tile count, so LABELS needs at least as many entries.
        return ICONS.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeatureHolder(LayoutInflater.from(context).inflate(R.layout.item_feature, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeatureHolder featureHolder = (FeatureHolder) holder;
        featureHolder.icon.setImageResource(ICONS[position]);
        featureHolder.label.setText(LABELS[position]);
    }

    /**
     * An inner class rather than a static one, so its clicks can reach the adapter's listener.
     */
    final class FeatureHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView label;

        FeatureHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.feature_icon);
            label = (TextView) itemView.findViewById(R.id.feature_label);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps made before a listener is set are dropped.
            if (listener != null) {
                // getAdapterPosition can be NO_POSITION (-1) while the layout is updating; the
                // listener receives that value unchanged.
                listener.onFeatureSelected(getAdapterPosition());
            }
        }
    }
}
