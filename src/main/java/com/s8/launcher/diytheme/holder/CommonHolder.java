/*
 * Gives the RecyclerView a concrete ViewHolder that only wraps an item view, with no extra fields.
 */
package com.s8.launcher.diytheme.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class CommonHolder extends RecyclerView.ViewHolder {
	
    public CommonHolder(View itemView) {
        super(itemView);
    }
   
}
