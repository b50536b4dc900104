/*
 * A FrameLayout holding a three-column wallpaper grid with a header and a preview panel that drops
 * down over the list. A tap only counts while the list is idle. Positions 2 and 3 show their image
 * in the header itself. Higher positions slide the panel down, load the image into it, and scroll
 * the tapped item to sit just below the panel. mDialogState holds the panel's state, the scroll
 * listener closes an open panel, and data items map to adapter positions offset by two.
 */
package com.s8.launcher.diytheme.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welrovan.gsl.R;
import com.s8.launcher.diytheme.adapter.BaseAdapter;
import com.s8.launcher.diytheme.adapter.BaseAdapter.OnItemClickListener;
import com.s8.launcher.theme.store.beans.WallpaperDataBeans;
import com.s8.launcher.theme.store.util.WallpaperUtil;

import java.util.List;

public class ScrollSpecificPositionView extends FrameLayout implements OnItemClickListener{
	
	private BaseAdapter mAdapter;
	private RecyclerView mRecyclerView;
	private GridLayoutManager gridLayoutManager;
	private List mDatas;
	private ImageView fullImage;
	FrameLayout mDisplayDialog;
	/**
	 * 0 means the panel is hidden, 1 means it is shown, and 2 is set on every frame of an open or
	 * close animation.
	 */
	private int mDialogState = 0;
	/**
	 * Taken from the header height on the first tap while closed, then kept. It is both the slide
	 * distance and the scroll target offset.
	 */
	private int mDialogHeight = 0;
	private String category = "wallpaper";

	public ScrollSpecificPositionView(Context context) {
		super(context);
		init(context);
	}
	
