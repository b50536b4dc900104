/*
 * Shows the drawables of the theme package named by the "package_name" extra as rows of icons, so
 * the user can pick one. onCreate loads the theme through ThemeUtil and finishes if that fails,
 * then gets the package's Resources. It builds mIconName either from the theme's ordered drawable
 * list, which may hold category entries, or from the sorted keys of its drawable map. IconAdapter
 * reads mIconName, mResources, mPackageName and mOnClickListener from this activity, so these must
 * be set before the adapter builds its rows. A click returns the chosen icon and closes the
 * screen.
 */
package com.s8.launcher.desktop;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.analytics.agent.AnalyticsAgent;
import com.welrovan.gsl.R;
import com.s8.launcher.theme.ThemeUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.xml.sax.SAXException;

/**
 * 用于选择主题的图标预览的activity
 */
public class ChangeIconSelectActivity extends Activity {
    private final int COLUMN_NUM = 5;

    ListView mListView;
    IconAdapter mIconAdapter;

    ArrayList mIconName;
    String mPackageName;
    ThemeUtil mThemeUtil;
    Resources mResources;
    View.OnClickListener mOnClickListener;

    private boolean mHasCategory;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_icon_selected_activity);
        setTitle(getIntent().getStringExtra("app_name"));
        mPackageName = getIntent().getStringExtra("package_name");
        mThemeUtil = new ThemeUtil(false);
        try {
            mThemeUtil.setThemePackage(this, mPackageName);
        } catch (PackageManager.NameNotFoundException | IOException | SAXException e1) {
            finish();
            return;
        } catch (Exception e) {
            finish();
            return;
        }

        // If the package can't be found, mResources stays null.
        if (mResources == null) {
            try {
                mResources = getPackageManager().getResourcesForApplication(mPackageName);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        try {
            mIconName = mThemeUtil.getDrawableList();
            if (mIconName == null || mIconName.size() == 0) {
                // With no ordered list, the map's keys are used as a flat set of names with no
                // categories, so they need sorting here.
                mIconName = new ArrayList(mThemeUtil.getDrawableHashMap().keySet());

                // 日期类图标按名称末尾的数字排序，其余按名称排序
                Collections.sort(mIconName, new Comparator<String>() {
                    public final int compare(final String object1, final String object2) {
                        // The number rule applies only when both names share one of the three
                        // prefixes. Each loop looks for a suffix "_1" through "_31" and falls back
                        // to 0 when there is none.
                        if (object1.startsWith("calendar_") && object2.startsWith("calendar_") || object1.startsWith("sunrise_") && object2.startsWith("sunrise_") || object1.startsWith("today_") && object2.startsWith("today_")) {
                            int i = 1;
                            while (true) {
                                if (i > 31) {
                                    i = 0;
                                    break;
                                } else {
                                    if (object1.endsWith("_" + i)) {
                                        break;
                                    }
                                    i++;
                                }
                            }
                            int j = 1;
                            while (true) {
                                if (j > 31) {
                                    j = 0;
                                    break;
                                } else {
                                    if (object2.endsWith("_" + j)) {
                                        break;
                                    }
                                    j++;
                                }
                            }
                            // For "calendar_2" against "calendar_10", i=2 and j=10, so the result
                            // is -8 and 2 sorts first, where plain string order would put
                            // "calendar_10" first. If either name has no day suffix, plain string
                            // order is used.
                            if (i != 0 && j != 0) return i - j;
                        }
                        return object1.compareTo(object2);
                    }
                });
                mHasCategory = false;
            } else {
                // The ordered list is taken as it is, and mHasCategory records which source filled
                // mIconName.
                mHasCategory = true;
            }
        } catch (Exception e) {
        }
        mListView = (ListView) findViewById(R.id.change_icon_listview);
        mIconAdapter = new IconAdapter(this, this);
        mListView.setAdapter(mIconAdapter);
        mOnClickListener = new View.OnClickListener() {
            public final void onClick(final View view) {
                // This assumes the clicked view is an ImageView holding a BitmapDrawable. The icon
                // is sent back as PNG bytes in "package_icon" with result code RESULT_OK.
                Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
                ByteArrayOutputStream baos = null;
                try {
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    Intent data = new Intent();
                    data.putExtra("package_icon", baos.toByteArray());
                    setResult(RESULT_OK, data);
                } catch (Exception e) {
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (Exception e2) {
                        }
                    }
                    // On a compression failure no result is set, so the caller gets the activity's
                    // default result, RESULT_CANCELED.
                    finish();
                    return;
                } catch (Throwable th) {
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (Exception e3) {
                        }
                    }
                    finish();
                    throw th;
                }
                try {
                    baos.close();
                } catch (Exception e4) {
                }
                finish();
            }
        };
    }

    protected void onDestroy() {
        // Ends the whole app process when this screen is destroyed, so static state held in the
        // process, such as singletons, is lost with it.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        // AnalyticsAgent gets paired pause and resume calls for this screen.
        AnalyticsAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }
}
