/*
 * Feeds a grid of theme choices for one category, picked by the status string as wallpaper, icon
 * or decorate. The row count is the data size plus two: position 0 is an optional header spanning
 * the full row, position 1 (and for icon and decorate also position 2) holds fixed text tiles, and
 * the rest show data. getItemViewType maps a position to a type, onCreateViewHolder builds the
 * view for that type, and onBindViewHolder attaches the click callback and, for wallpaper, loads
 * thumbnails through Picasso. setDatas, setHeaderView and setOnItemClickListener change the shared
 * state these methods read.
 */
package com.s8.launcher.diytheme.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrovan.gsl.R;
import com.s8.launcher.diytheme.holder.CommonHolder;
import com.s8.launcher.diytheme.holder.HeaderViewHolder;
import com.s8.launcher.theme.store.beans.WallpaperDataBeans;
import com.s8.launcher.theme.store.util.WallpaperUtil;

import java.util.List;

public final class BaseAdapter extends RecyclerView.Adapter {
	
	private static final int ORDINARY_TYPE = 1;
	private static final int INTERNET_TYPE = 2;
	private static final int NATIVE_TYPE = 3;
	private static final int NULLITY_TYPE = 4;
	private static final int CHOOS_TYPE = 5;
	private static final int HEADER_TYPE = 0;
	
	private String showCategory;
	private View mHeaderView;
	private List mData;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Stays null until setOnItemClickListener; while null, onBindViewHolder sets no click handler
	 * and loads no thumbnail, so it must be set before rows bind.
	 */
	OnItemClickListener mListener;
	
	public interface OnItemClickListener {
		void onItemClick(int position);
	}
	
	public BaseAdapter(Context context, String status, List beans) {
		super();
		showCategory = status;
		mData = beans;
		mContext = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Builds the fixed text tiles: white 18sp centered text on the blue button selector.
	 */
	private View getTextView(String name) {
		TextView textView = new TextView(mContext);
		textView.setText(name);
		textView.setTextColor(Color.parseColor("#ffffff"));
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(18);
		textView.setBackgroundResource(R.drawable.edit_blue_btn_selector);
		return textView;
	}
	
	public final View getHeaderView() {
		return mHeaderView;
	}
	
	@Override
	public final int getItemCount() {
		// Wallpaper adds two rows (header, Local), and no data yet counts as none; icon and decorate
		// add two.
		if (TextUtils.equals("wallpaper", showCategory))
			return (mData == null ? 0 : mData.size()) + 2;
		else if (TextUtils.equals("icon", showCategory)) {
			return mData.size() + 2;
		} else {
			if (TextUtils.equals("decorate", showCategory)) {
				return mData.size() + 2;
			}
		}
		return -1;
	}
	
	@Override
	public final int getItemViewType(int position) {
		// Position 0 is the header only once setHeaderView has run; positions 1 and 2 are fixed
		// tiles whose meaning depends on the category, and every other position shows a data item.
		if (mHeaderView != null && position == 0) {
			return HEADER_TYPE; //标题
		}
		if (TextUtils.equals("wallpaper", showCategory)) {
			if (position == 1) {
				return INTERNET_TYPE;
			}
		} else if (TextUtils.equals("icon", showCategory)) {
			if (position == 1) {
				return INTERNET_TYPE;
			} else if (position == 2) {
				return NATIVE_TYPE;
			}
		} else if (TextUtils.equals("decorate", showCategory)) {
			if (position == 1) {
				return CHOOS_TYPE;
			} else if (position == 2) {
				return NULLITY_TYPE;
			}
		}
		return ORDINARY_TYPE;
	}
	
	@Override
	public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		// The span lookup is installed only if a GridLayoutManager is already set when the adapter
		// attaches; otherwise no lookup is set.
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager manager = (GridLayoutManager) layoutManager;
			// the header spans the whole row
			manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public final int getSpanSize(int position) {
					// Header cells take the span count from manager.getSpanCount(); every other cell takes
					// one span.
					return getItemViewType(position) == HEADER_TYPE ? manager.getSpanCount() : 1;
				}
			});
		}
	}
	
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof CommonHolder) {
			if (mListener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						// The position is fixed at bind time, so the callback reports the row as
						// it was bound even if items later move without a rebind.
						mListener.onItemClick(position);
					}
				});
				if (mData != null) {
					if (TextUtils.equals("wallpaper", showCategory)) {
						// Position 1 is the Local text tile, which is not an ImageView, so only
						// data rows get a thumbnail.
						if (position != 1) {
							// Data rows start at position 2, so position 2 reads item 0 and
							// position 4 reads item 2.
							WallpaperDataBeans wallpaperDataBeans = (WallpaperDataBeans) mData.get(position - 2);
							// Loads the thumbnail from its path when WallpaperUtil reports it
							// exists, else from its uri if that is non-empty, else shows the
							// ic_images drawable; the cast needs the common_holder layout to be an
							// ImageView.
							if (WallpaperUtil.NetWallpaperThumbExists(wallpaperDataBeans.WallpaperThumbPath)) {
								Picasso.with(mContext).load(wallpaperDataBeans.WallpaperThumbPath).placeholder(R.drawable.ic_images).into(((ImageView) holder.itemView));
							} else if (!TextUtils.isEmpty(wallpaperDataBeans.WallpaperThumbUri)) {
								Picasso.with(mContext).load(wallpaperDataBeans.WallpaperThumbUri).placeholder(R.drawable.ic_images).into(((ImageView) holder.itemView));
							} else {
								((ImageView) holder.itemView).setImageResource(R.drawable.ic_images);
							}
						}
					} else if (TextUtils.equals("icon", showCategory)) {
					
					} else if (TextUtils.equals("decorate", showCategory)) {
						if (position == 1) {
						
						} else if (position == 2) {
						
						}
					}
				}
			}
		} else if (holder instanceof HeaderViewHolder) {
			if (mListener != null) {
				return;
			}
		}
	}
	
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// A header type without a header view falls through to the plain item layout.
		if (mHeaderView != null && viewType == HEADER_TYPE) {
			return new HeaderViewHolder(mHeaderView);
		} else {
			TextView textView = null;
			if (viewType == INTERNET_TYPE) {
				// The list attaches this view itself, so it gets its layout params here.
				textView = (TextView) getTextView("Local");
				RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
				lp.setMargins(5, 5, 5, 5);
				textView.setLayoutParams(lp);
				return new CommonHolder(textView);
			} else if (viewType == NATIVE_TYPE) {
				return new CommonHolder(getTextView("Native"));
			} else if (viewType == NULLITY_TYPE) {
				return new CommonHolder(getTextView("None"));
			} else if (viewType == CHOOS_TYPE) {
				return new CommonHolder(getTextView("已选主题"));
			}
		}
		// Ordinary items, and any type not handled above, use the common_holder layout.
		return new CommonHolder(inflater.inflate(R.layout.common_holder, parent, false));
	}
	
	public final void setDatas(List data) {
		// The list reference is kept rather than copied here, and the whole grid rebinds; a null
		// list counts as empty only for wallpaper.
		mData = data;
		notifyDataSetChanged();
	}
	
	//设置头部
	public final void setHeaderView(View headerView) {
		mHeaderView = headerView;
		// getItemCount already counts the header row.
		notifyItemInserted(0);
	}
	
	public final void setOnItemClickListener(OnItemClickListener listener) {
		this.mListener = listener;
	}
}
