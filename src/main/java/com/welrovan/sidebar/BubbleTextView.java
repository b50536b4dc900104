/*
 * A text view that works as a sidebar button, where a click acts on the label the view shows.
 * "Torch" switches the camera flash on or off through one static Camera. "Calc", "Alarm",
 * "Battery" and "Camera" open system tools through the static helpers. Any other label launches
 * the activity named by the view's packageName and className. Only the (Context, String, String)
 * constructor sets the context and names that onClick reads from the clicked view. Torch state is
 * kept both in the static torchOn and in the "light_on_off" key of the "SharedPreTools"
 * preferences, and it is read back from preferences on each torch click.
 */
package com.welrovan.sidebar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.common.util.MessageUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class BubbleTextView extends TextView implements View.OnClickListener {

    /**
     * Shared by all instances. It holds the open camera while the torch is lit; turning the torch
     * off releases it and sets it back to null.
     */
    private static android.hardware.Camera camera = null;

    public String packageName;
    public String className;
    public Context context;

    public BubbleTextView(Context ctx) {
        super(ctx);
    }

    public BubbleTextView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public BubbleTextView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
    }

    public BubbleTextView(Context ctx, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(ctx, attrs, defStyleAttr, defStyleRes);
    }

    public BubbleTextView(Context ctx, String packageName, String className) {
        super(ctx);
        this.context = ctx;
        this.packageName = packageName;
        this.className = className;
    }
    /**
     * Overwritten from preferences at the start of each torch click, so the stored value decides
     * which way the next click goes.
     */
    public static boolean torchOn = false;

    /**
     * Opens the system battery usage screen; any failure is only logged.
     */
    public static void openBatteryUsage(Context ctx) {
        try {
            Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
            ctx.startActivity(intent);
        } catch (Exception e) {
             e.printStackTrace();
        }
    }

    /**
     * Opens the still-image camera app; if no activity handles the intent, startActivity throws
     * and the camera_error toast is shown.
     */
    public static void openCamera(Context ctx) {
        try {
            Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            ctx.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(ctx, ctx.getString(StringIds.camera_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prefers the launch intent of the deskclock package. Failing that, it uses ACTION_SET_ALARM,
     * but only when some activity resolves it; otherwise it returns without any message.
     */
    public static void openAlarm(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage("com.google.android.deskclock");
        if (null != intent) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets the start work from a context that is not an activity;
            // RESET_TASK_IF_NEEDED resets the target's task if it is brought forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            ctx.startActivity(intent);
        } else {
            intent = new Intent(AlarmClock.ACTION_SET_ALARM);
            List<ResolveInfo> list =
                    pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list == null || list.isEmpty()) return;
            try {
                ctx.startActivity(intent);
            } catch (Exception e) {
                MessageUtils.showMessage(ctx, "Alarm intent not found " + e.toString());
            }
        }
    }

    /**
     * Walks installed packages in the order returned and takes the first whose lowercased name
     * contains "calcul". The break means only that first match is tried, even when it has no
     * launch intent. For example, "com.android.Calculator2" lowercases to a name containing
     * "calcul".
     */
    public static void openCalculator(Context ctx) {
        List<PackageInfo> packages = ctx.getPackageManager().getInstalledPackages(0);
        for (PackageInfo p : packages) {
            // Locale.ENGLISH keeps the lowercasing the same whatever the device language is.
            String lowerName = p.packageName.toLowerCase(Locale.ENGLISH);
            if (!lowerName.contains("calcul")) continue;
            Intent intent = ctx
                    .getPackageManager()
                    .getLaunchIntentForPackage(p.packageName);
            if (null != intent) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                ctx.startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {

        // The tapped view's own fields are used, not this listener's, so one listener can serve
        // every bubble.
        BubbleTextView bubble = (BubbleTextView) v;
        context = bubble.context;
        String action = (String) bubble.getText();
        try {
            if (TextUtils.equals(action, "Torch")) {
                SharedPreferences sp = context.getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // The stored flag, not the static field, decides whether this click turns the
                // torch on or off.
                torchOn = sp.getBoolean("light_on_off", false);

                context.getPackageManager().getSystemAvailableFeatures();
                boolean hasFlash = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
                if (hasFlash) {
                    // Reuses the camera if it is already open; otherwise it opens the default
                    // camera.
                    if (camera == null) {
                        camera = android.hardware.Camera.open();
                    }
                    try {
                        android.hardware.Camera.Parameters parameter = camera.getParameters();
                        // The torch mode is set on the parameters in both branches, but it is
                        // applied to the camera only when turning on.
                        parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        if (torchOn) {
                            // Turning off releases the camera and clears the static field, so the
                            // next click opens it afresh.
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                            torchOn = false;
                        } else {
                            // Gives the preview a target without a visible view, so startPreview
                            // can run and the torch mode takes effect.
                            SurfaceTexture surfaceTexture = new SurfaceTexture(0);
                            camera.setPreviewTexture(surfaceTexture);
                            camera.setParameters(parameter);
                            camera.startPreview();
                            torchOn = true;
                        }
                        // Saves the new state; commit writes it synchronously, before the next
                        // click reads it back.
                        editor.putBoolean("light_on_off", torchOn);
                        editor.commit();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, StringIds.flash_not_supported, Toast.LENGTH_SHORT).show();
                }
            } else if (TextUtils.equals(action, "Calc")) {
                openCalculator(context);
            } else if (TextUtils.equals(action, "Alarm")) {
                openAlarm(context);
            } else if (TextUtils.equals(action, "Battery")) {
                openBatteryUsage(context);
            } else if (TextUtils.equals(action, "Camera")) {
                openCamera(context);
            } else {
                // Fallback: an explicit launcher intent for the component stored in this bubble.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName(bubble.packageName, bubble.className));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure in the branches above, including a failure to open the camera, ends in
            // the open_failed toast.
            Toast.makeText(context, StringIds.open_failed, Toast.LENGTH_SHORT).show();
        }
    }

}
