package com.calvetec.data;

/**
 * Screen-off timeout of a mode, in milliseconds as Settings.System.SCREEN_OFF_TIMEOUT takes it.
 */
public enum TimeoutLevel {
    /**
     * Declaration order matters: the timeout spinner and the timeout_levels array are indexed by
     * ordinal.
     */
    SEC_15(15000L), SEC_30(30000L), MIN_01(60000L), MIN_02(120000L), MIN_05(300000L), MIN_10(600000L), MIN_30(1800000L);

    private final long value;

    TimeoutLevel(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
