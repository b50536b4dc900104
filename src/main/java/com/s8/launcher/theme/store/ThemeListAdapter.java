/*
 * Feeds a grid of theme entries, turning each entry of a shared list into a row with a name, a
 * preview, a new or hot badge and an applied mark. getView picks one of two row layouts based on a
 * flag set after construction, and shrinks the image area on small phones. It then fills the
 * preview in one of two ways: from a cached decode of the theme package's own drawable, or through
 * Picasso from a URL or a bundled drawable. getBitmapByPkg keeps decoded previews in a per-package
 * cache for the adapter's whole life. recycle wipes the list entries and the list itself, after
 * which the adapter holds no data.
 */
package com.s8.launcher.theme.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrovan.gsl.R;
import com.s8.launcher.theme.store.beans.ThemeDataBeans;
import com.s8.launcher.util.BitmapUtil;

import java.util.HashMap;
import java.util.List;

public final class ThemeListAdapter extends BaseAdapter {

	/**
	 * The caller's list object is kept as is, so clearing it in recycle empties the caller's list
	 * too.
	 */
	private List mThemeDataList;
	protected LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Set only on small phones and read only under the same check in getView, so it is never read
	 * while null.
	 */
	private Resources mResources;
	/**
	 * Maps a package name to a one-element Bitmap array that holds its decoded preview; entries
	 * are never removed.
	 */
	private HashMap mBitmaps;

	/**
	 * Selects the online row layout in getView; it only affects rows inflated after it is set,
	 * since recycled rows keep the layout they were made with.
	 */
	private boolean isThemeOnline = false;

	/**
	 * Drawable names tried in this order for a theme package that names no preview of its own; the
	 * first one found is used.
	 */
	public static final String THEME_PREVIEW_NAME[] = { "theme_preview1", "theme_preview", "preview", "preview1", "themepreview" };

