package com.ur.urcap.api.domain.system;

/**
 * Stand-in for the host's API: the version of the controller software.
 */
public class SoftwareVersion {

    private final int majorVersion;
    private final int minorVersion;

    public SoftwareVersion(int majorVersion, int minorVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }
}
