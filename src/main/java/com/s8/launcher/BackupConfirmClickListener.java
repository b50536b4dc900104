package com.s8.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welrovan.gsl.R;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.util.BackupUtil;
import com.s8.launcher.util.FileUtil;

/**
 * Backs up data under the typed title, refusing an empty title.
 */
final class BackupConfirmClickListener implements View.OnClickListener {
    final EditText val$backupTitle;
    final MaterialDialog val$dialog;
    final Context val$context;

    BackupConfirmClickListener(EditText editText, Context context, MaterialDialog materialDialog) {
        this.val$backupTitle = editText;
        this.val$context = context;
        this.val$dialog = materialDialog;
    }

    public final void onClick(View v) {
        // Prefixing an empty string turns the text into a String, so a null is not passed straight
        // to the check.
        if (TextUtils.isEmpty("" + this.val$backupTitle.getText())) {
            Toast.makeText(this.val$context, this.val$context.getString(R.string.pref_file_name_not_none), 0).show();
        } else {
            try {
                BackupUtil.backupData(this.val$context, "" + this.val$backupTitle.getText());
            } catch (Exception e) {
                Toast.makeText(this.val$context, this.val$context.getString(R.string.pref_error), 0).show();
                BackupUtil.deleteDirectory(FileUtil.getBaseBackupPath() + "/" + this.val$backupTitle.getText());
            }
            // The dialog closes after success or failure, but stays open on an empty title.
            this.val$dialog.dismiss();
        }
    }
}
