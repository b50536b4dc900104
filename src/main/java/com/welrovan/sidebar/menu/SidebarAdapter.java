/*
 * Builds the sidebar's scrolling list. A fixed block of rows (theme, tool grid, header ad,
 * cleanup, battery, storage) comes first. When news is shown it is followed by a rotating-icon
 * row, the news cards, an optional ad row, a "more news" row and a settings row; otherwise only
 * the settings row follows. getItemCount and getItemViewType together fix the view type at each
 * position, onCreateViewHolder builds one holder class per type, and onBindViewHolder fills it
 * from the adapter's fields. The setters and public fields change that state without notifying the
 * RecyclerView, so callers refresh it themselves.
 */
package com.welrovan.sidebar.menu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.example.search.model.NewsItem;
import com.facebook.ads.NativeAd;
import com.image.loader.ImageLoader;
import com.welrovan.sidebar.BatteryHolder;
import com.welrovan.sidebar.DrawableRes;
import com.welrovan.sidebar.LayoutRes;
import com.welrovan.sidebar.ManageViewHolder;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.sidebar.StringIds;
import com.welrovan.sidebar.holder.AdRecommendViewHolder;
import com.welrovan.sidebar.holder.CardViewHolder;
import com.welrovan.sidebar.holder.CleanupToolViewHolder;
import com.welrovan.sidebar.holder.NativeAdViewHolder;
import com.welrovan.sidebar.holder.RecyclerHolder;
import com.welrovan.sidebar.holder.RippleViewHolder;
import com.welrovan.sidebar.holder.SpacerViewHolder;
import com.welrovan.sidebar.holder.ThemeItemHolder;
import com.welrovan.sidebar.holder.ToolItemViewHolder;

import java.util.Calendar;
import java.util.List;

public final class SidebarAdapter extends RecyclerView.Adapter {
    NewsAdapter newsAdapter;
    /**
     * Set as the adapter of the nested grid RecyclerView each time the grid row is bound.
     */
    ToolGridAdapter gridAdapter;
    List newsList;
    /**
     * Only its size is read, and it is passed to RecyclerHolder when the grid row is created.
     */
    List gridItems;
    LayoutInflater inflater;
    Context context;
    /**
     * The cleanup, battery and storage binds reassign it to their own preference files, so after
     * any of them it no longer points at "LoadNews".
     */
    private SharedPreferences prefs;
    /**
     * Bound into the header ad row at position 2 when non-null; setting it alone does not redraw
     * that row.
     */
    public NativeAd topAd;
    /**
     * The holder last bound as the header ad row; each bind of type 9 overwrites it.
     */
    private NativeAdViewHolder headerHolder;
    /**
     * Bound into the extra ad row at position 10 when non-null.
     */
    public NativeAd bottomAd;
    /**
     * URL of the news card bound most recently; every news bind overwrites it.
     */
    String imageUrl;
    /**
     * One rotation animator shared by the type 5 row, rebuilt when that row is bound to a
     * different holder.
     */
    ObjectAnimator rotateAnimator;
    String country;
    /**
     * While true, the type 5 icon spins and the "more news" row is hidden.
     */
    boolean loading = false;
    /**
     * Chooses whether the header ad row is 80dp tall or collapsed to zero size.
     */
    public boolean visible = false;
    /**
     * Adds an ad row at position 10; it counts only with news shown and at least three news items.
     */
    public boolean hasExtraItem = false;
    /**
     * Passed to both ad holders when they are created, so it must be set before the list builds
     * those rows.
     */
    private ViewGroup parentView;
    boolean showNews = true;

