package com.ur.swing.units;

/**
 * Stand-in for the host's library: converts a field's value into the unit a check works in.
 */
public interface UnitsConverter {

    UnitsConverter NULL_CONVERTER = value -> value;

    double convert(double value);
}
