/*
 * Performs one blink step using TorchActivity's static state. In flash-blink mode it toggles the
 * flash; in screen mode it swaps the root background between the dark and light drawables. It then
 * re-posts itself on TorchActivity's handler with the delay for the current frequency, and
 * frequency 0 stops the cycle with the light left on.
 */
package com.welrovan.sidebar.torch;

import com.welrovan.sidebar.DrawableRes;

final class BlinkTask implements Runnable {
	@Override
	public final void run() {
		if (TorchActivity.blinkMode && TorchActivity.flashOn) {
			if (TorchActivity.flashController.isOn()) {
				TorchActivity.flashController.turnOff();
			} else {
				TorchActivity.flashController.turnOn();
			}
			// Frequency indexes blinkDelays, so 3 gives 800 ms between toggles. The pending post
			// is removed first, so only one copy stays queued.
			if (TorchActivity.frequency > 0) {
				TorchActivity.handler.removeCallbacks(TorchActivity.blinkTask);
				TorchActivity.handler.postDelayed(TorchActivity.blinkTask, TorchActivity.blinkDelays[TorchActivity.frequency]);
			} else if (TorchActivity.frequency == 0) {
				TorchActivity.handler.removeCallbacks(TorchActivity.blinkTask);
				if (!TorchActivity.flashController.isOn()) {
					TorchActivity.flashController.turnOn();
				}
			}
		} else if (TorchActivity.screenMode & TorchActivity.screenOn) {
			if (TorchActivity.screenBright) {
				TorchActivity.rootView.setBackgroundResource(DrawableRes.screenDarkBackground);
				TorchActivity.screenBright = false;
			} else {
				TorchActivity.rootView.setBackgroundResource(DrawableRes.screenLightBackground);
				TorchActivity.screenBright = true;
			}
			if (TorchActivity.frequency > 0) {
				// screenDelays is slower than blinkDelays at each step; frequency 3 here gives
				// 1100 ms.
				TorchActivity.handler.postDelayed(TorchActivity.blinkTask, TorchActivity.screenDelays[TorchActivity.frequency]);
			} else if (TorchActivity.frequency == 0) {
				// Frequency 0 ends the cycle and forces the light background, so the screen stays
				// lit.
				TorchActivity.handler.removeCallbacks(TorchActivity.blinkTask);
				if (!TorchActivity.screenBright) {
					TorchActivity.rootView.setBackgroundResource(DrawableRes.screenLightBackground);
				}
			}
		}
	}
}
