package com.ur.urcap.api.domain.feature;

import com.ur.urcap.api.domain.value.Pose;

/**
 * Stand-in for the host's API: a feature of the installation. A variable feature has no fixed
 * pose; the program reads it by name.
 */
public interface Feature {

    String getName();

    boolean isDefined();

    boolean isVariable();

    boolean isJoggable();

    Pose getPose();

    boolean isResolvable();
}
