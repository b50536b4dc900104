/*
 * Lists the themes the user can apply and lets them apply, share, rate or uninstall one.
 * initThemeData rebuilds two structures that must stay in step: mThemeDataList, the entries shown
 * in the grid, and mApplyMap, which maps each package name to its index in that list. Entries come
 * from three sources in order: built-in entries picked by a settings value, theme packages found
 * through several launcher theme intents, and downloaded theme folders described by a JSON config.
 * onStart builds the data once and binds the grid adapter; update rebuilds it later. applyTheme
 * swaps the applied flag, broadcasts the choice and may set a wallpaper, then ends in
 * applyFinished, which dismisses the progress dialog and refreshes the grid.
 */
package com.s8.launcher.theme.store;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListView;

import com.welrovan.gsl.R;
import com.s8.analytics.EventLogger;
import com.s8.launcher.LauncherApplication;
import com.s8.launcher.dialog.CustomAlertDialog;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.theme.ColorThemeConfigActivity;
import com.s8.launcher.theme.store.beans.ThemeDataBeans;
import com.s8.launcher.theme.store.config.ThemeConfigService;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.util.BitmapUtil;
import com.s8.launcher.util.FileUtil;
import com.s8.launcher.util.WallpaperUtils;
import com.tracking.events.EventTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeInstalledView extends TabView implements OnItemClickListener {
	public static String ACTION_INSTALLED_THEME = "action_installed_theme";
	Context mContext;
	private GridView mThemeGridvView;
	private boolean  isFirstShow = true;
	private ThemeListAdapter mThemeListAdapter;
	/**
	 * Holds ThemeDataBeans in display order; each bean's mPosition and its mApplyMap value equal
	 * its index here.
	 */
	List mThemeDataList;
	/**
	 * Package name to Integer index into mThemeDataList, used to find and clear the currently
	 * applied entry's flag.
	 */
	HashMap mApplyMap;
	/**
	 * Package of the applied theme; setApply fills it, and applyTheme moves it to the newly
	 * applied package.
	 */
	String mApplyThemePkg;
	private ProgressDialog mApplyThemeProgressDialog;


    public ThemeInstalledView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ThemeInstalledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }
    
    public ThemeInstalledView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }
    
    /**
     * Appends one entry per resolved activity, skipping any package already in the list, so a
     * theme found by several intent queries appears once and keeps its first index.
     */
    private void addDataByInfos(PackageManager pm, List<ResolveInfo> infos) {
		for (int i = 0; i < infos.size(); i++) {
			ResolveInfo info = infos.get(i);
			ThemeDataBeans dataBean = new ThemeDataBeans();
			dataBean.mThemePackageName = info.activityInfo.packageName;
			dataBean.mThemeName = info.activityInfo.loadLabel(pm).toString();
			dataBean.mIsApply = checkIsApply(dataBean.mThemePackageName);
			// The position is the index the entry gets if it is not a duplicate.
			dataBean.mPosition = mThemeDataList.size();
			boolean isDuplicate = false;
			for (Iterator iterator = mThemeDataList.iterator(); iterator.hasNext();) {
				ThemeDataBeans item = (ThemeDataBeans) iterator.next();
			    // The comparison runs against every earlier entry, built-in ones included, so a
			    // package matching a built-in name is also dropped.
			    if (TextUtils.equals(item.mThemePackageName, dataBean.mThemePackageName)) {
			    	isDuplicate = true;
			    	break;
			    }
			}
			// A duplicate gets no map entry either, so the map keeps pointing at the first
			// occurrence.
			if (!isDuplicate) {
				mThemeDataList.add(dataBean);
		        mApplyMap.put(dataBean.mThemePackageName, dataBean.mPosition);
			}
		}
    }

    /**
     * Runs on the UI thread in both apply paths: from onPostExecute or from the posted runnable.
     */
    final void applyFinished() {
    	if (mApplyThemeProgressDialog!=null) {
    		mApplyThemeProgressDialog.dismiss();
    	}
    	updateListView();
    }

    private boolean checkIsApply(String pkg) {
    	return TextUtils.equals(pkg, mApplyThemePkg);
    }
    
    /**
     * Inflates the layout into this view; the grid inside it is looked up later in onCreate.
     */
    private void init() {
    	LayoutInflater.from(mContext).inflate(R.layout.theme_list_view, this, true);
    }

    /**
     * After the first build the existing list and map are cleared rather than replaced, so the
     * list instance passed to the adapter in onStart is the one refilled.
     */
    private void initThemeData() {
    	if (mThemeDataList!=null) {
    		mThemeDataList.clear();
    	} else {
    		mThemeDataList = new ArrayList();
    	}
    	if (mApplyMap == null) {
    		mApplyMap = new HashMap();
    	} else {
    		mApplyMap.clear();
    	}

        // Style 0 adds only the native entry; 1 to 5 add their entries before native; any other
        // value adds no built-in entries. For example, style 2 puts the three O entries at indexes
        // 0, 1 and 2 and native at 3.
        int themeTabStyle = SettingData.getThemeTabInitType(mContext);
        Log.e("kk_ThemeInstalledView", "themeTabStyle = " + themeTabStyle);
        ThemeDataBeans dataBean;
        // unknown styles get no built-in native theme entry
        boolean addNativeTheme = true;
        switch (themeTabStyle) {
			case 0:
				break;
			case 1:
				dataBean = new ThemeDataBeans();
				dataBean.mThemeName = mContext.getString(R.string.android_l_theme);
				dataBean.mThemePackageName = "com.s8.launcher.androidL";
				dataBean.mIsApply = checkIsApply(dataBean.mThemePackageName);
				// Reading the size before adding gives the index the entry is about to take; every
				// built-in block repeats this so mPosition and the map agree.
				dataBean.mPosition = mThemeDataList.size();
				mThemeDataList.add(dataBean);
                mApplyMap.put(dataBean.mThemePackageName, dataBean.mPosition);
				break;
			case 2:
				dataBean = new ThemeDataBeans();
				dataBean.mThemeName = mContext.getString(R.string.android_O_theme);
				dataBean.mThemePackageName = "com.s8.launcher.androidO";
				dataBean.mIsApply = checkIsApply(dataBean.mThemePackageName);
				dataBean.mPosition = mThemeDataList.size();
				mThemeDataList.add(dataBean);
	            mApplyMap.put(dataBean.mThemePackageName, dataBean.mPosition);
	            
	            dataBean = new ThemeDataBeans();
	            dataBean.mThemeName = mContext.getString(R.string.android_O_theme_native);
	            dataBean.mThemePackageName = "com.s8.launcher.androidO_native";
	            dataBean.mIsApply = checkIsApply(dataBean.mThemePackageName);
	            dataBean.mPosition = mThemeDataList.size();
	            mThemeDataList.add(dataBean);
	            mApplyMap.put(dataBean.mThemePackageName, dataBean.mPosition);
	            
	            dataBean = new ThemeDataBeans();
	            dataBean.mThemeName = mContext.getString(R.string.android_O_theme_round);
	            dataBean.mThemePackageName = "com.s8.launcher.androidO_round";
	            dataBean.mIsApply = checkIsApply(dataBean.mThemePackageName);
	            dataBean.mPosition = mThemeDataList.size();
	            mThemeDataList.add(dataBean);
	            mApplyMap.put(dataBean.mThemePackageName, dataBean.mPosition);
				
				break;
			case 3:
				dataBean = new ThemeDataBeans();
				dataBean.mThemeName = mContext.getString(R.string.android_S8_theme);
				dataBean.mThemePackageName = "com.s8.launcher.s8";
				dataBean.mIsApply = checkIsApply(dataBean.mThemePackageName);
				dataBean.mPosition = mThemeDataList.size();
				mThemeDataList.add(dataBean);
	            mApplyMap.put(dataBean.mThemePackageName, dataBean.mPosition);
	            
	            dataBean = new ThemeDataBeans();
	            dataBean.mThemeName = mContext.getString(R.string.android_S8_theme_unity);
	            dataBean.mThemePackageName = "com.s8.launcher.s8.unity";
	            dataBean.mIsApply = checkIsApply(dataBean.mThemePackageName);
	            dataBean.mPosition = mThemeDataList.size();
	            mThemeDataList.add(dataBean);
	            mApplyMap.put(dataBean.mThemePackageName, dataBean.mPosition);
				
				break;
			case 4:
				dataBean = new ThemeDataBeans();
				dataBean.mThemeName = mContext.getString(R.string.android_ios_theme);
				dataBean.mThemePackageName = "com.s8.launcher.ios";
				dataBean.mIsApply = checkIsApply(dataBean.mThemePackageName);
				dataBean.mPosition = mThemeDataList.size();
				mThemeDataList.add(dataBean);
	            mApplyMap.put(dataBean.mThemePackageName, dataBean.mPosition);
	            
	            dataBean = new ThemeDataBeans();
	            dataBean.mThemeName = mContext.getString(R.string.android_l_theme);
	            dataBean.mThemePackageName = "com.s8.launcher.androidL";
	            dataBean.mIsApply = checkIsApply(dataBean.mThemePackageName);
	            dataBean.mPosition = mThemeDataList.size();
	            mThemeDataList.add(dataBean);
	            mApplyMap.put(dataBean.mThemePackageName, dataBean.mPosition);
				break;
			case 5:
				dataBean = new ThemeDataBeans();
	            dataBean.mThemeName = mContext.getString(R.string.android_shape_theme);
	            dataBean.mThemePackageName = "com.s8.launcher.colortheme";
	            dataBean.mIsApply = checkIsApply(dataBean.mThemePackageName);
	            dataBean.mPosition = mThemeDataList.size();
	            mThemeDataList.add(dataBean);
	            mApplyMap.put(dataBean.mThemePackageName, dataBean.mPosition);
	            break;
			default:
				addNativeTheme = false;
				break;
		}
        
        // The native entry always comes after the style's entries, so for style 0 it sits at index
        // 0.
        if (addNativeTheme) {
        dataBean = new ThemeDataBeans();
        dataBean.mThemeName = mContext.getString(R.string.native_theme);
        dataBean.mThemePackageName = "native";
        dataBean.mIsApply = checkIsApply(dataBean.mThemePackageName);
        dataBean.mPosition = mThemeDataList.size();
        mThemeDataList.add(dataBean);
        mApplyMap.put(dataBean.mThemePackageName, dataBean.mPosition);
        }
        
		// Five separate queries cover different launcher theme conventions; an exception or
		// out-of-memory error is logged as an event, and entries added before the failure stay in
		// the list.
		try {
			PackageManager pm = mContext.getPackageManager();
			List<ResolveInfo> set1 = pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0);
			addDataByInfos(pm, set1);
			List<ResolveInfo> set2 = pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
			addDataByInfos(pm, set2);
			List<ResolveInfo> set3 = pm.queryIntentActivities(new Intent("com.s8.launcher.themes"), 0);
			addDataByInfos(pm, set3);
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory("com.fede.launcher.THEME_ICONPACK");
			List<ResolveInfo> set4 = pm.queryIntentActivities(i, 0);
			addDataByInfos(pm, set4);
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory("com.anddoes.launcher.THEME");
			List<ResolveInfo> set5 = pm.queryIntentActivities(intent, 0);
			addDataByInfos(pm, set5);
		} catch (Exception ex) {
			EventLogger.logEvent(mContext,"ThemeStore", "ex_initThemeData");
		} catch (OutOfMemoryError ex) {
			EventLogger.logEvent(mContext,"ThemeStore", "oom_initThemeData");
		}
		// A failure fetching the config is swallowed and leaves newThemes null, which skips the
		// downloaded-theme block.
		String newThemes = null;
			try {
				newThemes = ThemeConfigService.getThemeConfigDataNew();
			} catch (Exception e) {
			}
		if (newThemes != null) {
			List temp = new ArrayList();
			// Any exception here, including a malformed JSON string, abandons the whole block, so
			// none of the downloaded themes are added.
			try {
				JSONObject obj = new JSONObject(newThemes);
				JSONArray array = obj.getJSONArray("themes");
				int count = array.length();
				for (int i = 0; i < count; i++) {
					JSONObject item = array.getJSONObject(i);
					ThemeDataBeans bean = new ThemeDataBeans();
					bean.mThemePackageName = item.optString("package_name");
					bean.mThemeName = AppUtil.isChineseLang() ? item.optString("theme_name_cn") : item.optString("theme_name_en");
					// All downloaded themes share one base folder; the folder name is appended
					// below.
					bean.mImgFilePath = FileUtil.THEME_FILE_PATH;
					bean.mImgUrl = item.optString("theme_preview");
					bean.mNewHotType = item.optInt("new_hot_tag");
					bean.mImgZipUrl = item.optString("apk_url");
					bean.mIsNewStyleTheme = true;
					bean.mIsApply = checkIsApply(bean.mThemePackageName);
					// Drops the first 19 characters of the package name to get the folder name, so
					// a 25-character package name yields a 6-character folder name; a shorter name
					// throws and ends the block.
					String name = bean.mThemePackageName.substring(19);
					File file = new File(bean.mImgFilePath + name);
					// Only themes whose folder already exists on disk are listed, and they carry
					// that folder's modification time for sorting.
					if (file.exists()) {
					    bean.mThemeFileLastModified = file.lastModified();
						temp.add(bean);
					}
				}
                // Sorts ascending by modification time, so the oldest download comes first; ties
                // keep config order because Collections.sort is stable.
                Collections.sort(temp, new Comparator() { 
					public int compare(Object lhs, Object rhs) {
						ThemeDataBeans left = (ThemeDataBeans) lhs;
						ThemeDataBeans right = (ThemeDataBeans) rhs;
						if (left.mThemeFileLastModified > right.mThemeFileLastModified) return 1;
						else if (left.mThemeFileLastModified == right.mThemeFileLastModified) return 0;
						else return -1;
					}
				});
				// Downloaded themes go after built-in and package themes, each mapped to the list
				// size read just before it is added.
				for (int i = 0; i < temp.size(); i++) {
			        mApplyMap.put(((ThemeDataBeans) temp.get(i)).mThemePackageName, mThemeDataList.size());
				    ThemeDataBeans themeBean = (ThemeDataBeans)temp.get(i);
		    		mThemeDataList.add(themeBean);
				}
				temp.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    
    /**
     * Does nothing before onStart has created the adapter.
     */
    private void updateListView() {
    	if (mThemeListAdapter!=null) {
        	mThemeListAdapter.notifyDataSetChanged();
    	}
    }
    
    /**
     * position indexes mThemeDataList; an entry already flagged as applied returns at once without
     * a dialog or broadcast.
     */
    public final void applyTheme(final int position) {
    	ThemeDataBeans dataBean = (ThemeDataBeans) mThemeDataList.get(position);
    	if (dataBean.mIsApply) return;
        if (TextUtils.equals("com.s8.launcher.colortheme", dataBean.mThemePackageName)) {// 如果是 colortheme，跳转设置界面
        	ColorThemeConfigActivity.startActivity(mContext);
        } else {
    		// The dialog is shown before either branch and stays up until applyFinished dismisses
    		// it.
    		mApplyThemeProgressDialog = new ProgressDialog(mContext);
    		mApplyThemeProgressDialog.setMessage(mContext.getString(R.string.applying_theme));
    		mApplyThemeProgressDialog.show();
    		// Downloaded themes are applied by broadcasting their folder name, while package
    		// themes go through the delayed wallpaper check below.
    		if (dataBean.mIsNewStyleTheme) {
    			// new theme
    			Integer applyThemePos = (Integer) mApplyMap.get(mApplyThemePkg);
    			if (applyThemePos==null) {
    				applyThemePos = 1;
    			}
        		((ThemeDataBeans)mThemeDataList.get(applyThemePos)).mIsApply = false;
        		// The applied package and both flags change before the broadcast, so the grid
        		// shows the new choice as soon as applyFinished refreshes it.
        		mApplyThemePkg = dataBean.mThemePackageName;
        		dataBean.mIsApply = true;
    			// Uses the same 19-character cut as initThemeData, so the folder name sent matches
    			// the one checked on disk.
    			String themeName = dataBean.mThemePackageName.substring(19);
    			Intent intent = new Intent("com.s8.launcher.ACTION_APPLY_THEME");
                intent.putExtra("EXTRA_THEME_FILE_NAME", themeName);
                intent.putExtra("EXTRA_THEME_PKG", dataBean.mThemePackageName);
                intent.putExtra("EXTRA_THEME_NAME", dataBean.mThemeName);
                mContext.sendBroadcast(intent);
                
                // The wallpaper sits in the theme's own folder.
                final String srcFileName = FileUtil.THEME_FILE_PATH + themeName + "/wallpaper.jpg";
    			if (FileUtil.isExistsFile(srcFileName)) {
                    // Decoding, cropping and setting the wallpaper runs on the thread pool to keep
                    // the UI thread free; onPostExecute then finishes on the UI thread.
                    AsyncTask task = new AsyncTask() {
					@Override
					protected Object doInBackground(Object[] params) {
						Bitmap src = BitmapUtil.getBitmap(((String[]) params)[0]);
                        final WallpaperManager wpManager = WallpaperManager.getInstance(mContext);
                        final Resources res = mContext.getResources();
                        // The crop target is the suggested wallpaper size for this window, and the
                        // same size is saved after the wallpaper is set.
                        final PointF size = WallpaperUtils.getWallpaperSuggest((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE));
                        Bitmap result = WallpaperUtils.cropWallpaperBitmap(src, size);
                        WallpaperUtils.realSetWallpaper(mContext, result, size);
                        WallpaperUtils.saveSuggestWallpaperDimension(mContext, size);
						return null;
					}
					
					@Override
					protected void onPostExecute(Object result) {
						applyFinished();
						super.onPostExecute((Void) result);
					}
				};
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {srcFileName});
    			} else {
        			// With no wallpaper file there is no background work, so the dialog is
        			// dismissed right away.
        			applyFinished();
    			}
    			EventLogger.logEvent(mContext,"ui_theme_apply_para", dataBean.mThemeName);
    		} else {
    		// The runnable re-reads the entry at position when it runs, 100 ms later, rather than
    		// holding the bean taken above.
    		postDelayed(new Runnable() {
    			
    			@Override
    			public void run() {
    				ThemeDataBeans applyTheme = (ThemeDataBeans) mThemeDataList.get(position);
    				// Trace for a theme package with a wallpaper resource: on the first run the
    				// lock is false, so needApplyWallpaper sets the wallpaper and returns true;
    				// the lock is set and the runnable reposts itself; 500 ms later the lock makes
    				// the check return false and the else branch applies the theme. A package
    				// without one skips the wait.
    				if (needApplyWallpaper(applyTheme.mThemePackageName)) {
    					wallpaperLock = true;
    					postDelayed(this, 500);
    				} else {
        				// Reset so that a later apply sets its wallpaper again.
        				wallpaperLock = false;
        				try {
        					// With no applied package the broadcast and flag changes are skipped,
        					// but tracking and applyFinished still run.
        					if (mApplyThemePkg==null) {
        						EventLogger.logEvent(mContext,"ThemeStore", "applyTheme_mApplyThemePkg_is_null");
        					}
        					if (mApplyThemePkg!=null) {
        		                // No broadcast is sent when the chosen package already equals the
        		                // applied one.
        		                if (!mApplyThemePkg.equals(applyTheme.mThemePackageName)) {
        		                	Intent intent = new Intent("com.s8.launcher.ACTION_APPLY_THEME");
        		                    intent.putExtra("EXTRA_THEME_PKG", applyTheme.mThemePackageName);
        		                    intent.putExtra("EXTRA_THEME_NAME", applyTheme.mThemeName);
        		                    mContext.sendBroadcast(intent);
        		                }
                                Integer applyThemePos = (Integer) mApplyMap.get(mApplyThemePkg);
                                if (applyThemePos==null) {
                                    applyThemePos = 1;
                                }
                        		// Unlike the new-style branch, this one checks that the fallback
                        		// index exists before clearing it.
                        		if (applyThemePos < mThemeDataList.size()) {
                        			((ThemeDataBeans)mThemeDataList.get(applyThemePos)).mIsApply = false;
                        		}
                        		mApplyThemePkg = applyTheme.mThemePackageName;
                        		applyTheme.mIsApply = true;
        					}
        	            } catch (Exception ex) {
        					EventLogger.logEvent(mContext,"ThemeStore", "applyTheme_run_ex");
        	            }
        	            HashMap map = new HashMap();
        	            map.put("type1", applyTheme.mThemePackageName);
        	            map.put("type2", applyTheme.mThemeName);
        	            EventTracker.trackEvent(mContext,"ui_icon_pack_apply_para", map);
        	            // Runs outside the try, so the dialog is dismissed even when the block
        	            // above throws.
        	            applyFinished();
    				}
    			}
    		}, 100);
    		}
        }
    }
    
    /**
     * Reads the theme package's string resource named theme_wallpaper as the name of a drawable in
     * the same package; it returns true only after setting that drawable as wallpaper while
     * wallpaperLock is false. A name that is not an installed package throws when creating its
     * context, is caught, and yields false.
     */
    protected final boolean needApplyWallpaper(String packageName) {
    	try {
    		Context wallpageContext = mContext.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        	Resources res = wallpageContext.getResources();
            int resID = res.getIdentifier("theme_wallpaper", "string", packageName);
            if (resID > 0) {
            	String id = res.getString(resID);
                resID = res.getIdentifier(id, "drawable", packageName);
                if (resID > 0 && !wallpaperLock) {
            		AppUtil.setWallpaperByResId(LauncherApplication.getContext(), res, resID);
                	return true;
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return false;
    }
    
	/**
	 * The grid is found here, after the layout inflated in init, and this view handles its item
	 * clicks.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mThemeGridvView = (GridView)findViewById(R.id.grid_view);
        mThemeGridvView.setOnItemClickListener(this);
        mApplyMap = new HashMap();
	}

	@Override
	protected final void onDestroy() {
        super.onDestroy();
        // Clearing the flag means a later onStart does not rebuild the data.
        isFirstShow = false;
        mThemeListAdapter.recycle();
        mThemeDataList.clear();
        mApplyMap.clear();
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, final int position, long arg3) {
        final CustomAlertDialog dialog = new CustomAlertDialog(mContext);
        final String themePackageName = ((ThemeDataBeans)mThemeDataList.get(position)).mThemePackageName;
        final String themeName = ((ThemeDataBeans)mThemeDataList.get(position)).mThemeName;
        ListView listView = new ListView(mContext);
        List list = new ArrayList();
        list.add(mContext.getString(R.string.theme_apply));
        list.add(mContext.getString(R.string.theme_share));
        list.add(mContext.getString(R.string.theme_rate));
        // An entry is the app itself when its package equals the host app's package name.
        boolean isNativeTheme = TextUtils.equals(mContext.getPackageName(), themePackageName);
        boolean isDefaultTheme = TextUtils.equals("native", themePackageName) 
                || TextUtils.equals("com.s8.launcher", themePackageName)
                || TextUtils.equals("com.s8.launcher.androidL", themePackageName)
                || TextUtils.equals("com.s8.launcher.androidO", themePackageName)
                || TextUtils.equals("com.s8.launcher.androidO_native", themePackageName)
                || TextUtils.equals("com.s8.launcher.androidO_round", themePackageName)
                || TextUtils.equals("com.s8.launcher.s8", themePackageName)
                || TextUtils.equals("com.s8.launcher.s8.unity", themePackageName)
                || TextUtils.equals("com.s8.launcher.ios", themePackageName)
                || TextUtils.equals("com.s8.launcher.colortheme", themePackageName);
		if (!isNativeTheme && !isDefaultTheme) {
            list.add(mContext.getString(R.string.theme_uninstall));
        }
        DialogListAdapter adapter = new DialogListAdapter(mContext, list);
        listView.setAdapter(adapter);
        dialog.setView(listView);
        listView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.theme_install_choose_list_wigth);
        listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int which, long id) {
				// The clicked row is matched by comparing its tag's text with each label, ignoring
				// case, so labels must stay distinct from one another.
				String filterText = view.getTag().toString();
                if (filterText.equalsIgnoreCase(mContext.getString(R.string.theme_apply))) {
                    applyTheme(position);
                    EventLogger.logEvent(mContext,"ThemeStore", "applyTheme");
                }
                if (filterText.equalsIgnoreCase(mContext.getString(R.string.theme_share))) {
                    AppUtil.shareThemeApp(mContext, themeName, themePackageName);
                    EventLogger.logEvent(mContext,"ThemeStore", "share");
                }
                if (filterText.equalsIgnoreCase(mContext.getString(R.string.theme_rate))) {
                    AppUtil.gotoGooglePlay(mContext, themePackageName);
                    EventLogger.logEvent(mContext,"ThemeStore", "rate");
                }
                if (filterText.equalsIgnoreCase(mContext.getString(R.string.theme_uninstall))) {
                    // Uninstalling the applied theme first applies whatever entry is at index 0,
                    // which for style 0 is the native entry.
                    if (TextUtils.equals(mApplyThemePkg, themePackageName)) {
                    	applyTheme(0);
                    }
                    // A real installed package is removed through the system; otherwise the entry
                    // is treated as a downloaded theme folder.
                    if (AppUtil.isInstalledPackage(mContext, themePackageName)) {
            			AppUtil.uninstalledApp(mContext, themePackageName);
                    } else {
                    	String packageName = ((ThemeDataBeans) mThemeDataList.get(position)).mThemePackageName;
						// Built-in names are excluded again here, and the length check makes sure
						// the 19-character cut below leaves at least four characters.
						if (!TextUtils.equals("native", packageName)
								&& !TextUtils.equals("com.s8.launcher.androidL", packageName)
								&& !TextUtils.equals("com.s8.launcher.androidO", packageName)
								&& !TextUtils.equals("com.s8.launcher.androidO_native", packageName)
								&& !TextUtils.equals("com.s8.launcher.androidO_round", packageName)
								&& !TextUtils.equals("com.s8.launcher.s8", packageName)
								&& !TextUtils.equals("com.s8.launcher.s8.unity", packageName)
								&& !TextUtils.equals("com.s8.launcher.colortheme", packageName)
								&& packageName.length() > 22) {
							String name = packageName.substring(19);
							File file = new File(((ThemeDataBeans) mThemeDataList.get(position)).mImgFilePath + name);
							File fileZip = new File(((ThemeDataBeans) mThemeDataList.get(position)).mImgFilePath + name + ".zip");
							// The folder and its zip are deleted together; the list is rebuilt and
							// the other tab is notified only when one of them existed.
							if (file.exists() || fileZip.exists()) {
								FileUtil.deleteFolder(file.getPath());
								FileUtil.deleteFile(fileZip.getPath());
								update();
								Intent intent = new Intent();
								intent.setAction(ThemeOnlineView.ACTION_UNINSTALLED_THEME);
								mContext.sendBroadcast(intent);
							}
						}
                    }
                    EventLogger.logEvent(mContext,"ThemeStore", "uninstall");
                }
                // Every menu choice ends by closing the dialog.
                dialog.dismiss();
			}
		});
        dialog.show();
        EventLogger.logEvent(mContext,"ThemeStore", "installedTab_clickPosition: " + position);
	}

	
	@Override
	protected final void onStart() {
		super.onStart();
		if (isFirstShow) {
			initThemeData();
	    	// Any previous adapter is recycled before being replaced.
	    	if (mThemeListAdapter != null) {
				mThemeListAdapter.recycle();
	    	}
			mThemeListAdapter = new ThemeListAdapter(mContext, mThemeDataList);
			mThemeGridvView.setAdapter(mThemeListAdapter);
			isFirstShow = false;
		}
	}

	@Override
	public final void setApply(String pkg) {
		mApplyThemePkg = pkg;
		if (mApplyThemePkg==null) {
			mApplyThemePkg = mContext.getPackageName();
		}
		super.setApply(pkg);
	}

	@Override
	public final void update() {
		initThemeData();
		updateListView();
	}
	
	/**
	 * Shared between the apply runnable and needApplyWallpaper so the wallpaper is set on the
	 * first poll only; both run on the UI thread through postDelayed.
	 */
	boolean wallpaperLock = false;
	
}
