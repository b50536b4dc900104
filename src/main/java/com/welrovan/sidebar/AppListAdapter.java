/*
 * Binds the cleaner activity's mAppsListItem entries into rows showing title, subtitle, icon and
 * checkbox. An inflated row is reused through the AppViewHolder kept as its tag. The count is read
 * straight from the list, so any change to the list shows once notifyDataSetChanged is called.
 */
package com.welrovan.sidebar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.utils.ToastUtils;

final class AppListAdapter extends BaseAdapter {
    final CleanerActivity activity;

    AppListAdapter(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
    }

    @Override
    public final int getCount() {
        return this.activity.mAppsListItem.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not the list entry, so a caller that needs the entry reads
        // mAppsListItem itself.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        AppViewHolder appViewHolder;
        // A row is inflated only when there is no recycled view, and its children are looked up
        // once and cached in the holder.
        if (view == null) {
            View row = LayoutInflater.from(this.activity.getBaseContext()).inflate(LayoutRes.cleanerAppItem, null);
            appViewHolder = new AppViewHolder(this);
            appViewHolder.titleView = (TextView) row.findViewById(IdRes.appName);
            appViewHolder.subtitleView = (TextView) row.findViewById(IdRes.appSize);
            appViewHolder.iconView = (ImageView) row.findViewById(IdRes.appIcon);
            appViewHolder.checkBox = (CheckBox) row.findViewById(IdRes.appCheckBox);
            row.setTag(appViewHolder);
            view = row;
        } else {
            appViewHolder = (AppViewHolder) view.getTag();
        }
        ToastUtils item = (ToastUtils) this.activity.mAppsListItem.get(position);
        appViewHolder.titleView.setText(item.label);
        appViewHolder.subtitleView.setText(item.getSubtitle());
        appViewHolder.iconView.setImageDrawable(item.icon);
        appViewHolder.checkBox.setChecked(item.isChecked());
        // A new listener is set on every bind, so a recycled checkbox toggles the item it now
        // shows, not the item it was first bound to.
        appViewHolder.checkBox.setOnClickListener(new CheckBoxClickListener(this, item));
        return view;
    }
}