    public SidebarAdapter(Context context, ToolGridAdapter gridAdapter, NewsAdapter newsAdapter, List newsItems, List gridItems, String country, boolean showNews) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.gridAdapter = gridAdapter;
        this.newsAdapter = newsAdapter;
        this.gridItems = gridItems;
        this.newsList = newsItems;
        this.country = country;
        this.showNews = showNews;
        this.prefs = context.getSharedPreferences("LoadNews", Context.MODE_PRIVATE);
        // The stored "load_news" preference, defaulting to SidebarContainerView.defaultLoadNews,
        // overwrites the showNews argument assigned just above.
        this.showNews = this.prefs.getBoolean("load_news", SidebarContainerView.defaultLoadNews);
    }

    public final void setParentView(View view) {
        // Needs a ViewGroup; any other View makes this cast throw ClassCastException.
        this.parentView = (ViewGroup) view;
    }

    public final void setNewsList(List items) {
        // Held by reference; getItemCount reads its size directly, so notify the adapter after
        // replacing it.
        this.newsList = items;
    }

    public final void setShowNews(boolean show) {
        // Changes the item count and the type at every position from 6 on, so the whole data set
        // needs refreshing afterwards.
        this.showNews = show;
    }

    public final void setLoading(boolean loading) {
        // Read only when the type 5 and type 7 rows are bound, so those rows must be rebound to
        // show a change.
        this.loading = loading;
    }

    @Override
    public final int getItemCount() {
        // With news, the count is the 7 fixed rows plus each news item, the "more news" row and
        // the settings row, so 5 items give 5 + 1 + 1 + 7 = 14. Without news only rows 0 to 6
        // remain, and row 6 is settings.
        int count = this.showNews ? (this.newsList.size()+1+1+ 7) : 7;
        // The extra ad row counts only when news is shown and at least three news items come
        // before position 10, where getItemViewType places it.
        return this.showNews && this.hasExtraItem && this.newsList.size() >= 3 ? count + 1 : count;
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions 0 to 5 have the same types in both modes, and the header ad (type 9) sits at
        // position 2, ahead of cleanup, battery and storage (types 2, 3 and 4).
        if (position == 0) {
            return 0;
        }
        if (position == 1) {
            return 1;
        }
        if (position == 2) {
            return 9;
        }
        if (position == 3) {
            return 2;
        }
        if (position == 4) {
            return 3;
        }
        if (position == 5) {
            return 4;
        }
        // Without news, every position from 6 on is the settings row, and getItemCount makes 6 the
        // last.
        if (!this.showNews) {
            return 8;
        } else {
            if (position == 6) {
                return 5;
            }
            // These two checks run before the position 10 test. With two news items and
            // hasExtraItem set, the count is 11, so position 10 is the settings row, not an ad.
            if (position == getItemCount() - 1) {
                return 8;
            }
            if (position == getItemCount() - 2) {
                return 7;
            }
            if (position == 10 && hasExtraItem) {
                return 10;
            }
            // Remaining positions are news cards, from 7 up to the row before "more news",
            // skipping 10 when the ad row is counted.
            return 6;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is taken from the holder, which matches getItemViewType for the position being
        // bound.
        int viewType = viewHolder.getItemViewType();

        if (viewType == 1) {
            ((RecyclerHolder) viewHolder).recycler.setLayoutManager(new GridLayoutManager(context, 5));
            ((RecyclerHolder) viewHolder).recycler.setAdapter(this.gridAdapter);
        } else if (viewType == 9) {
            // Stored before the ad check, so it is kept even when topAd is still null.
            this.headerHolder = (NativeAdViewHolder) viewHolder;
            if (this.topAd != null) {
                ((NativeAdViewHolder) viewHolder).bindAd(this.topAd);
            }

            NativeAdViewHolder nativeAdViewHolder = headerHolder;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) nativeAdViewHolder.itemView.getLayoutParams();
            if (visible) {
                Context context = nativeAdViewHolder.itemView.getContext();
                float scale = context.getResources().getDisplayMetrics().density;
                float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
                // 80dp is converted to pixels with rounding; at density 2.0 this gives 160 px.
                params.height = (int) ((scale * 80.0f) + 0.5f);
                params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                nativeAdViewHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                nativeAdViewHolder.itemView.setVisibility(View.GONE);
                // The size is zeroed as well as the view hidden, so the collapsed row takes no
                // height in the list.
                params.height = 0;
                params.width = 0;
            }
            nativeAdViewHolder.itemView.setLayoutParams(params);

        } else if (viewType == 10) {
            // Type 10 rows are always built as AdRecommendViewHolder, so this check passes for
            // them.
            if (viewHolder instanceof AdRecommendViewHolder) {
                if (this.bottomAd != null) {
                    ((AdRecommendViewHolder) viewHolder).bindAd(this.bottomAd);
                }
                // Called on every bind of this row, whether or not an ad was bound.
                AdRecommendViewHolder.clearState();
            }
        } else if (viewType == 3) {
            // Each of these three rows reassigns the shared field and reads it straight after,
            // from its own preference file.
            this.prefs = this.context.getSharedPreferences("ShowBatteryManage", Context.MODE_PRIVATE);
            // Defaults to true, so with no stored value the battery row is expanded, refreshed and
            // given its click listener.
            if (this.prefs.getBoolean("showBatteryManage", true)) {
                ((BatteryHolder) viewHolder).setExpanded(true);
                ((BatteryHolder) viewHolder).getBatteryView().refresh();
                ((BatteryHolder) viewHolder).getItemView().setOnClickListener(new BatteryClickListener(this));
            } else {
                ((BatteryHolder) viewHolder).setExpanded(false);
            }
        } else if (viewType == 2) {
            this.prefs = this.context.getSharedPreferences("ShowMemoryClean", Context.MODE_PRIVATE);
            // Defaults to true as well; the cleanup row gets no click listener here.
            if (this.prefs.getBoolean("showMemoryClean", true)) {
                ((CleanupToolViewHolder) viewHolder).setItemVisible(true);
                ((CleanupToolViewHolder) viewHolder).getCleanupView().refresh();
            } else {
                ((CleanupToolViewHolder) viewHolder).setItemVisible(false);
            }
        } else if (viewType == 4) {
            this.prefs = this.context.getSharedPreferences("ShowStorageManage", Context.MODE_PRIVATE);
            // When on, the storage row is refreshed and tapping its root opens the cleaner screen.
            if (this.prefs.getBoolean("showStorageManage", true)) {
                ((ManageViewHolder) viewHolder).setItemVisible(true);
                ((ManageViewHolder) viewHolder).getStorageView().refresh();
                ((ManageViewHolder) viewHolder).getRootView().setOnClickListener(new StorageClickListener(this));
            } else {
                ((ManageViewHolder) viewHolder).setItemVisible(false);
            }
        } else if (!this.showNews) {
            // Without news, only types 0 and 8 reach this point, because getItemViewType returns 8
            // from position 6 on.
            if (viewType == 0) {
                ((ThemeItemHolder) viewHolder).ripple.setOnRippleCompleteListener(new ThemeClickListener(this));
            } else if (viewHolder instanceof SpacerViewHolder) {
                ((SpacerViewHolder) viewHolder).rippleView.setOnRippleCompleteListener(new ConfigLogClickListener(this));
                ((SpacerViewHolder) viewHolder).dividerView.setVisibility(View.GONE);
            }
        } else if (viewType == 0) {
            ((ThemeItemHolder) viewHolder).ripple.setOnRippleCompleteListener(new ThemeClickListener(this));
        } else if (viewType == 5) {

            // Any exception in this block hides the icon instead of failing the bind.
            try {
                // One animator is shared and bound to a holder's icon; a new holder of this type
                // stops it and gets its own.
                if (this.rotateAnimator != null && this.rotateAnimator.getTarget() != ((ToolItemViewHolder) viewHolder).iconView) {
                    this.rotateAnimator.cancel();
                    this.rotateAnimator = null;
                }
                if (this.rotateAnimator == null) {
                    ToolItemViewHolder holder = (ToolItemViewHolder) viewHolder;
                    if (this.rotateAnimator == null) {
                        // Rotates from 0 to 360 degrees in 500 ms and repeats without end (-1);
                        // with the linear interpolator that is a steady 720 degrees per second.
                        rotateAnimator = ObjectAnimator.ofFloat(holder.iconView, "rotation", new float[]{0.0f, 360.0f});
                        rotateAnimator.setDuration(500L);
                        rotateAnimator.setRepeatCount(-1);
                        rotateAnimator.setInterpolator(new LinearInterpolator());
                        rotateAnimator.addListener(new RotateAnimatorListener(this, holder));
                    }
                }
                if (this.loading) {
                    // Both isStarted and isRunning are checked, so an animator that is already
                    // going is not restarted.
                    if (!this.rotateAnimator.isStarted() && !this.rotateAnimator.isRunning()) {
                        this.rotateAnimator.start();
                    }

                } else {
                    // Outside loading, any spin is cancelled and the icon is then hidden.
                    if (this.rotateAnimator.isStarted() || this.rotateAnimator.isRunning()) {
                        this.rotateAnimator.cancel();
                    }

                    ((ToolItemViewHolder) viewHolder).iconView.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ((ToolItemViewHolder) viewHolder).iconView.setVisibility(View.GONE);
                ex.printStackTrace();
            }

        } else if (viewType == 6) {
            int newsPosition;
            // An empty list sets nothing, leaving the holder as it was last bound.
            if (this.newsList.size() != 0) {

                // Before position 10, the index is position - 7, so position 7 is item 0. From 10
                // on with the ad row, the ad takes one slot, so position 11 maps to item 3.
                if (position >= 10 && this.hasExtraItem) {
                    newsPosition = position - 8;
                } else {
                    newsPosition = position - 7;
                }
                // Positions that reach here are at least 7, so Math.max never has to raise the
                // index.
                NewsItem item = (NewsItem) this.newsList.get(Math.max(0, newsPosition));
                ((CardViewHolder) viewHolder).actionRow.setOnClickListener(new NewsClickListener(this, item));
                ((CardViewHolder) viewHolder).titleView.setText(item.getTitle());
                ((CardViewHolder) viewHolder).subtitleView.setText(item.getSummary());
                Calendar calendar = Calendar.getInstance();
                // Year, month, day and minute are read but not used; the whole date, as days
                // between, and the hour are compared below.
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                String obtainTime = item.getPublishTime();
                // Needs at least four numeric fields after splitting on '-', ':' or whitespace:
                // year, 1-based month, day and hour. Otherwise parseInt or the index throws out of
                // the bind.
                String[] time = obtainTime.split("-|:|\\s");
                Calendar published = (Calendar) calendar.clone();
                // The clone keeps the current time of day, so only the date differs and the
                // millisecond gap is whole days. Rounding absorbs a daylight-saving hour, so 23 or
                // 25 hours still gives 1.
                published.set(Integer.parseInt(time[0]), Integer.parseInt(time[1]) - 1, Integer.parseInt(time[2]));
                // A publish date ahead of today gives a negative count and falls into the same-day
                // branch.
                int days = Math.round((calendar.getTimeInMillis() - published.getTimeInMillis()) / 86400000f);
                // hour offset applied per country code
                int diff = 0;
                if (TextUtils.equals(this.country, "us")) {
                    diff = -6;
                } else {
                    // "gb", unlisted codes and a null country keep diff 0; "it" and "de" both get
                    // 1.
                    if (!TextUtils.equals(this.country, "gb")) {
                        if (TextUtils.equals(this.country, "it")) {
                            diff = 1;
                        } else {
                            if (TextUtils.equals(this.country, "au")) {
                                diff = 10;
                            } else {
                                if (TextUtils.equals(this.country, "de")) {
                                    diff = 1;
                                } else {
                                    if (TextUtils.equals(this.country, "in")) {
                                        diff = 5;
                                    } else {
                                        if (TextUtils.equals(this.country, "cn")) {
                                            diff = 8;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Across a date change, 24 is added per day and the scale tops out at the
                // over-5-hours text.
                if (days > 0) {
                    // For example, days 2, hour 0, diff 10 and published hour 23 give 0 - 10 + 48
                    // - 23 = 15, so the card shows the over-5 text.
                    if ((hour - diff) + 24 * days - Integer.parseInt(time[3]) > 5) {
                        ((CardViewHolder) viewHolder).badgeView.setText(this.context.getResources().getText(StringIds.timeOver5Hours));
                    } else {
                        if ((hour - Integer.parseInt(time[3])) - diff+ 24 * days > 4) {
                            ((CardViewHolder) viewHolder).badgeView.setText(this.context.getResources().getText(StringIds.timeOver4Hours));
                        } else {
                            if ((hour - Integer.parseInt(time[3])) - diff + 24 * days > 3) {
                                ((CardViewHolder) viewHolder).badgeView.setText(this.context.getResources().getText(StringIds.timeOver3Hours));
                            } else {
                                if ((hour - Integer.parseInt(time[3])) - diff + 24 * days > 2) {
                                    ((CardViewHolder) viewHolder).badgeView.setText(this.context.getResources().getText(StringIds.timeOver2Hours));
                                } else {
                                    // At 1 or less the card shows the within-an-hour-last-day
                                    // text, negatives included. For example, days 1, hour 0, diff
                                    // 8 and published hour 20 give -4.
                                    if ((hour - Integer.parseInt(time[3])) - diff + 24 * days > 1) {
                                        ((CardViewHolder) viewHolder).badgeView.setText(this.context.getResources().getText(StringIds.timeOver1Hour));
                                    } else {
                                        ((CardViewHolder) viewHolder).badgeView.setText(this.context.getResources().getText(StringIds.timeWithinHourLastDay));
                                    }
                                }
                            }
                        }
                    }


                } else {
                    // Same day: hour 15, published hour 9 and diff 1 give 5, which is over 4 but
                    // not over 5, so the card shows the over-4-hours text.
                    if ((hour - Integer.parseInt(time[3])) - diff > 10) {
                        ((CardViewHolder) viewHolder).badgeView.setText(this.context.getResources().getText(StringIds.timeOver10Hours));
                    } else {
                        if ((hour - Integer.parseInt(time[3])) - diff > 8) {
                            ((CardViewHolder) viewHolder).badgeView.setText(this.context.getResources().getText(StringIds.timeOver8Hours));
                        } else {
                            if ((hour - Integer.parseInt(time[3])) - diff > 5) {
                                ((CardViewHolder) viewHolder).badgeView.setText(this.context.getResources().getText(StringIds.timeOver5Hours));
                            } else {
                                if ((hour - Integer.parseInt(time[3])) - diff > 4) {
                                    ((CardViewHolder) viewHolder).badgeView.setText(this.context.getResources().getText(StringIds.timeOver4Hours));
                                } else {
                                    if ((hour - Integer.parseInt(time[3])) - diff > 3) {
                                        ((CardViewHolder) viewHolder).badgeView.setText(this.context.getResources().getText(StringIds.timeOver3Hours));
                                    } else {
                                        if ((hour - Integer.parseInt(time[3])) - diff > 2) {
                                            ((CardViewHolder) viewHolder).badgeView.setText(this.context.getResources().getText(StringIds.timeOver2Hours));
                                        } else {
                                            // At 1 or less the card shows the within-an-hour text,
                                            // including negatives when diff exceeds the hours
                                            // elapsed.
                                            if ((hour - Integer.parseInt(time[3])) - diff > 1) {
                                                ((CardViewHolder) viewHolder).badgeView.setText(this.context.getResources().getText(StringIds.timeOver1Hour));
                                            } else {
                                                ((CardViewHolder) viewHolder).badgeView.setText(this.context.getResources().getText(StringIds.timeWithinHour));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                this.imageUrl = item.getImageUrl();
                // An empty URL hides the icon; a card with an image shows it again.
                if (TextUtils.isEmpty(this.imageUrl)) {
                    ((CardViewHolder) viewHolder).iconView.setVisibility(View.GONE);
                } else {
                    ((CardViewHolder) viewHolder).iconView.setVisibility(View.VISIBLE);
                    // The placeholder drawable is set for both the loading image and the error
                    // image.
                    ImageLoader.with(this.context).load(this.imageUrl).placeholder(DrawableRes.newsPlaceholder).fit().error(DrawableRes.newsPlaceholder).into(((CardViewHolder) viewHolder).iconView);
                }
            }
        } else if (viewType == 7) {
            // While loading, the "more news" row is hidden and no new listener is set on it.
            if (this.loading) {
                ((RippleViewHolder) viewHolder).rippleView.setVisibility(View.GONE);
            } else {
                ((RippleViewHolder) viewHolder).rippleView.setVisibility(View.VISIBLE);
                ((RippleViewHolder) viewHolder).rippleView.setOnRippleCompleteListener(new MoreNewsClickListener(this));
            }
        } else if (viewHolder instanceof SpacerViewHolder) {
            ((SpacerViewHolder) viewHolder).rippleView.setOnRippleCompleteListener(new ConfigClickListener(this));
            ((SpacerViewHolder) viewHolder).dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type maps to one holder class and layout, inflated without attaching because
        // RecyclerView adds the view itself.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 0) {
            viewHolder = new ThemeItemHolder(this.context, this.inflater.inflate(LayoutRes.themeItem, parent, false));
        } else if (viewType == 1) {
            viewHolder = new RecyclerHolder(this.context, this.inflater.inflate(LayoutRes.toolGrid, parent, false), this.gridItems.size());
        } else if (viewType == 9) {
            // Both ad holders take parentView, so setParentView must run before these rows are
            // first created.
            viewHolder = new NativeAdViewHolder(this.inflater.inflate(LayoutRes.nativeAd, parent, false), this.parentView);
        } else if (viewType == 10) {
            viewHolder = new AdRecommendViewHolder(this.inflater.inflate(LayoutRes.adRecommend, parent, false), this.parentView);
        } else if (viewType == 2) {
            viewHolder = new CleanupToolViewHolder(this.context, this.inflater.inflate(LayoutRes.cleanupTool, parent, false));
        } else if (viewType == 3) {
            viewHolder = new BatteryHolder(this.context, this.inflater.inflate(LayoutRes.batteryItem, parent, false));
        } else if (viewType == 4) {
            viewHolder = new ManageViewHolder(this.context, this.inflater.inflate(LayoutRes.storageItem, parent, false));
        } else if (this.showNews) {
            if (viewType == 5) {
                viewHolder = new ToolItemViewHolder(this.context, this.inflater.inflate(LayoutRes.toolItem, parent, false));
            } else if (viewType == 6) {
                viewHolder = new CardViewHolder(this.context, this.inflater.inflate(LayoutRes.newsCard, parent, false));
            } else if (viewType == 8) {
                viewHolder = new SpacerViewHolder(this.context, this.inflater.inflate(LayoutRes.configItem, parent, false));
            } else {
                viewHolder = new RippleViewHolder(this.inflater.inflate(LayoutRes.moreNewsItem, parent, false));
            }
        } else if (viewType == 8) {
            viewHolder = new SpacerViewHolder(this.context, this.inflater.inflate(LayoutRes.configItem, parent, false));
        }
        return viewHolder;
    }
}
