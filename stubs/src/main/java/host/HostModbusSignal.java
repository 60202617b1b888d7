package host;

import com.ur.urcap.api.domain.io.ModbusIO;

/**
 * Stand-in for the host: an input signal of a Modbus unit on this machine, holding the last value
 * set.
 */
public class HostModbusSignal implements ModbusIO {

    private final String name;
    private final IOType type;
    private final int signalAddress;
    private int value;

    public HostModbusSignal(String name, IOType type, int signalAddress) {
        this.name = name;
        this.type = type;
        this.signalAddress = signalAddress;
    }

    @Override
    public String getIpAddress() {
        // Fixed loopback address, where the host reports the Modbus unit's configured address.
        return "127.0.0.1";
    }

    @Override
    public String getSignalAddress() {
        return Integer.toString(signalAddress);
    }

    @Override
    public boolean setValue(int value) {
        // Only stores the value and reports success; nothing reaches a Modbus unit.
        this.value = value;
        return true;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDefaultName() {
        return name;
    }

    @Override
    public IOType getType() {
        return type;
    }

    @Override
    public InterfaceType getInterfaceType() {
        return InterfaceType.UR_MODBUS;
    }

    @Override
    public boolean isInput() {
        return true;
    }

    @Override
    public String getValueStr() {
        return Integer.toString(value);
    }

    @Override
    public boolean isResolvable() {
        return true;
    }

    @Override
    public String toString() {
        return name;
    }
}
