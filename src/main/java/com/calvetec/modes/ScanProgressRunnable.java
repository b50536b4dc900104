/*
 * Moves a JunkScanScreen's progress view forward one step per run and posts itself again while
 * progressStep is below 51. After that it resets and starts the cycle again one second later.
 */
package com.calvetec.modes;

final class ScanProgressRunnable implements Runnable {
    final JunkScanScreen owner;

    ScanProgressRunnable(JunkScanScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        if (owner.progressStep < 51) {
            owner.progressView.advance();
            owner.progressView.post(owner.progressRunnable);
            owner.progressStep++;
        } else {
            JunkScanScreen.resetScan(owner);
            owner.progressView.reset();
            owner.progressView.postDelayed(owner.progressRunnable, 1000);
        }
    }
}
