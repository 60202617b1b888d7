package com.ur.urcap.api.domain.feature;

/**
 * Stand-in for the host's API: a point feature.
 */
public interface FeaturePoint extends Feature {
}
