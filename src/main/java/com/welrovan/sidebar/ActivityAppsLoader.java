package com.welrovan.sidebar;

/**
 * Runs on the cleaner's "search_thread": asks for the size of every listed app (the results come
 * to StorageStatsObserver), then shows the list and hides the scanning progress.
 */
final class ActivityAppsLoader implements Runnable {
    final CleanerActivity activity;

    ActivityAppsLoader(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.getAllAppsNoSystem(activity.packages);
        // setData is posted, so it runs on the handler's thread after every size has been
        // requested; the sizes themselves may still be arriving.
        activity.mHandler.post(() -> activity.setData(activity.mAppsListItem, false));
    }
}
