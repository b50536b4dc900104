/*
 * Shows the online theme tab: a grid of themes listed in a remote config that have no local file
 * yet. The first time onStart runs, it builds the list and an adapter in online mode. update
 * rebuilds the same list in place and tells the adapter to redraw. Tapping a config theme asks
 * whether to download it and then runs a background download-and-unzip task, while other entries
 * open the store page for their package. onDestroy empties the list and recycles the adapter, so
 * it expects onStart to have run first.
 */
package com.s8.launcher.theme.store;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welrovan.gsl.R;
import com.s8.analytics.EventLogger;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.theme.store.beans.ThemeDataBeans;
import com.s8.launcher.theme.store.config.ThemeConfigService;
import com.s8.launcher.theme.store.util.DownLoaderTaskUtil;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeOnlineView extends TabView implements AdapterView.OnItemClickListener {

	public static String ACTION_UNINSTALLED_THEME = "action_uninstalled_theme";

	private Context mContext;

	private GridView mThemeGridvView;
	private ThemeListAdapter mThemeListAdapter;
	private List mThemeDataList;
	private boolean isFirstShow = true;

	/**
	 * Running index given to each added theme; nothing resets it, so numbering continues across
	 * refreshes.
	 */
	private int mPosition = 0;

	public ThemeOnlineView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public ThemeOnlineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public ThemeOnlineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.theme_list_view, this, true);
	}

	/**
	 * Add the themes from the config that have not been downloaded yet to the theme list.
	 */
	private void addDataFromConfig() {
		String configStr = null;
		try {
			// Any failure fetching the config is ignored and leaves the list empty.
			configStr = ThemeConfigService.getThemeConfigDataNew();
		} catch (Exception e) {

		}
		if (configStr != null) {
			List<ThemeDataBeans> dataList = new ArrayList<ThemeDataBeans>();
			try {
				JSONObject json = new JSONObject(configStr);
				JSONArray jsonArray = json.getJSONArray("themes");
				ThemeDataBeans data;
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject themJson = jsonArray.getJSONObject(i);
					data = new ThemeDataBeans();
					data.mThemePackageName = themJson.optString("package_name");
					// optString returns an empty string for a missing key, so mImgUrl is never
					// null for these entries and the adapter always takes its URL branch for them.
					data.mThemeName = AppUtil.isChineseLang() ? themJson.optString("theme_name_cn") : themJson.optString("theme_name_en");
					data.mImgFilePath = FileUtil.THEME_FILE_PATH;
					data.mImgUrl = themJson.optString("theme_preview");
					data.mNewHotType = themJson.optInt("new_hot_tag");
					data.mImgZipUrl = themJson.optString("apk_url");
					data.mIsNewStyleTheme = true;
					// if theme has not downloaded, add it into list.
					String path = data.mThemePackageName.substring(19);
					File file = new File(data.mImgFilePath + path);
					if (!file.exists()) {
						data.mPosition = mPosition++;
						dataList.add(data);
					}
				}
				for (ThemeDataBeans theme : dataList) {
					mThemeDataList.add(theme);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reuses the existing list object when there is one, so the adapter built on it in onStart
	 * keeps seeing current data.
	 */
	private void initThemeData() {
		if (mThemeDataList != null) {
			mThemeDataList.clear();
		} else {
			mThemeDataList = new ArrayList();
		}
		addDataFromConfig();
	}

	protected final void downLoadAndUnzip(final String apkUrl, final String savePath) {
		final DownLoaderTaskUtil downloadAndUnzipTask = new DownLoaderTaskUtil(apkUrl, savePath, mContext);
		// Runs on the shared thread pool, so it does not wait behind other AsyncTasks on the
		// serial executor.
		downloadAndUnzipTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mThemeGridvView = (GridView) findViewById(R.id.grid_view);
		mThemeGridvView.setOnItemClickListener(this);
	}

	@Override
	protected final void onStart() {
		super.onStart();
		// Builds the adapter only once; later starts keep the existing grid contents.
		if (isFirstShow) {
			initThemeData();
			if (mThemeListAdapter != null) {
				mThemeListAdapter.recycle();
			}
			mThemeListAdapter = new ThemeListAdapter(mContext, mThemeDataList);

			mThemeListAdapter.setSwitchTabTheme();
			mThemeGridvView.setNumColumns(mContext.getResources().getInteger(R.integer.theme_grid_columns_online));
			mThemeGridvView.setAdapter(mThemeListAdapter);
			isFirstShow = false;
		}
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		isFirstShow = false;
		mThemeDataList.clear();
		mThemeListAdapter.recycle();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ThemeDataBeans data = (ThemeDataBeans) mThemeDataList.get(position);
		if (data.mIsNewStyleTheme) {
			final String apkUrl = data.mImgZipUrl;
			final String savePath = data.mImgFilePath;
			final MaterialDialog dialog = new MaterialDialog(mContext);
			dialog.setMessage(R.string.download_theme_dialog_message)
					.setPositiveButton(R.string.download, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							downLoadAndUnzip(apkUrl, savePath);
							dialog.dismiss();
						}

					}).setNegativeButton(R.string.cancel, null).show();

		} else {
			AppUtil.gotoGooglePlay(mContext, data.mThemePackageName);
		}
		// Both events are logged on every tap, whichever branch ran and before any download is
		// confirmed.
		EventLogger.logEvent(mContext, "ThemeStore", "goToPlayStore");
		EventLogger.logEvent(mContext, "ThemeStore", "onLineTab_position: " + position);
	}

	@Override
	public final void update() {
		initThemeData();
		if (mThemeListAdapter != null) {
			mThemeListAdapter.notifyDataSetChanged();
		}
	}

	public final void positionThemeByName(final String themeName) {
		if (mThemeDataList != null && !mThemeDataList.isEmpty()) {
			for (int i = 0; i < mThemeDataList.size(); i++) {
				ThemeDataBeans data = (ThemeDataBeans) mThemeDataList.get(i);
				// There is no break, so with duplicate names the grid ends on the last match; for
				// example, matches at 2 and 5 select 5. A null themeName throws.
				if (themeName.equals(data.mThemeName)) {
					mThemeGridvView.setSelection(i);
				}
			}
		}
	}
}
