/*
 * Backs one conveyor tracking program node. Opening the view binds the shared view to this node's
 * view model and undo manager. The title and the defined state follow the selected conveyor, and
 * the generated script places the node's children between the conveyor's start and stop scripts.
 */
package com.ur.urcap.conveyortracking.impl.programnode;

import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.conveyortracking.i18n.impl.TextLabelsImpl;
import com.ur.urcap.conveyortracking.impl.domain.Conveyor;

public class ConveyorTrackingProgramNodeContribution implements ProgramNodeContribution {

    private final TextLabelsImpl programmingTextLabels;
    private final ConveyorProgramNodeView conveyorProgramNodeView;
    private final ConveyorViewModel conveyorViewModel;
    private final UndoRedoManager undoRedoManager;

    public ConveyorTrackingProgramNodeContribution(ConveyorViewModel conveyorViewModel, ConveyorProgramNodeView conveyorProgramNodeView, ProgramAPIProvider programAPIProvider) {
        this.conveyorProgramNodeView = conveyorProgramNodeView;
        this.conveyorViewModel = conveyorViewModel;
        this.undoRedoManager = programAPIProvider.getProgramAPI().getUndoRedoManager();
        // These labels use the programming-language locale, not the UI locale the view uses.
        this.programmingTextLabels = new TextLabelsImpl(programAPIProvider.getSystemAPI().getSystemSettings().getLocalization().getLocaleForProgrammingLanguage());
    }

    @Override
    public void openView() {
        // The view instance is shared across nodes, so each node rebinds it to its own view model
        // every time the view opens.
        conveyorProgramNodeView.viewOpened(conveyorViewModel, undoRedoManager);
    }

    @Override
    public void closeView() {
        /* nothing to clean up */
    }

    @Override
    public String getTitle() {
        String conveyorName = conveyorViewModel.selectedConveyor().toString();
        return programmingTextLabels.tracking(conveyorName);
    }

    @Override
    public boolean isDefined() {
        return conveyorViewModel.selectedConveyor().isDefined();
    }

    @Override
    public void generateScript(ScriptWriter scriptWriter) {
        Conveyor conveyor = conveyorViewModel.selectedConveyor();
        // The start script is written before the children and the stop script after them, so the
        // child nodes' script runs between the two.
        conveyor.startConveyorScript(scriptWriter);
        scriptWriter.writeChildren();
        conveyor.stopConveyorScript(scriptWriter);
    }
}
