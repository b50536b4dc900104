/*
 * Applies a new ruler value as the blink frequency. Repeats are ignored, since onDraw reports on
 * every draw; a new value updates the label and restarts BlinkTask at once with the new delay.
 */
package com.welrovan.sidebar.torch;

final class SliderListener implements FrequencyListener {
    final TorchActivity activity;

    SliderListener(final TorchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChanged(int frequency) {
        if (TorchActivity.frequency != frequency) {
            TorchActivity.frequency = frequency;
            activity.frequencyText.setText(Integer.toString(frequency));
            TorchActivity.handler.removeCallbacks(TorchActivity.blinkTask);
            TorchActivity.handler.post(TorchActivity.blinkTask);
        }
    }
}
