package com.ur.lang.featuretoggle;

/**
 * Stand-in for the host's library: a feature toggle is active when the JVM system property of
 * its name is "true".
 */
public final class FeatureToggle {

    private FeatureToggle() {
    }

    public static boolean isActive(String name) {
        return Boolean.getBoolean(name);
    }
}
