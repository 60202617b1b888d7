/*
 * Resolves conveyors for callers, singly by id or as a list.
 */
package com.ur.urcap.conveyortracking.impl;

import com.ur.urcap.conveyortracking.impl.domain.Conveyor;

import java.util.List;

public interface ConveyorLookup {
  Conveyor getConveyor(int id);

  List<Conveyor> getConveyors();
}
