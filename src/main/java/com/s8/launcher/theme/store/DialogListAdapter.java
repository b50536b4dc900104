package com.s8.launcher.theme.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.welrovan.gsl.R;

import java.util.List;

/**
 * The option rows of a theme's dialog; each row carries its label as its tag.
 */
public class DialogListAdapter extends ArrayAdapter<String> {

    public DialogListAdapter(Context context, List<String> labels) {
        super(context, R.layout.theme_dialog_list_item, labels);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The tag is the row's label, so a click handler can tell options apart by text rather
        // than position.
        view.setTag(getItem(position));
        return view;
    }
}
