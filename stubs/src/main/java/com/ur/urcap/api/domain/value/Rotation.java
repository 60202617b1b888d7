package com.ur.urcap.api.domain.value;

import com.ur.urcap.api.domain.value.simple.Angle;

/**
 * Stand-in for the host's API: a rotation vector, kept in radians.
 */
public class Rotation {

    private final double rx;
    private final double ry;
    private final double rz;

    public Rotation(double rx, double ry, double rz) {
        this.rx = rx;
        this.ry = ry;
        this.rz = rz;
    }

    /**
     * Ignores unit and always gives radians; the URCap API converts.
     */
    public double getRX(Angle.Unit unit) {
        return rx;
    }

    public double getRY(Angle.Unit unit) {
        return ry;
    }

    public double getRZ(Angle.Unit unit) {
        return rz;
    }
}
