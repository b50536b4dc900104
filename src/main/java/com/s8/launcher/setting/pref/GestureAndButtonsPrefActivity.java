/*
 * Shows the launcher's gesture and button settings screen from an XML resource and wires each
 * entry's click handling. Each gesture entry opens an app chooser through LauncherSetting, and its
 * summary is refilled from SettingData in onCreate and again on every resume. The two
 * turn-off-screen checkboxes share one device admin component. Turning either one on shows a
 * notice dialog whose confirm button asks the system to add the admin, and the box is checked only
 * when onActivityResult reports success for its request code. Turning one off removes the admin
 * only if the other box is also off. isCharge, computed once in onCreate, decides which entries go
 * through setupPrimePreferenceClick and which summaries are filled.
 */
package com.s8.launcher.setting.pref;

import android.app.ActionBar;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.welrovan.gsl.R;
import com.s8.analytics.EventLogger;
import com.s8.launcher.DeviceAdminHomeButtonReceiver;
import com.s8.launcher.LauncherSetting;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.util.UIUtil;

/**
 * Besides the preference references, the activity keeps two pieces of state shared by its admin
 * methods: isDisableFinish, which blocks enable requests while a removal is settling, and
 * compName, which holds the admin component while it is used.
 */
public class GestureAndButtonsPrefActivity extends PreferenceActivity {

    /**
     * The nine gesture preferences are looked up by key in onCreate. Any of them can be null if
     * its key is missing from the XML, so every use checks for null first. onDestroy clears all of
     * them.
     */
    private Preference pref_guesture_swipe_down;
    private Preference pref_guesture_swipe_up;
    private Preference pref_guesture_pinch_in;
    private Preference pref_guesture_pinch_out;
    private Preference pref_guesture_desktop_double_tap;
    private Preference pref_guesture_two_fingers_up;
    private Preference pref_guesture_two_fingers_down;
    private Preference pref_guesture_two_fingers_rotate_ccw;
    private Preference pref_guesture_two_fingers_rotate_cw;

    /**
     * Set from AppUtil.isInstallPaidApk in onCreate. When false, most entries are routed through
     * LauncherSetting.setupPrimePreferenceClick and their summaries are skipped. When true,
     * onPreferenceTreeClick reports clicks on those same entries through GAOnPrimeFeatureEnable.
     */
    private boolean isCharge = false;

    /**
     * False while a device admin removal is pending; enabling is only requested when true.
     * */
    boolean isDisableFinish = true;

