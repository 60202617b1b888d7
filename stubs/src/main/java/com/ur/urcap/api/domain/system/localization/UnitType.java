package com.ur.urcap.api.domain.system.localization;

/**
 * Stand-in for the host's API: the unit system the robot's settings use.
 */
public enum UnitType {
    METRIC, IMPERIAL
}
