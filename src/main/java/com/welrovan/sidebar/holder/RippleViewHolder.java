/*
 * Holds a row and caches its RippleView, looked up by id, in a public field for the adapter.
 */
package com.welrovan.sidebar.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.search.view.RippleView;
import com.welrovan.sidebar.IdRes;

public final class RippleViewHolder extends RecyclerView.ViewHolder
{

    public RippleView rippleView;

    public RippleViewHolder(View view)
    {
        super(view);
        rippleView = (RippleView)view.findViewById(IdRes.ripple_view);
    }
}
