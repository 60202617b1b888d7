package com.ur.urcap.conveyortracking.impl.io;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a list of all available digital IO to be used with the
 * conveyor tracking feature.
 */
public class DigitalIoProvider {

    /**
     * Returns a new list on each call, holding pins 8 to 11 (four entries), each a wrapper around
     * a DigitalInput with the same pin.
     */
    public List<ConveyorIO> getAvailableIOs() {
        List<ConveyorIO> availableIOs = new ArrayList<>();
        for (int i = 8; i < 12; i++) {
            availableIOs.add(new ConveyorIoImpl(i, new DigitalInput(i)));
        }
        return availableIOs;
    }
}
