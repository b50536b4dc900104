package com.s8.launcher.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.s8.launcher.util.BitmapUtil;
import com.s8.launcher.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * preference的封装类
 */
public final class ChangeIconPreference {
    private final static String PATH_IMAGE_SAVE = FileUtil.getBasePath()+ "/.changeicon";

    private static ChangeIconPreference mSelf;

    private SharedPreferences mPref;

    private ChangeIconPreference(final Context context) {
        mPref = context.getSharedPreferences("change_icon", Context.MODE_PRIVATE);
    }

    /**
     * This is the current key and file name form, package_class. With a null class it is the
     * package name alone.
     */
    private static String combineBmpName(final String packageName, final String className) {
        return className != null ? packageName + "_" + className : packageName;
    }

    /**
     * This is the older key form, package:class. It is still read so that entries saved under it
     * can be found and moved.
     */
    private static String combineBmpNameOld(final String packageName, final String className) {
        return className != null ? packageName + ":" + className : packageName;
    }

    public static Bitmap getBitmap(String packageName, String className) {
        return BitmapUtil.getBitmap(getImgSavePath(packageName, combineBmpName(packageName, className)).getAbsolutePath());
    }

    public static Bitmap getBitmapOld(String packageName, String className) {
        return BitmapUtil.getBitmap(getImgSavePath(packageName, combineBmpNameOld(packageName, className)).getAbsolutePath());
    }

    /**
     * This returns null when the package name is null. It creates the .changeicon folder on demand
     * before building the file.
     */
    private static File getImgSavePath(String packageName, String name) {
        if (packageName == null) return null;
        File path = new File(PATH_IMAGE_SAVE);
        if (!path.exists()) path.mkdirs();
        return new File(path, name);
    }

    /**
     * 获得ChangeIconPreference对象
     *
     * @param context context的应用环境
     * @return static，mSelf
     */
    public static ChangeIconPreference getInstance(final Context context) {
        if (mSelf == null) {
            mSelf = new ChangeIconPreference(context);
        }
        return mSelf;
    }

    /**
     * 将Bitmap转化图片类型png格式保存到SD卡上
     *
     * @param bitmap     图片Bitmap
     * @param packageN   图片Bitmap包名
     * @param activityN  图片Bitmap的ActivityName
     */
    public static void saveBmp(final Bitmap bitmap, final String packageN, final String activityN) {
        // The builder is never used, so this line has no effect.
        new StringBuilder("saveBmp,pkg=").append(packageN).append("//cls=").append(activityN);
        FileOutputStream fos = null;
        try {
            // This uses the same name as getBitmap, so the saved PNG is what getBitmap later
            // loads. A null bitmap still creates or truncates the file. Any failure is swallowed
            // silently.
            fos = new FileOutputStream(getImgSavePath(packageN, combineBmpName(packageN, activityN)));
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
        } catch (Exception e) {
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 借助Preference通过键值对获取value，键值对键的值为packageName和className
     *
     * @param packageName 软件名
     * @param className   类名
     * @return String，通过Preference获取到的value
     */
    public final String getValue(final String packageName, final String className) {
        // On read, an entry under the old key is moved to the new key: removed, then stored again
        // through setValue, or put back when setValue refuses the names. Later reads find it.
        String icon = mPref.getString(combineBmpNameOld(packageName, className), null);
        if (icon != null) {
            mPref.edit().remove(combineBmpNameOld(packageName, className)).commit();
            if (!setValue(packageName, className, icon)) {
                mPref.edit().putString(combineBmpNameOld(packageName, className), icon).commit();
            }
        } else {
            icon = mPref.getString(combineBmpName(packageName, className), null);
        }
        return icon;
    }

    /**
     * 通过SharedPreferences删除键值对，同时删除保存的图片，PATH_IMAGE_SAVE （String）,包名+类名
     *
     * @param packageName 软件名
     * @param className   类名
     * @return boolean，删除图片是否成功
     */
    public final boolean removeValue(final String packageName, final String className) {
        // Both key forms are cleared; the old image is tried only when no image exists under the
        // new name. The result is false only when neither image file exists.
        mPref.edit().remove(combineBmpName(packageName, className)).commit();
        mPref.edit().remove(combineBmpNameOld(packageName, className)).commit();
        File file = getImgSavePath(packageName, combineBmpName(packageName, className));
        if (file.exists()) {
            file.delete();
        } else {
            file = getImgSavePath(packageName, combineBmpNameOld(packageName, className));
            if (file.exists()) {
                file.delete();
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置图标的键值对，把packageName，className，themePackageStr放入Preference
     *
     * @param packageName     软件名
     * @param className       类名
     * @param themePackageStr 图标名
     * @return 是否成功设置图标名
     */
    public final boolean setValue(final String packageName, final String className,
                                  final String themePackageStr) {
        // An empty package or class name is refused; a null className (a legacy entry) is kept
        // under the package name, as combineBmpName does.
        if (packageName.equals("") || "".equals(className)) return false;
        return mPref.edit().putString(combineBmpName(packageName, className), themePackageStr)
                .commit();
    }
}
