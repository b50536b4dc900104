/*
 * Wraps one AlertDialog, built at construction with the platform's material light alert theme,
 * behind setters that each return this for chaining. The button setters only store the View
 * listener and give the AlertDialog a button with no listener of its own. show() attaches the
 * stored listeners, so buttons must be set before show() is called.
 */
package com.s8.launcher.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A material-style dialog with chainable setters. Button listeners are plain View listeners that
 * close the dialog themselves; a null listener just closes it.
 */
public class MaterialDialog {
    private final AlertDialog mDialog;
    private View.OnClickListener mPositive;
    private View.OnClickListener mNegative;

    public MaterialDialog(Context context) {
        mDialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert).create();
    }

    public MaterialDialog setTitle(int resId) {
        mDialog.setTitle(resId);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        mDialog.setMessage(mDialog.getContext().getText(resId));
        return this;
    }

    public MaterialDialog setContentView(View view) {
        mDialog.setView(view);
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        mPositive = listener;
        // A null DialogInterface listener still makes the dialog create this button; clicking it
        // then just closes the dialog.
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, mDialog.getContext().getText(resId), (DialogInterface.OnClickListener) null);
        return this;
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        mNegative = listener;
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mDialog.getContext().getText(resId), (DialogInterface.OnClickListener) null);
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        mDialog.show();
        // The buttons exist only once the dialog is shown, so the listeners go on afterwards;
        // replacing the button's own click handler also drops its automatic dismiss.
        if (mPositive != null) {
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(mPositive);
        }
        if (mNegative != null) {
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(mNegative);
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
