/*
 * Holds the views of one item_mode row, looked up once in the constructor, so ModeAdapter can fill
 * them on each bind. The fields are package-visible so the adapter can write them directly.
 */
package com.calvetec.modes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.battery.R;
import com.calvetec.view.RippleView;

final class ModeViewHolder extends RecyclerView.ViewHolder {
    final ModeListFragment fragment;
    ImageView icon;
    TextView title;
    TextView subtitle;
    /**
     * Display only: ModeAdapter makes it unclickable and sets its checked state from selectedId.
     */
    CheckBox checkBox;
    /**
     * Shown and wired only for the custom mode; ModeAdapter hides it on every other row.
     */
    ImageView editButton;
    /**
     * Receives row taps; ModeAdapter gives it a ModeItemClickCallback on every bind.
     */
    RippleView ripple;

    public ModeViewHolder(ModeListFragment fragment, View rootView) {
        super(rootView);
        this.fragment = fragment;
        icon = (ImageView) rootView.findViewById(R.id.mode_icon);
        title = (TextView) rootView.findViewById(R.id.mode_name);
        subtitle = (TextView) rootView.findViewById(R.id.mode_description);
        checkBox = (CheckBox) rootView.findViewById(R.id.mode_checkbox);
        editButton = (ImageView) rootView.findViewById(R.id.mode_edit);
        ripple = (RippleView) rootView.findViewById(R.id.mode_ripple);
    }
}
