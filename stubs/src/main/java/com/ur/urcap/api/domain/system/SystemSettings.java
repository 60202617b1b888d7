package com.ur.urcap.api.domain.system;

import com.ur.urcap.api.domain.system.localization.Localization;

/**
 * Stand-in for the host's API: the robot's settings.
 */
public class SystemSettings {

    private final Localization localization;

    public SystemSettings(Localization localization) {
        this.localization = localization;
    }

    public Localization getLocalization() {
        return localization;
    }
}
