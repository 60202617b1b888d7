package com.ur.urcap.api.domain.value.simple;

/**
 * Stand-in for the host's API: a length, read in any of its units.
 */
public class Length {

    public enum Unit {
        M(1), IN(0.0254);

        private final double metres;

        Unit(double metres) {
            this.metres = metres;
        }
    }

    private final double value;
    private final Unit unit;

    public Length(double value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public double getAs(Unit unit) {
        return unit == this.unit ? value : value * this.unit.metres / unit.metres;
    }
}
