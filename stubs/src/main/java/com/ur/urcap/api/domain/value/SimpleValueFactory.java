package com.ur.urcap.api.domain.value;

import com.ur.urcap.api.domain.value.simple.Length;

/**
 * Stand-in for the host's API: creates simple values.
 */
public class SimpleValueFactory {

    public Length createLength(double value, Length.Unit unit) {
        return new Length(value, unit);
    }
}
