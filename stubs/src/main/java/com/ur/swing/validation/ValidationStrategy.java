package com.ur.swing.validation;

/**
 * Stand-in for the host's library: decides whether a field's value is accepted.
 */
public interface ValidationStrategy {

    boolean isValid(double value);
}
