/*
 * Keeps a program node's conveyor choice as an integer id in the node's data model and resolves
 * ids to conveyors through a ConveyorLookup.
 */
package com.ur.urcap.conveyortracking.impl.programnode;

import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.conveyortracking.impl.ConveyorLookup;
import com.ur.urcap.conveyortracking.impl.domain.Conveyor;

import java.util.List;

public class ConveyorViewModel {

    public static final String SELECTED_CONVEYOR_ID = "selectedConveyor";

    private final DataModel model;
    private final ConveyorLookup conveyorLookup;

    public ConveyorViewModel(DataModel model, ConveyorLookup lookup) {
        this.model = model;
        this.conveyorLookup = lookup;
    }

    public Conveyor selectedConveyor() {
        // An unset key yields id 0, so a new node resolves whatever conveyor the lookup returns
        // for id 0.
        int id = model.get(SELECTED_CONVEYOR_ID, 0);
        return conveyorLookup.getConveyor(id);
    }

    public void setSelectedConveyor(Conveyor selectedItem) {
        // Only the conveyor's id is stored, not the conveyor itself.
        model.set(SELECTED_CONVEYOR_ID, selectedItem.id);
    }

    public List<Conveyor> getAllConveyors() {
        return conveyorLookup.getConveyors();
    }
}
