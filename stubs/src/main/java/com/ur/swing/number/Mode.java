package com.ur.swing.number;

/**
 * Stand-in for the host's library: the numbers a NumberField takes.
 */
public enum Mode {
    WholeNumbers("-?\\d+"), PositiveWholeNumbers("\\d+");

    private final String pattern;

    Mode(String pattern) {
        this.pattern = pattern;
    }

    boolean allows(String text) {
        return text.matches(pattern);
    }
}
