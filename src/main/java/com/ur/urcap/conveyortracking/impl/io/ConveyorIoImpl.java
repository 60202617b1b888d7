/*
 * Wraps another IO and pairs it with a pin number. Name, type, interface type, direction and value
 * string all come from the wrapped IO, while the pin is held here. Identity rests only on pin,
 * type and interface type, so any two ConveyorIO objects with those three equal count as the same
 * IO in sets and maps.
 */
package com.ur.urcap.conveyortracking.impl.io;

import com.ur.urcap.api.domain.io.IO;

public class ConveyorIoImpl implements ConveyorIO {

    private final int pinNumber;
    private final IO io;

    public ConveyorIoImpl(int pinNumber, IO io) {
        this.pinNumber = pinNumber;
        this.io = io;
    }

    @Override
    public String getName() {
        return io.getName();
    }

    @Override
    public String getDefaultName() {
        return io.getDefaultName();
    }

    @Override
    public IOType getType() {
        return io.getType();
    }

    @Override
    public InterfaceType getInterfaceType() {
        return io.getInterfaceType();
    }

    @Override
    public boolean isInput() {
        return io.isInput();
    }

    @Override
    public String getValueStr() {
        return io.getValueStr();
    }

    public boolean isResolvable() {
        return true;
    }

    @Override
    public int getPinNumber() {
        return pinNumber;
    }

    /**
     * Uses the same formula as DigitalInput, so a wrapper around a DigitalInput hashes alike to a
     * DigitalInput with the same pin; for example, pins 8 and 9 of one type differ by 31.
     */
    @Override
    public int hashCode() {
        return (getPinNumber() + getType().hashCode() + getInterfaceType().hashCode()) * 31;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof ConveyorIO) {
            ConveyorIO other = (ConveyorIO) object;
            return getPinNumber() == other.getPinNumber() && getType() == other.getType()
                && getInterfaceType() == other.getInterfaceType();
        }
        return false;
    }

    @Override
    public String toString() {
        return getName();
    }
}
