package com.ur.urcap.api.domain.io;

/**
 * Stand-in for the host's API: an input or output signal of the robot.
 */
public interface IO {

    enum IOType {
        DIGITAL, INTEGER
    }

    enum InterfaceType {
        UR_STANDARD, UR_MODBUS
    }

    String getName();

    String getDefaultName();

    IOType getType();

    InterfaceType getInterfaceType();

    boolean isInput();

    String getValueStr();

    boolean isResolvable();
}
