package com.ur.urcap.api.domain;

import com.ur.urcap.api.domain.system.SoftwareVersion;
import com.ur.urcap.api.domain.system.SystemSettings;

/**
 * Stand-in for the host's API: the robot's settings and software version.
 */
public class SystemAPI {

    private final SystemSettings systemSettings;
    private final SoftwareVersion softwareVersion;

    public SystemAPI(SystemSettings systemSettings, SoftwareVersion softwareVersion) {
        this.systemSettings = systemSettings;
        this.softwareVersion = softwareVersion;
    }

    public SystemSettings getSystemSettings() {
        return systemSettings;
    }

    public SoftwareVersion getSoftwareVersion() {
        return softwareVersion;
    }
}
