package com.ur.urcap.api.domain.io;

import java.util.Collection;

/**
 * Stand-in for the host's API: the signals of the installation.
 */
public class IOModel {

    private final Collection<IO> ios;

    public IOModel(Collection<IO> ios) {
        this.ios = ios;
    }

    public Collection<IO> getIOs() {
        return ios;
    }
}
