/*
 * Turns the activity's mIconName into list rows, built once in the constructor. A category name,
 * marked by a "<>" prefix, forms a one-item row shown as a TextView without the prefix. Icon names
 * are resolved to drawable ids in the theme package and grouped up to five per row for
 * IconSingleListItemView. Each row is a list of strings: either the category name or ids as
 * decimal text.
 */
package com.s8.launcher.desktop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.gsl.R;

import java.util.ArrayList;

public final class IconAdapter extends BaseAdapter {
    protected LayoutInflater mInflater;
    final ChangeIconSelectActivity mActivity;
    private ArrayList mList;

    public IconAdapter(final ChangeIconSelectActivity changeIconSelectActivity, final Context context) {
        super();
        mActivity = changeIconSelectActivity;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setupData();
    }

    private static boolean isCategory(String key) {
        return key != null ? key.startsWith("<>") : false;
    }

    // 将图标名分组为行：分类标题单独一行，图标每行最多5个
    private void setupData() {
        int i;
        if (mList == null) mList = new ArrayList();
        else mList.clear();
        ArrayList temp = new ArrayList();
        for (i = 0; i < mActivity.mIconName.size(); i++) {
            String name = (String) mActivity.mIconName.get(i);
            if (isCategory(name)) {
                // A heading first closes the partial icon row, so icons never share a row with a
                // heading.
                if (temp.size() > 0) {
                    mList.add(new ArrayList(temp));
                    temp.clear();
                }
                temp.add(name);
                mList.add(new ArrayList(temp));
                temp.clear();
            } else if (temp.size() < 5) {
                int id = 0;
                if (name != null) id = mActivity.mResources.getIdentifier(name, "drawable", mActivity.mPackageName);
                // A name with no drawable gets id 0 and is skipped without using a slot. For
                // example, "<>Tools", a, b and a missing c give the rows ["<>Tools"] and [idA,
                // idB].
                if (id > 0) {
                    temp.add(String.valueOf(id));
                    if (temp.size() == 5) {
                        mList.add(new ArrayList(temp));
                        temp.clear();
                    }
                }
            }
        }
        // Closes the last partial row, which can hold fewer than five icons.
        if (temp.size() > 0) {
            mList.add(new ArrayList(temp));
            temp.clear();
        }
    }

    public final int getCount() {
        return mList.size();
    }

    public final Object getItem(final int position) {
        return mList.get(position);
    }

    public final long getItemId(final int position) {
        return position;
    }

    public final View getView(final int position, View view, final ViewGroup parent) {
        ArrayList items = (ArrayList) mList.get(position);
        // A one-id icon row can't pass as a heading, because an id has no "<>" prefix.
        if (items.size() == 1 && isCategory((String) items.get(0))) {
            // A recycled view is reused only when it is the right kind for the row; otherwise a
            // new one is inflated.
            if (view == null || !(view instanceof TextView)) {
                view = mInflater.inflate(R.layout.text_view_item, null);
            }
            ((TextView) view).setText(((String) items.get(0)).substring(2));
        } else {
            if (view == null || (view instanceof TextView)) {
                view = mInflater.inflate(R.layout.single_list_view_item, null);
            }
            ((IconSingleListItemView) view).bind(position, items, mActivity.mPackageName, mActivity.mOnClickListener);
        }
        return view;
    }
}
