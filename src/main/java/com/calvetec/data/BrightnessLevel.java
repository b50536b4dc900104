package com.calvetec.data;

/**
 * Screen brightness of a mode: automatic, or a fixed percentage of the maximum.
 */
public enum BrightnessLevel {
    /**
     * AUTO's -1 marks automatic mode; apply never uses it as a percentage.
     */
    AUTO(-1), PERCENT_5(5), PERCENT_10(10), PERCENT_50(50), PERCENT_80(80), PERCENT_100(100);

    private final int value;

    BrightnessLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
