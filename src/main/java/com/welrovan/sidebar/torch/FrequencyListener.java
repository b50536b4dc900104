package com.welrovan.sidebar.torch;

/**
 * Told the strobe frequency under the ruler whenever the ruler is drawn at a value in its range.
 */
interface FrequencyListener {
    /**
     * May be called on every redraw, with the same value repeated.
     */
    void onValueChanged(int value);
}
