/*
 * Binds a list of NewsItem objects into news cards for a RecyclerView, each showing a title, a
 * summary, an age badge and an optional image, and opening the article on tap. Every bind reads
 * the item at its position straight from the list, which is held by reference, so the list's
 * current contents decide what each card shows. The age badge compares the current date and hour
 * with the item's publish time, shifted by an hour offset picked from the country code given at
 * construction.
 */
package com.welrovan.sidebar.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.search.SearchStrings;
import com.example.search.model.NewsItem;
import com.image.loader.ImageLoader;
import com.welrovan.sidebar.DrawableRes;
import com.welrovan.sidebar.LayoutRes;
import com.welrovan.sidebar.holder.CardViewHolder;

import java.util.Calendar;
import java.util.List;

public final class NewsAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Matched against lowercase codes such as "us"; null or any other value gives an offset of 0.
     */
    String country;
    /**
     * Overwritten on each bind, so it holds the URL of the card bound last.
     */
    String imageUrl;
    LayoutInflater inflater;
    public final String tag = "NewsCollectionViewAdapater";
    /**
     * Raw list whose elements are cast to NewsItem on each bind; an element of another type throws
     * ClassCastException.
     */
    List items;

    public NewsAdapter(Context context, List items, String country) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.country = country;
    }

    @Override
    public final int getItemCount() {
        // Size is read live from the list passed in, so an update to that list shows once the
        // adapter is notified.
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders come from onCreateViewHolder, which builds only CardViewHolder, so this cast
        // holds.
        CardViewHolder cardVH = (CardViewHolder) viewHolder;
        NewsItem item = (NewsItem) this.items.get(position);
        // A tap opens the article, as the sidebar's news cards do (NewsClickListener).
        cardVH.actionRow.setOnClickListener(v -> {
            // A failed start, such as no app able to handle the URL, is only printed, so the tap
            // then does nothing visible.
            try {
                this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        cardVH.titleView.setText(((NewsItem) this.items.get(position)).getTitle());
        cardVH.subtitleView.setText(((NewsItem) this.items.get(position)).getSummary());
        Calendar calendar = Calendar.getInstance();
        // Both in the device's default time zone; the hour runs from 0 to 23.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String obtainTime = ((NewsItem) this.items.get(position)).getPublishTime();
        // Logs every publish time at error level under the tag "ObtainTime".
        Log.e("ObtainTime", obtainTime);
        // Splits on '-', ':' or whitespace and needs at least four numeric fields: year, 1-based
        // month, day and hour. With fewer fields, or a non-number, parseInt or the array index
        // throws out of the bind.
        String[] time = obtainTime.split("-|:|\\s");
        // Whole days from the publish date to today, across month and year ends.
        Calendar published = (Calendar) calendar.clone();
        // The clone keeps today's time of day, so the gap is whole days and Math.round absorbs a
        // daylight-saving hour. The month is 1-based in the text, so "03" becomes Calendar index
        // 2.
        published.set(Integer.parseInt(time[0]), Integer.parseInt(time[1]) - 1, Integer.parseInt(time[2]));
        // A future publish date gives a negative count, which the same-day branch below handles.
        int days = Math.round((calendar.getTimeInMillis() - published.getTimeInMillis()) / 86400000f);
        // hour offset applied per country code
        int diff = 0;
        if (TextUtils.equals(this.country, "us")) {
            diff = -6;
        } else {
            // "gb" keeps diff 0, as unlisted codes do; "it" and "de" both give 1.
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
        // The whole date is compared. When it is earlier, 24 is added for each day between: a day
        // later at hour 2 with diff 0 and a published hour of 22, 2 + 24 - 22 = 4 gives the
        // over-4-hours badge.
        if (days > 0) {
            // Every span above 5 gets the over-5 text, however many days back. For example, days
            // 2, hour 0, diff 10 and published hour 23 give 0 - 10 + 48 - 23 = 15.
            if ((hour - diff) + 24 * days - Integer.parseInt(time[3]) > 5) {
                cardVH.badgeView.setText(this.context.getResources().getText(SearchStrings.timeOver5Hours));
            } else {
                if ((hour - Integer.parseInt(time[3])) - diff+ 24 * days > 4) {
                    cardVH.badgeView.setText(this.context.getResources().getText(SearchStrings.timeOver4Hours));
                } else {
                    if ((hour - Integer.parseInt(time[3])) - diff + 24 * days > 3) {
                        cardVH.badgeView.setText(this.context.getResources().getText(SearchStrings.timeOver3Hours));
                    } else {
                        if ((hour - Integer.parseInt(time[3])) - diff + 24 * days > 2) {
                            cardVH.badgeView.setText(this.context.getResources().getText(SearchStrings.timeOver2Hours));
                        } else {
                            if ((hour - Integer.parseInt(time[3])) - diff + 24 * days > 1) {
                                cardVH.badgeView.setText(this.context.getResources().getText(SearchStrings.timeOver1Hour));
                            } else {
                                // Reached at 1 or less, negatives included. For example, days 1,
                                // hour 0, diff 8 and published hour 20 give -4.
                                cardVH.badgeView.setText(this.context.getResources().getText(SearchStrings.timeWithinHourLastDay));
                            }
                        }
                    }
                }
            }


        } else {
            // Same day: hour 15, published hour 9 and diff 1 give 5, which is not over 5 but is
            // over 4, so the card shows the over-4-hours text.
            if ((hour - Integer.parseInt(time[3])) - diff > 10) {
                cardVH.badgeView.setText(this.context.getResources().getText(SearchStrings.timeOver10Hours));
            } else {
                if ((hour - Integer.parseInt(time[3])) - diff > 8) {
                    cardVH.badgeView.setText(this.context.getResources().getText(SearchStrings.timeOver8Hours));
                } else {
                    if ((hour - Integer.parseInt(time[3])) - diff > 5) {
                        cardVH.badgeView.setText(this.context.getResources().getText(SearchStrings.timeOver5Hours));
                    } else {
                        if ((hour - Integer.parseInt(time[3])) - diff > 4) {
                            cardVH.badgeView.setText(this.context.getResources().getText(SearchStrings.timeOver4Hours));
                        } else {
                            if ((hour - Integer.parseInt(time[3])) - diff > 3) {
                                cardVH.badgeView.setText(this.context.getResources().getText(SearchStrings.timeOver3Hours));
                            } else {
                                if ((hour - Integer.parseInt(time[3])) - diff > 2) {
                                    cardVH.badgeView.setText(this.context.getResources().getText(SearchStrings.timeOver2Hours));
                                } else {
                                    if ((hour - Integer.parseInt(time[3])) - diff > 1) {
                                        cardVH.badgeView.setText(this.context.getResources().getText(SearchStrings.timeOver1Hour));
                                    } else {
                                        // Covers 1 or less, including negatives when the offset
                                        // exceeds the hours elapsed or the date lies ahead.
                                        cardVH.badgeView.setText(this.context.getResources().getText(SearchStrings.timeWithinHour));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        this.imageUrl = ((NewsItem) this.items.get(position)).getImageUrl();
        // A null or empty URL counts as no image.
        if (!TextUtils.isEmpty(this.imageUrl)) {
            cardVH.iconView.setVisibility(View.VISIBLE);
            // The placeholder drawable is set for both loading and error; the URL is read from the
            // item again, giving the same value as the field.
            ImageLoader.with(this.context).load(((NewsItem) this.items.get(position)).getImageUrl()).placeholder(DrawableRes.newsPlaceholder).fit().error(DrawableRes.newsPlaceholder).into(cardVH.iconView);
        } else {
            // VISIBLE above shows it again on a recycled holder.
            cardVH.iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the view itself; every view type
        // gets the same card layout.
        return new CardViewHolder(this.context, this.inflater.inflate(LayoutRes.newsCard, parent, false));
    }
}
