package com.ur.urcap.api.contribution.program;

import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.SystemAPI;

/**
 * Stand-in for the host's API: what a program node may ask of the host.
 */
public class ProgramAPIProvider extends ViewAPIProvider {

    private final ProgramAPI programAPI;

    public ProgramAPIProvider(SystemAPI systemAPI, ProgramAPI programAPI) {
        super(systemAPI);
        this.programAPI = programAPI;
    }

    public ProgramAPI getProgramAPI() {
        return programAPI;
    }
}
