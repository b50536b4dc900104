package com.calvetec.adapter;

/**
 * Told which tile of the feature grid was tapped.
 */
public interface FeatureListener {
    /**
     * position is the tile index, from 0 for optimize up to 3 for modes.
     */
    void onFeatureSelected(int position);
}