    /**
     * Each checkbox listener reads the other box's checked state, so both boxes are looked up in
     * onCreate before either listener can run.
     */
    CheckBoxPreference pref_guesture_home_button_to_turn_off_screen;
    CheckBoxPreference pref_guesture_desktop_double_tap_to_turn_off_screen;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_gesture_and_buttons);

        // Clears the left and right padding of the list and of its parent while keeping top and
        // bottom, so rows span the full width.
        final ListView lv = getListView();
        if (lv != null) {
            lv.setPadding(0, lv.getPaddingTop(), 0, lv.getPaddingBottom());
            final View parent = (View)lv.getParent();
            if (parent != null) {
                parent.setPadding(0, parent.getPaddingTop(), 0, parent.getPaddingBottom());
            }
        }

        // Home buttons
        pref_guesture_home_button_to_turn_off_screen
                = (CheckBoxPreference) findPreference("pref_guesture_home_button_to_turn_off_screen");
        if (pref_guesture_home_button_to_turn_off_screen != null) {
            pref_guesture_home_button_to_turn_off_screen
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        // A CheckBoxPreference toggles itself before calling this listener, so
                        // isChecked() already shows the new state. Returning false lets the click
                        // continue on to onPreferenceTreeClick.
                        public final boolean onPreferenceClick(final Preference preference) {
                            LauncherSetting.GAOnPreferenceClick(preference);
                            // The user has just turned the box on. Nothing is enabled yet; only
                            // the dialog's confirm button starts the admin request.
                            if (pref_guesture_home_button_to_turn_off_screen.isChecked()) {
                                final MaterialDialog dialog = new MaterialDialog(GestureAndButtonsPrefActivity.this);
                                dialog.setTitle(R.string.notice)
                                        .setMessage(R.string.pref_guesture_home_button_to_turn_off_screen_dialog_msg)
                                        .setPositiveButton(R.string.got_it, new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View v) {
                                                // Request code 3101 is matched in onActivityResult,
                                                // which checks this box only on RESULT_OK.
                                                setTurnOffScreenEnable(GestureAndButtonsPrefActivity.this, true, 3101);
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                                // Unchecks the box at once, so it stays off if the dialog is
                                // dismissed without confirming or the system request is refused.
                                pref_guesture_home_button_to_turn_off_screen.setChecked(false);
                            } else {
                                // The user turned the box off. The shared admin is removed only if
                                // the double-tap box is also off; if that box is on, it still
                                // needs the admin.
                                if (!pref_guesture_desktop_double_tap_to_turn_off_screen.isChecked()) {
                                    disableTurnOffScreen(GestureAndButtonsPrefActivity.this);
                                }
                            }
                            return false;
                        }
                    });
        }

        // Desktop dobule tap
        pref_guesture_desktop_double_tap_to_turn_off_screen
                = (CheckBoxPreference) findPreference("pref_guesture_desktop_double_tap_to_turn_off_screen");
        if (pref_guesture_desktop_double_tap_to_turn_off_screen != null) {
            pref_guesture_desktop_double_tap_to_turn_off_screen
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        // Mirrors the home-button listener but uses request code 3102 and checks
                        // the home-button box before removing the admin.
                        public final boolean onPreferenceClick(final Preference preference) {
                            LauncherSetting.GAOnPreferenceClick(preference);
                            if (pref_guesture_desktop_double_tap_to_turn_off_screen.isChecked()) {
                                final MaterialDialog dialog = new MaterialDialog(GestureAndButtonsPrefActivity.this);
                                dialog.setTitle(R.string.notice)
                                        .setMessage(R.string.pref_guesture_home_button_to_turn_off_screen_dialog_msg)
                                        .setPositiveButton(R.string.got_it, new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View v) {
                                                // Request code 3102 makes onActivityResult check the
                                                // double-tap box instead of the home-button box.
                                                setTurnOffScreenEnable(GestureAndButtonsPrefActivity.this, true, 3102);
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                                // As with the home-button box, this stays unchecked until the
                                // admin request returns RESULT_OK.
                                pref_guesture_desktop_double_tap_to_turn_off_screen.setChecked(false);
                            } else {
                                // The admin is removed only when neither turn-off-screen box is
                                // left checked.
                                if (!pref_guesture_home_button_to_turn_off_screen.isChecked()) {
                                    disableTurnOffScreen(GestureAndButtonsPrefActivity.this);
                                }
                            }
                            return false;
                        }
                    });
        }



        // Gesture!

        pref_guesture_swipe_down = findPreference("pref_guesture_swipe_down");
        if (pref_guesture_swipe_down != null) {
            pref_guesture_swipe_down.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);
                    return false;
                }
            });
        }

        pref_guesture_swipe_up = findPreference("pref_guesture_swipe_up");
        if (pref_guesture_swipe_up != null) {
            pref_guesture_swipe_up.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);
                    return false;
                }
            });
        }

        pref_guesture_pinch_in = findPreference("pref_guesture_pinch_in");
        if (pref_guesture_pinch_in != null) {
            pref_guesture_pinch_in.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);
                    return false;
                }
            });
        }

        pref_guesture_pinch_out = findPreference("pref_guesture_pinch_out");
        if (pref_guesture_pinch_out != null) {
            pref_guesture_pinch_out.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);
                    return false;
                }
            });
        }

        pref_guesture_desktop_double_tap = findPreference("pref_guesture_desktop_double_tap");
        if (pref_guesture_desktop_double_tap != null) {
            pref_guesture_desktop_double_tap.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);
                    return false;
                }
            });
        }

        pref_guesture_two_fingers_up = findPreference("pref_guesture_two_fingers_up");
        if (pref_guesture_two_fingers_up != null) {
            pref_guesture_two_fingers_up.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);
                    return false;
                }
            });
        }

        pref_guesture_two_fingers_down = findPreference("pref_guesture_two_fingers_down");
        if (pref_guesture_two_fingers_down != null) {
            pref_guesture_two_fingers_down.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);
                    return false;
                }
            });
        }

        pref_guesture_two_fingers_rotate_ccw = findPreference("pref_guesture_two_fingers_rotate_ccw");
        if (pref_guesture_two_fingers_rotate_ccw != null) {
            pref_guesture_two_fingers_rotate_ccw.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);
                    return false;
                }
            });
        }

        pref_guesture_two_fingers_rotate_cw = findPreference("pref_guesture_two_fingers_rotate_cw");
        if (pref_guesture_two_fingers_rotate_cw != null) {
            pref_guesture_two_fingers_rotate_cw.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference);
                    return false;
                }
            });
        }


        // Computed once per creation. setAllGuestureSummary and onPreferenceTreeClick read it
        // later without checking it again.
        isCharge = AppUtil.isInstallPaidApk(this, "com.welrovan.primekey", "com.welrovan.PREMIUN_KEY");

        if (!isCharge) {
            // When isCharge is false and the home-button enable flag is unset, a saved home-button
            // setting sets that flag instead of adding the setupPrimePreferenceClick handling.
            // Only an entry with no saved setting gets that handling.
            if (!SettingData.getGestureHomeButtonToTurnOfScreenEnable(this)) {
                if (SettingData.getGestureHomeButtonToTurnOfScreen(this)) {
                    SettingData.enableGestureHomeButtonToTurnOfScreen(this);
                } else {
                    LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_home_button_to_turn_off_screen);
                }
            }
            // The double-tap turn-off box gets this handling whenever isCharge is false, with no
            // saved-value exception.
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_desktop_double_tap_to_turn_off_screen);

            // Gesture
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_pinch_in);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_pinch_out);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_desktop_double_tap);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_up);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_down);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_ccw);
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_cw);
        }

        // Runs after the isCharge gating, because which summaries are filled depends on that flag.
        setAllGuestureSummary();
    }

    /**
     * Loads the action label array once. For each entry it passes the stored value, a key string
     * and the preference to LauncherSetting.setGuestureSummary. Swipe down and swipe up are always
     * filled; the other seven only when isCharge is true. It runs from onCreate and onResume, so a
     * value changed while the screen was in the background shows when the screen returns to the
     * front.
     */
    private void setAllGuestureSummary() {
        final String[] listCandidates = this.getResources().getStringArray(R.array.pref_guesture_action_entries);
        if (pref_guesture_swipe_down != null) {
            LauncherSetting.setGuestureSummary(this, SettingData.getGuestureSwipeDown(this),
                    "pref_guesture_swipe_down_string", pref_guesture_swipe_down, listCandidates);
        }

        if (pref_guesture_swipe_up != null) {
            LauncherSetting.setGuestureSummary(this, SettingData.getGuestureSwipeUp(this),
                    "pref_guesture_swipe_up_string", pref_guesture_swipe_up, listCandidates);
        }

        if (isCharge && pref_guesture_pinch_in != null) {
            LauncherSetting.setGuestureSummary(this, SettingData.getGuesturePinchIn(this),
                    "pref_guesture_pinch_in_string", pref_guesture_pinch_in, listCandidates);
        }

        if (isCharge && pref_guesture_pinch_out != null) {
            LauncherSetting.setGuestureSummary(this, SettingData.getGuesturePinchOut(this),
                    "pref_guesture_pinch_out_string", pref_guesture_pinch_out, listCandidates);
        }

        if (isCharge && pref_guesture_desktop_double_tap != null) {
            LauncherSetting.setGuestureSummary(this, SettingData.getGuestureDesktopDoubleTap(this),
                    "pref_guesture_desktop_double_tap_string", pref_guesture_desktop_double_tap, listCandidates);
        }

        if (isCharge && pref_guesture_two_fingers_up != null) {
            LauncherSetting.setGuestureSummary(this, SettingData.getGuestureTwoFingersUp(this),
                    "pref_guesture_two_fingers_up_string", pref_guesture_two_fingers_up, listCandidates);
        }

        if (isCharge && pref_guesture_two_fingers_down != null) {
            LauncherSetting.setGuestureSummary(this, SettingData.getGuestureTwoFingersDown(this),
                    "pref_guesture_two_fingers_down_string", pref_guesture_two_fingers_down, listCandidates);
        }

        if (isCharge && pref_guesture_two_fingers_rotate_ccw != null) {
            LauncherSetting.setGuestureSummary(this, SettingData.getGuestureTwoFingersRotateCCW(this),
                    "pref_guesture_two_fingers_rotate_ccw_string", pref_guesture_two_fingers_rotate_ccw, listCandidates);
        }

        if (isCharge && pref_guesture_two_fingers_rotate_cw != null) {
            LauncherSetting.setGuestureSummary(this, SettingData.getGuestureTwoFingersRotateCW(this),
                    "pref_guesture_two_fingers_rotate_cw_string", pref_guesture_two_fingers_rotate_cw, listCandidates);
        }

    }

    /**
     * Enables turn off screen by requesting device admin rights, or disables it by removing
     * the device admin. Enabling is only requested when no removal is pending.
     */
    final synchronized void setTurnOffScreenEnable (Context context, boolean enable, int requestCode) {
        // Disable path: sets isDisableFinish to false, removes the admin, and then one second
        // later sets the flag back and stores false through
        // SettingData.setShortcutEnableTrunOffScreen. Because the enable branch is an else-if on
        // that flag, confirming the other box's dialog within that second does nothing. Example:
        // unchecking home-button and confirming double-tap 500 ms later starts no request, and the
        // double-tap box stays unchecked.
        if (!enable) {
            // Disable turn off screen.
            try {
                isDisableFinish = false;
                compName = new ComponentName(context.getApplicationContext(), DeviceAdminHomeButtonReceiver.class);
                if (compName != null) {
                    DevicePolicyManager mDPM = (DevicePolicyManager)
                            context.getSystemService(Context.DEVICE_POLICY_SERVICE);
                    mDPM.removeActiveAdmin(compName);
                }
                // Built again above, so a disable on a later visit removes the admin too.
                compName = null;

                // The Handler binds to the calling thread's looper. Both callers are click
                // listeners on the UI thread, so the delayed runnable also runs there, about 1000
                // ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        isDisableFinish = true;
                        SettingData.setShortcutEnableTrunOffScreen(GestureAndButtonsPrefActivity.this, false);
                    }
                }, 1000);
            } catch(Exception e) {
            }
        } else if (isDisableFinish){
            // Request device admin rights.
            try {
                // Enable path: builds the admin component and starts the system add-device-admin
                // screen with that component as its extra. The cast requires the context to be an
                // Activity. The result comes back to onActivityResult under the given request
                // code.
                compName = new ComponentName(context.getApplicationContext(), DeviceAdminHomeButtonReceiver.class);
                final Intent intent = new Intent(android.app.admin.DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                intent.putExtra(android.app.admin.DevicePolicyManager.EXTRA_DEVICE_ADMIN, compName);
                ((Activity)context).startActivityForResult(intent, requestCode);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Disables turn off screen by removing the device admin.
     */
    final synchronized void disableTurnOffScreen (Context context) {
        // The request code is ignored when enable is false, so -1 is passed.
        setTurnOffScreenEnable(context, false, -1);
    }

    /**
     * Assigned just before use in both branches of setTurnOffScreenEnable and set back to null
     * after a removal.
     */
    private ComponentName compName;

    /**
     * Starts this screen from any context and logs a StartPrefActivity event with the class name.
     */
    public static void startPrefActivity(final Context context) {
        Intent i = new Intent(context, GestureAndButtonsPrefActivity.class);
        context.startActivity(i);
        EventLogger.logEvent(context, "StartPrefActivity", "GestureAndButtonsPrefActivity");
    }



    /**
     * Shows the action bar's up arrow without the home icon and colours the status bar with the
     * settings primary colour, passing the bar height to UIUtil. The menu itself comes from the
     * superclass.
     */
    public boolean onCreateOptionsMenu(final Menu menu) {
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(false);
            UIUtil.setWindowStatusBarColor(getWindow(), getResources().getColor(R.color.setting_primary_color),
                    ab.getHeight());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Drops the preference references after the superclass has torn the activity down.
        super.onDestroy();

        pref_guesture_swipe_down = null;
        pref_guesture_swipe_up = null;
        pref_guesture_pinch_in = null;
        pref_guesture_pinch_out = null;
        pref_guesture_desktop_double_tap = null;
        pref_guesture_two_fingers_up = null;
        pref_guesture_two_fingers_down = null;
        pref_guesture_two_fingers_rotate_ccw = null;
        pref_guesture_two_fingers_rotate_cw = null;
        pref_guesture_home_button_to_turn_off_screen = null;
        pref_guesture_desktop_double_tap_to_turn_off_screen = null;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only the two codes sent from the confirm buttons are handled. A result other than
        // RESULT_OK leaves the box unchecked, as the click listener set it.
        switch (requestCode) {
            case 3101:
                if(resultCode == Activity.RESULT_OK)
                    pref_guesture_home_button_to_turn_off_screen.setChecked(true);
                break;

            case 3102:
                if(resultCode == Activity.RESULT_OK)
                    pref_guesture_desktop_double_tap_to_turn_off_screen.setChecked(true);
                break;

            default:
                break;
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen and returns to the screen that opened it.
            case android.R.id.home:
                finish();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Called for every click after its listener returns false. It always logs through
     * GAOnPreferenceClickTree. When isCharge is true, it reports the key of either turn-off box or
     * any of the seven gated gestures through GAOnPrimeFeatureEnable; swipe down and swipe up are
     * never reported. The superclass then handles the click.
     */
    @Deprecated
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        LauncherSetting.GAOnPreferenceClickTree(preference);
        if (isCharge) {
            if (    preference == pref_guesture_home_button_to_turn_off_screen ||
                    preference == pref_guesture_desktop_double_tap_to_turn_off_screen ||
                    preference == pref_guesture_pinch_in ||
                    preference == pref_guesture_pinch_out ||
                    preference == pref_guesture_desktop_double_tap ||
                    preference == pref_guesture_two_fingers_up ||
                    preference == pref_guesture_two_fingers_down ||
                    preference == pref_guesture_two_fingers_rotate_ccw ||
                    preference == pref_guesture_two_fingers_rotate_cw) {
                LauncherSetting.GAOnPrimeFeatureEnable(preference.getKey(), preference.getContext());
            }
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the StatsAgent.onResume call in onResume, so the stats agent sees each
        // visible period of this screen.
        com.stats.agent.StatsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the summaries before the stats call, so values changed elsewhere show each
        // time the screen comes back.
        setAllGuestureSummary();
        com.stats.agent.StatsAgent.onResume(this);
    }


}
