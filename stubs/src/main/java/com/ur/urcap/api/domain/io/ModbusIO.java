package com.ur.urcap.api.domain.io;

/**
 * Stand-in for the host's API: a signal of a Modbus unit.
 */
public interface ModbusIO extends IO {

    String getIpAddress();

    String getSignalAddress();

    boolean setValue(int value);

    int getValue();
}
