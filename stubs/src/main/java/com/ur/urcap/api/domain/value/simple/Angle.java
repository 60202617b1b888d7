package com.ur.urcap.api.domain.value.simple;

/**
 * Stand-in for the host's API: the units an angle is read in.
 */
public class Angle {

    public enum Unit {
        RAD
    }
}
