package com.ur.urcap.api.contribution.program;

/**
 * Stand-in for the host's API: how a program node is configured, here whether it may hold child
 * nodes.
 */
public class ContributionConfiguration {

    private boolean childrenAllowed;

    public void setChildrenAllowed(boolean childrenAllowed) {
        this.childrenAllowed = childrenAllowed;
    }
}
