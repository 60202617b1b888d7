package com.ur.urcap.api.contribution;

import com.ur.urcap.api.domain.script.ScriptWriter;

/**
 * Stand-in for the host's API: a program node's contribution, with its title in the program tree,
 * whether it is defined, and its script.
 */
public interface ProgramNodeContribution {

    void openView();

    void closeView();

    String getTitle();

    boolean isDefined();

    void generateScript(ScriptWriter writer);
}
