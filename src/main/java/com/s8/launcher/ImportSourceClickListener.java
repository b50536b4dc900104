/*
 * Logs which source the user tapped in an import list. The tapped position indexes the given list,
 * and that item's app name goes to LauncherSetting's import-and-guide log call.
 */
package com.s8.launcher;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.s8.launcher.importdb.ImportDesktopDb;

import java.util.List;

final class ImportSourceClickListener implements AdapterView.OnItemClickListener {
    final Context context;
    final boolean isImportDesktop;
    final List list;

    ImportSourceClickListener(boolean isImportDesktop, List list, Context context) {
        this.isImportDesktop = isImportDesktop;
        this.list = list;
        this.context = context;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Items are cast to ImportDesktopDb only for the desktop import list; for any other list a
        // tap does nothing here.
        if (this.isImportDesktop) {
            LauncherSetting.GAOnImportAndGuide("clickImportLauncher", ((ImportDesktopDb) this.list.get(position)).getAppName(), this.context);
        }
    }
}
