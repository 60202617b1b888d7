package com.ur.urcap.api.domain.feature;

/**
 * Stand-in for the host's API: a line feature, running from its first point to its second.
 */
public interface FeatureLine extends Feature {

    FeaturePoint getPoint1();

    FeaturePoint getPoint2();
}
