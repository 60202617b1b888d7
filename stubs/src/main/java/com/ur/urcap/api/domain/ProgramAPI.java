package com.ur.urcap.api.domain;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the host's API: what a program node may reach of the program and the
 * installation.
 */
public class ProgramAPI {

    private final UndoRedoManager undoRedoManager = new UndoRedoManager();
    private final List<InstallationNodeContribution> installationNodes;

    public ProgramAPI(InstallationNodeContribution... installationNodes) {
        this.installationNodes = Arrays.asList(installationNodes);
    }

    public UndoRedoManager getUndoRedoManager() {
        return undoRedoManager;
    }

    /**
     * The installation's node of the given class, or null where the installation has none.
     */
    public <T extends InstallationNodeContribution> T getInstallationNode(Class<T> type) {
        for (InstallationNodeContribution node : installationNodes) {
            if (type.isInstance(node)) {
                return type.cast(node);
            }
        }
        return null;
    }
}
