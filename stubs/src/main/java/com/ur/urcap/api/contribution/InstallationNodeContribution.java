package com.ur.urcap.api.contribution;

import com.ur.urcap.api.domain.script.ScriptWriter;

/**
 * Stand-in for the host's API: an installation node's contribution, shown in its view and asked
 * for its part of the program's script preamble.
 */
public interface InstallationNodeContribution {

    void openView();

    void closeView();

    void generateScript(ScriptWriter writer);
}
