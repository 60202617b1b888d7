package com.ur.urcap.conveyortracking.impl.io;

import com.ur.urcap.api.domain.io.IO;

/**
 * Common interface for all ConveyorIO type.
 */
public interface ConveyorIO extends IO {

    /**
     * Pin index of the conveyor input; together with IO type and interface type it decides
     * equality between ConveyorIO implementations.
     */
    int getPinNumber();

}
