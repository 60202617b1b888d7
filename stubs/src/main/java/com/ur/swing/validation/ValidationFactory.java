package com.ur.swing.validation;

import com.ur.swing.units.UnitsConverter;

/**
 * Stand-in for the host's library: creates validation strategies.
 */
public final class ValidationFactory {

    private ValidationFactory() {
    }

    /**
     * Accepts a value that, converted, lies from min to max, both included.
     */
    public static ValidationStrategy getRangeValidator(double min, double max,
            UnitsConverter converter) {
        return value -> {
            double converted = converter.convert(value);
            return converted >= min && converted <= max;
        };
    }
}
