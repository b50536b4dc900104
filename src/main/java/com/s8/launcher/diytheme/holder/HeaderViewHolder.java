/*
 * Gives the RecyclerView header a ViewHolder that only wraps the inflated header view.
 */
package com.s8.launcher.diytheme.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class HeaderViewHolder extends RecyclerView.ViewHolder  {

	public HeaderViewHolder(View itemView) {
		super(itemView);
	}

}
