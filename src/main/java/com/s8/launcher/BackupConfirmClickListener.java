/*
 * Confirms the backup dialog. A blank name only shows a message and leaves the dialog open.
 * Otherwise BackupUtil backs the data up under that name; on any exception an error message is
 * shown and the backup directory named after the title is deleted. The dialog closes after each
 * attempt, whether or not it succeeded.
 */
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

final class BackupConfirmClickListener implements View.OnClickListener {
    final EditText backupTitle;
    final MaterialDialog dialog;
    final Context context;

    BackupConfirmClickListener(EditText editText, Context context, MaterialDialog materialDialog) {
        this.backupTitle = editText;
        this.context = context;
        this.dialog = materialDialog;
    }

    public final void onClick(View v) {
        if (TextUtils.isEmpty("" + this.backupTitle.getText())) {
            Toast.makeText(this.context, this.context.getString(R.string.pref_file_name_not_none), Toast.LENGTH_SHORT).show();
        } else {
            try {
                BackupUtil.backupData(this.context, "" + this.backupTitle.getText());
            } catch (Exception e) {
                Toast.makeText(this.context, this.context.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
                // The directory to delete is the backup base path joined with the title, so the
                // title mybackup gives base/mybackup.
                BackupUtil.deleteDirectory(FileUtil.getBaseBackupPath() + "/" + this.backupTitle.getText());
            }
            this.dialog.dismiss();
        }
    }
}