	public ThemeListAdapter(Context context, List themeList) {
		mContext = context;
		if (ThemeTabActivity.isSmallPhone) {
			mResources = mContext.getResources();
		}
		mBitmaps = new HashMap();

		mThemeDataList = themeList;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final void setSwitchTabTheme() {
		isThemeOnline = true;
	}

	@Override
	public final int getCount() {
		// A null list, as after recycle, reports zero rows.
		return mThemeDataList != null ? mThemeDataList.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return mThemeDataList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ThemeDataBeans data = null;
		View view = convertView;

		// Only a fresh row is inflated and sized; a recycled convertView keeps the layout and size
		// it was created with.
		if (view == null) {
			if (isThemeOnline) {
				view = mInflater.inflate(R.layout.theme_list_themeonline_item, parent, false);
				if (ThemeTabActivity.isSmallPhone) {
					final FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.image_zone);
					final ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
					params.width = mResources.getDimensionPixelSize(R.dimen.theme_list_themeonline_img_widget_small);
					params.height = mResources.getDimensionPixelSize(R.dimen.theme_list_themeonline_img_height_small);
					frameLayout.setLayoutParams(params);
				}
			} else {
				view = mInflater.inflate(R.layout.theme_list_item, parent, false);
				if (ThemeTabActivity.isSmallPhone) {
					final FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.image_zone);
					final ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
					params.width = mResources.getDimensionPixelSize(R.dimen.theme_list_img_widget_small);
					params.height = mResources.getDimensionPixelSize(R.dimen.theme_list_img_height_small);
					frameLayout.setLayoutParams(params);
				}
			}
		}
		data = (ThemeDataBeans) mThemeDataList.get(position);
		final TextView themeName = (TextView) view.findViewById(R.id.theme_name);
		final ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
		final ImageView applyIcon = (ImageView) view.findViewById(R.id.apply_icon);
		// A reused row shows nothing of its last theme, not even a preview still loading.
		imageView.setImageDrawable(null);
		Picasso.with(mContext).cancelRequest(imageView);
		try {
			// Themes from the online config skip the local package lookup and rely on the URL
			// branch below.
			if (!data.mIsNewStyleTheme) {
				final Bitmap bitmap = getBitmapByPkg(data.mThemePackageName);
				if (null != bitmap) {
					imageView.setImageBitmap(bitmap);
				}
			}
			// A remote preview URL wins over every built-in preview; a few built-in package names
			// map to bundled drawables, and any other name with no URL shows no preview.
			if (data.mImgUrl != null) {
				Picasso.with(mContext).load(data.mImgUrl).placeholder(R.drawable.theme_default_background).into(imageView);
			} else {
				// A null package name makes this string switch throw, and the generic catch then
				// shows the default background.
				switch (data.mThemePackageName) {
				case "com.s8.launcher.androidL":
					final int lDrawable = mContext.getResources().getIdentifier("theme_preview_android_n", "drawable", mContext.getPackageName());
					Picasso.with(mContext).load(lDrawable).placeholder(R.drawable.theme_default_background).into(imageView);
					break;
				case "com.s8.launcher.androidO":
					final int oDrawable = mContext.getResources().getIdentifier("theme_preview_up", "drawable", mContext.getPackageName());
					Picasso.with(mContext).load(oDrawable).placeholder(R.drawable.theme_default_background).into(imageView);
					break;
				case "com.s8.launcher.androidO_native":
					final int oNativeDrawable = mContext.getResources().getIdentifier("theme_preview_circle", "drawable", mContext.getPackageName());
					Picasso.with(mContext).load(oNativeDrawable).placeholder(R.drawable.theme_default_background).into(imageView);
					break;
				case "com.s8.launcher.androidO_round":
					final int oRoundDrawable = mContext.getResources().getIdentifier("theme_preview_up_round_icon", "drawable", mContext.getPackageName());
					Picasso.with(mContext).load(oRoundDrawable).placeholder(R.drawable.theme_default_background).into(imageView);
					break;
				case "com.s8.launcher.colortheme":
					final int colorDrawable = mContext.getResources().getIdentifier("theme_preview_color", "drawable", mContext.getPackageName());
					Picasso.with(mContext).load(colorDrawable).placeholder(R.drawable.theme_default_background).into(imageView);
					break;
				case "native":
					final int nativeDrawable = mContext.getResources().getIdentifier("theme_preview_native", "drawable", mContext.getPackageName());
					Picasso.with(mContext).load(nativeDrawable).placeholder(R.drawable.theme_default_background).into(imageView);
					break;
				default:
					break;
				}
			}
		} catch (OutOfMemoryError e) {
			/* System is busy, free memory */
			System.gc();
			// After an OutOfMemoryError the default art goes on the background, not the image, and
			// the row still gets its name, badge, tag and apply mark below.
			imageView.setBackgroundResource(R.drawable.theme_default_background);
		} catch (Exception e) {
			imageView.setBackgroundResource(R.drawable.theme_default_background);
		}
		themeName.setText(data.mThemeName);

		setnewOrHotIcon(view, data.mNewHotType);

