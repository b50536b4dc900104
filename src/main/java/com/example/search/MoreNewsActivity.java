package com.example.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.search.http.HttpCallback;
import com.example.search.http.HttpUtil;
import com.example.search.model.NewsItem;
import com.s8.launcher.setting.data.SettingData;
import com.welrovan.gsl.R;
import com.welrovan.sidebar.menu.NewsAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The news of a country, page by page from the given one: the More button below the cards adds
 * the next page and goes away once there is none.
 */
public class MoreNewsActivity extends Activity {
    private final ArrayList<NewsItem> news = new ArrayList<>();
    private NewsAdapter adapter;
    private String country;
    private int page;
    private View more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_news);
        // The country must come in a bundle extra keyed by package name + ".country". Without it,
        // getBundleExtra returns null and this throws.
        country = getIntent().getBundleExtra(getPackageName() + ".country").getString("country");
        // Without the extra, loading starts at page 1.
        page = getIntent().getIntExtra(getPackageName() + ".page", 1);
        adapter = new NewsAdapter(this, news, country);
        RecyclerView list = (RecyclerView) findViewById(R.id.more_news_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        more = findViewById(R.id.more_news_next);
        more.setOnClickListener(v -> loadPage());
        loadPage();
    }

    private void loadPage() {
        // Disabled while a page loads, so a second tap cannot ask for the same page twice.
        more.setEnabled(false);
        loadNews(this, country, page, body -> {
            List<NewsItem> items = parseNews(this, body);
            news.addAll(items);
            adapter.notifyDataSetChanged();
            // A failed request parses to no items. That hides the button in the same way as an
            // empty last page.
            page++;
            more.setEnabled(true);
            more.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        });
    }

    /** Asks the news server for a page of a country's news. */
    public static void loadNews(Context context, String country, int page, HttpCallback callback) {
        try {
            // The address for country "us" and page 2 is the server address + "/news/us/2.json".
            HttpUtil.request(context, callback, SettingData.getServerAddress(context) + "/news/" + country + "/" + page + ".json", new Bundle());
        } catch (IOException e) {
            // A malformed address reports failure at once, on the calling thread, not on a
            // background thread.
            callback.back(null);
        }
    }

    /** The items of a news page (none for a failed request); addresses on the news server are made whole. */
    public static List<NewsItem> parseNews(Context context, String body) {
        List<NewsItem> items = new ArrayList<>();
        try {
            // A null body, from a failed request, reads as an empty page.
            JSONArray array = new JSONArray(body == null ? "[]" : body);
            for (int i = 0; i < array.length(); i++) {
                items.add(new NewsItem(array.getJSONObject(i), SettingData.getServerAddress(context)));
            }
        } catch (JSONException e) {
            // A page with any malformed entry yields no items at all, not the ones parsed before
            // it.
            items.clear();
        }
        return items;
    }
}
