package com.ur.urcap.api.contribution.installation;

import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.SystemAPI;

/**
 * Stand-in for the host's API: what an installation node may ask of the host.
 */
public class InstallationAPIProvider extends ViewAPIProvider {

    private final InstallationAPI installationAPI;

    public InstallationAPIProvider(SystemAPI systemAPI, InstallationAPI installationAPI) {
        super(systemAPI);
        this.installationAPI = installationAPI;
    }

    public InstallationAPI getInstallationAPI() {
        return installationAPI;
    }
}
