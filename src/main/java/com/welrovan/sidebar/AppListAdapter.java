package com.welrovan.sidebar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.utils.ToastUtils;

/**
 * List adapter over the activity's mAppsListItem, reading the list live on each call.
 */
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
    public final Object getItem(int i) {
        // getItem returns the position rather than the item, and every id is 0, so callers must
        // index the list directly.
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        AppViewHolder appViewHolder;
        // Inflation happens only when there is no recycled view. The holder is kept in the view
        // tag so later binds skip the findViewById lookups.
        if (view == null) {
            View inflate = LayoutInflater.from(this.activity.getBaseContext()).inflate(LayoutRes.cleanerAppItem, null);
            appViewHolder = new AppViewHolder(this);
            appViewHolder.titleView = (TextView) inflate.findViewById(IdRes.appName);
            appViewHolder.subtitleView = (TextView) inflate.findViewById(IdRes.appSize);
            appViewHolder.iconView = (ImageView) inflate.findViewById(IdRes.appIcon);
            appViewHolder.checkBox = (CheckBox) inflate.findViewById(IdRes.appCheckBox);
            inflate.setTag(appViewHolder);
            view = inflate;
        } else {
            appViewHolder = (AppViewHolder) view.getTag();
        }
        ToastUtils toastUtils = (ToastUtils) this.activity.mAppsListItem.get(i);
        appViewHolder.titleView.setText(toastUtils.label);
        appViewHolder.subtitleView.setText(toastUtils.getSubtitle());
        appViewHolder.iconView.setImageDrawable(toastUtils.icon);
        appViewHolder.checkBox.setChecked(toastUtils.isChecked());
        // The listener is replaced on each bind, so a recycled row toggles the item now shown
        // rather than the old one.
        appViewHolder.checkBox.setOnClickListener(new CheckBoxClickListener(this, toastUtils));
        return view;
    }
}