	public ScrollSpecificPositionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.display_content, this, true);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		mDisplayDialog = (FrameLayout) findViewById(R.id.display_dialog);
		fullImage = (DisplayDIYPreview)mDisplayDialog.findViewById(R.id.full_image);
		mDisplayDialog.setVisibility(View.GONE);
		// 3 列显示
		gridLayoutManager = new GridLayoutManager(context, 3);
		mRecyclerView.setLayoutManager(gridLayoutManager);
        // 设置Item增加、移除动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		// mDatas is still null here; setDatas later hands the list to both this view and the
		// adapter.
		mAdapter = new BaseAdapter(context, category, mDatas);
		mRecyclerView.setAdapter(mAdapter);
		View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header, mRecyclerView, false);
		mAdapter.setHeaderView(headerView);
		mAdapter.setOnItemClickListener(this);
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// State 2 is SCROLL_STATE_SETTLING, so the smoothScrollBy started by a tap does
				// not close the panel.
				if (getDialogState() == 1 && recyclerView.getScrollState() != 2) {
					closeDropDownDialog();
				}
			}
		});
	}

	public final void closeDropDownDialog() {
		// With three evenly spaced keyframes, the panel rises one header height in the first 300
		// ms and holds for the last 300 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(mDisplayDialog, "translationY", new float[] { 0.0F, -mDialogHeight, -mDialogHeight});
		animator.setDuration(600L);
		animator.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator animator) {
				super.onAnimationEnd(animator);
				// Taps during the animation hit the empty state-2 branch until this resets the
				// state to 0.
				setDialogState(0);
				mDisplayDialog.setVisibility(View.GONE);
			}
		});
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				setDialogState(2);
			}
		});
		animator.start();
	}
	
	public final int getDialogState() {
		return mDialogState;
	}
	
	@Override
	public final void onItemClick(final int position) {
		// Together these reduce to SCROLL_STATE_IDLE, so taps while dragging or settling are
		// ignored.
		if (mRecyclerView.getScrollState() != 2 && mRecyclerView.getScrollState() == 0) {
			if (mDialogState == 0) {
				if (mDialogHeight == 0) {
					mDialogHeight = mAdapter.getHeaderView().getHeight() ;
				}
				// The tag records which position the panel shows, so the open-state branch can
				// skip reloading the same item.
				mDisplayDialog.setTag(Integer.valueOf(position));
				// Positions 0 to 3 lie in the header area and load there without the panel;
				// LoadImage ignores 0 and 1.
				if(position<4){
					LoadImage(position);
				} else {
					ObjectAnimator animator = ObjectAnimator.ofFloat(mDisplayDialog, "translationY",
							new float[] { -mDialogHeight, 0.0F, 0.0F });
					animator.setDuration(400L);
					animator.setInterpolator(new LinearInterpolator());
					animator.addListener(new AnimatorListenerAdapter() {
						public void onAnimationEnd(Animator animator) {
							super.onAnimationEnd(animator);
							setDialogState(1);
						}

						public void onAnimationStart(Animator animator) {
							super.onAnimationStart(animator);
							// The panel is made visible and filled as the slide starts, so it
							// never moves in empty.
							mDisplayDialog.setVisibility(View.VISIBLE);
							LoadImage(position);
						}
					});
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						public void onAnimationUpdate(ValueAnimator animation) {
							setDialogState(2);
						}
					});
					animator.start();
				}
				int firstItem = gridLayoutManager.findFirstVisibleItemPosition();
				int lastItem = gridLayoutManager.findLastVisibleItemPosition();
				// Visible children are indexed from the first visible position. getChildAt returns
				// null when the index is out of range, which the check below relies on.
				View child = mRecyclerView.getChildAt(position - firstItem);
				
				if (firstItem == 0 && mDialogState != 0) {
					// Fades the header content out and back in over 500 ms.
					ObjectAnimator animator = ObjectAnimator.ofFloat(mAdapter.getHeaderView().findViewById(R.id.header_content), "alpha", new float[] { 1.0F, 0.0F, 1.0F });
					animator.setDuration(500L);
					animator.start();
				}
				
                if (firstItem <= position && position <= lastItem && child != null) {
                	// Example: with the child top at 900 and mDialogHeight at 400, scrolling by
                	// 500 brings the item's top to 400, just under the panel.
                	int dx = (mRecyclerView.getChildAt(position - firstItem).getTop() - mDialogHeight);
        			mRecyclerView.smoothScrollBy(0, dx);
                }
			} else if (1 == mDialogState) {
				// While the panel is open, tapping another item swaps the image with no animation;
				// tapping the same item does nothing.
				if(((Integer)mDisplayDialog.getTag()).intValue() != position){
					LoadImage(position);
					mDisplayDialog.setTag(Integer.valueOf(position));
				}
			} else if (2 == mDialogState) {
				
			}
		}
	}
	
	final void LoadImage(int position) {
		//只针对壁纸
			if(TextUtils.equals(category, "wallpaper")){
				// Data index is position minus two, e.g. position 5 reads mDatas.get(3); the two
				// leading positions have no data.
				if(position < 2) {
					return;
				}
				if(position<4){
					fullImage = (ImageView)mAdapter.getHeaderView().findViewById(R.id.header_content);
				} else {
					fullImage = (ImageView)mDisplayDialog.findViewById(R.id.full_image);
				}
				// Position is at least 2 here, so only the upper bound needs checking.
				if (mDatas != null && position - 2 < mDatas.size()) {
					WallpaperDataBeans wallpaperBeans = (WallpaperDataBeans) mDatas.get(position - 2);
					// The thumbnail path is used if the file exists, then the URI, and otherwise
					// only the placeholder.
					if(WallpaperUtil.NetWallpaperThumbExists(wallpaperBeans.WallpaperThumbPath)){
						Picasso.with(getContext())
						.load(wallpaperBeans.WallpaperThumbPath)
						.placeholder(R.drawable.ic_images)
						.into(fullImage);
					}else if(!TextUtils.isEmpty(wallpaperBeans.WallpaperThumbUri)){
						Picasso.with(getContext())
						.load(wallpaperBeans.WallpaperThumbUri)
						.placeholder(R.drawable.ic_images)
						.into(fullImage); 
					}else{
						fullImage.setImageResource(R.drawable.ic_images);
					}
				}
			}
	}

    /**
     * The same list object goes to the adapter, so LoadImage's index lookups match what the grid
     * shows.
     */
    public final void setDatas(List datas){
        mDatas = datas;
        mAdapter.setDatas(mDatas);
    }
    public final void setDialogState(int state) {
    	mDialogState = state;
    }


}
