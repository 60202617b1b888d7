/*
 * Describes one standard digital input by its pin number alone, naming it "digital_in[n]" after
 * the pin and always reporting a digital, standard-interface input. It has no live value. Its
 * equals and hashCode match ConveyorIoImpl's, so it compares equal to a wrapper with the same pin,
 * type and interface type.
 */
package com.ur.urcap.conveyortracking.impl.io;

import com.ur.urcap.api.domain.io.IO;

class DigitalInput implements ConveyorIO {

    private final int pinNumber;

    public DigitalInput(int pinNumber) {
        this.pinNumber = pinNumber;
    }

    @Override
    public String getName() {
        return getDefaultName();
    }

    @Override
    public String getDefaultName() {
        return "digital_in[" + pinNumber + "]";
    }

    @Override
    public IO.IOType getType() {
        return IOType.DIGITAL;
    }

    @Override
    public IO.InterfaceType getInterfaceType() {
        return IO.InterfaceType.UR_STANDARD;
    }

    @Override
    public boolean isInput() {
        return true;
    }

    /**
     * Throws rather than returning a value, so a ConveyorIoImpl wrapping this input throws here
     * too; callers must not ask a ConveyorIO for a value string.
     */
    @Override
    public String getValueStr() {
        throw new IllegalStateException("ConveyorIOs does not return value strings");
    }

    public boolean isResolvable() {
        return true;
    }

    @Override
    public int getPinNumber() {
        return pinNumber;
    }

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
}