		/* The package name be tag of theme */
		view.setTag(data.mThemePackageName);
		// Because rows are reused, the apply mark has to be hidden explicitly when the entry is
		// not applied.
		if (data.mIsApply) {
			applyIcon.setVisibility(View.VISIBLE);
			applyIcon.setImageResource(R.drawable.theme_apply_icon);
		} else {
			applyIcon.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Type 1 shows only the new badge, 2 only the hot badge, and any other value, including the 0
	 * that recycle leaves, hides both.
	 */
	private void setnewOrHotIcon(View view, int type) {
		final View newIconView = view.findViewById(R.id.new_icon);
		final View hotIconView = view.findViewById(R.id.hot_icon);
		switch (type) {
		case 1:
			newIconView.setVisibility(View.VISIBLE);
			hotIconView.setVisibility(View.GONE);
			break;
		case 2:
			newIconView.setVisibility(View.GONE);
			hotIconView.setVisibility(View.VISIBLE);
			break;
		default:
			newIconView.setVisibility(View.GONE);
			hotIconView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Get thumbnail of theme preview.
	 * 
	 * @param packageName
	 *            the theme's package name
	 * @return the theme preview thumbnail
	 */
	private Bitmap getBitmapByPkg(final String packageName) {

		Bitmap ret = null;
		// The cache holds a one-slot array per package; a package whose decode failed is looked
		// up and decoded again on the next call.
		Bitmap[] bitmap = (Bitmap[]) mBitmaps.get(packageName);
		Context themeContext = null;
		do {
			if (bitmap == null || bitmap[0] == null) {
				// Once recycle has dropped the list, nothing is looked up and null is returned.
				if (mThemeDataList == null) {
					break;
				}
				try {
					// Opens the theme's package to read its resources; a package that is not
					// installed falls back to the launcher's own context, so built-in names still
					// resolve.
					themeContext = mContext.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
				} catch (PackageManager.NameNotFoundException ne) {
					themeContext = mContext;
				}
				if (themeContext == null) {
					break;
				}
				bitmap = new Bitmap[1];
				mBitmaps.put(packageName, bitmap);
			}
			// An empty slot here always comes with the themeContext just looked up.
			if (bitmap[0] == null) {
				final Resources res = themeContext.getResources();
				int resId = 0;
				// Built-in themes resolve a fixed drawable name inside the launcher's own package,
				// even though the lookup goes through the theme context's resources.
				if (packageName.equals("native")) {
					resId = res.getIdentifier("theme_preview_native", "drawable", mContext.getPackageName());
				} else if (packageName.equals("com.s8.launcher.androidL")) {
					resId = res.getIdentifier("theme_preview_android_n", "drawable", mContext.getPackageName());
				} else if (packageName.equals("com.s8.launcher.androidO")) {
					resId = res.getIdentifier("theme_preview_up", "drawable", mContext.getPackageName());
				} else if (packageName.equals("com.s8.launcher.androidO_native")) {
					resId = res.getIdentifier("theme_preview_circle", "drawable", mContext.getPackageName());
				} else if (packageName.equals("com.s8.launcher.androidO_round")) {
					resId = res.getIdentifier("theme_preview_up_round_icon", "drawable", mContext.getPackageName());
				} else if (packageName.equals("com.s8.launcher.colortheme")) {
					resId = res.getIdentifier("theme_preview_color", "drawable", mContext.getPackageName());
				} else if (packageName.equals("com.s8.launcher.s8")) {
					resId = res.getIdentifier("theme_preview_s8", "drawable", mContext.getPackageName());
				} else if (packageName.equals("com.s8.launcher.s8.unity")) {
					resId = res.getIdentifier("theme_preview_s8_unity", "drawable", mContext.getPackageName());
				} else if (packageName.equals("com.s8.launcher.ios")) {
					resId = res.getIdentifier("theme_preview_ios", "drawable", mContext.getPackageName());
				} else {
					// Other packages may name their preview through a string resource; for
					// example, if the string theme_preview1 holds "shot", the drawable "shot" in
					// the theme package is used.
					final String previewString = "theme_preview1";
					final int previewId = themeContext.getResources().getIdentifier(previewString, "string", themeContext.getPackageName());
					if (previewId > 0) {
						final String theme_preview = themeContext.getResources().getString(previewId);
						resId = res.getIdentifier(theme_preview, "drawable", themeContext.getPackageName());
					} else {
						resId = 0;
					}
					// With no usable string, the names are tried in order: a package holding only
					// a drawable named preview misses theme_preview1 and theme_preview and stops
					// at index 2.
					if (0 == resId) {
						for (int i = 0; i < THEME_PREVIEW_NAME.length; i++) {
							resId = res.getIdentifier(THEME_PREVIEW_NAME[i], "drawable", themeContext.getPackageName());
							if (resId > 0) {
								break;
							}
						}
					}
				}
				// Decodes twice: the first pass reads only the image size, so
				// calculateInSampleSize can choose a downscale factor before the full decode
				// allocates pixels.
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(res, resId, options);
				options.inSampleSize = BitmapUtil.calculateInSampleSize(options);
				options.inJustDecodeBounds = false;
				bitmap[0] = BitmapFactory.decodeResource(res, resId, options);
			}
			ret = bitmap[0];

		} while (false);

		return ret;
	}

	/**
	 * Releases the context, the inflater and the list; each bean is wiped in place, so anything
	 * else holding these beans sees null names and package names afterwards.
	 */
	public final void recycle() {
		mContext = null;
		mInflater = null;
		for (ThemeDataBeans data : (List<ThemeDataBeans>) mThemeDataList) {
			data.mThemeName = null;
			data.mThemePackageName = null;
			data.mImgFilePath = null;
			data.mIsApply = false;
			data.mNewHotType = 0;
		}
		mThemeDataList.clear();
		mThemeDataList = null;
	}
}
