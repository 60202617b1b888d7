package com.ur.urcap.api.domain.undoredo;

/**
 * Stand-in for the host's API: records changes as undo steps. The stand-in keeps no history; it
 * runs the changes.
 */
public class UndoRedoManager {

    public void recordChanges(UndoableChanges changes) {
        changes.executeChanges();
    }
}
