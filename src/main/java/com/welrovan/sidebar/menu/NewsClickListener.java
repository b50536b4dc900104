/*
 * Opens a news item's URL in whatever app handles ACTION_VIEW, then logs a "sidebar_click_news"
 * event. SidebarAdapter attaches one instance per bound news card, holding that card's item.
 */
package com.welrovan.sidebar.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.analytics.event.Analytics;
import com.example.search.model.NewsItem;

final class NewsClickListener implements View.OnClickListener {
    final SidebarAdapter owner;
    final NewsItem item;

    NewsClickListener(SidebarAdapter owner, NewsItem item) {
        this.owner = owner;
        this.item = item;
        
    }

    @Override
    public final void onClick(View v) {
        String url = this.item.getUrl();
        Context context = this.owner.context;
        // A failed start is printed and swallowed, so the event below is logged either way.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Analytics.logEvent(this.owner.context, "sidebar_click_news");
    }
}
