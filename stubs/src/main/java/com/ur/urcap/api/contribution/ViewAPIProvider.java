package com.ur.urcap.api.contribution;

import com.ur.urcap.api.domain.SystemAPI;

/**
 * Stand-in for the host's API: what a view may ask of the host.
 */
public class ViewAPIProvider {

    private final SystemAPI systemAPI;

    public ViewAPIProvider(SystemAPI systemAPI) {
        this.systemAPI = systemAPI;
    }

    public SystemAPI getSystemAPI() {
        return systemAPI;
    }
}
