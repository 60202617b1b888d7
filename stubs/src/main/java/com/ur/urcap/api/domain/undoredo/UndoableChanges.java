package com.ur.urcap.api.domain.undoredo;

/**
 * Stand-in for the host's API: changes to a data model that are recorded as one undo step.
 */
public interface UndoableChanges {

    void executeChanges();
}
