package com.ur.urcap.api.domain.value;

import com.ur.urcap.api.domain.value.simple.Angle;

/**
 * Stand-in for the host's API: a position in metres with its rotation, written in scripts as
 * p[x, y, z, rx, ry, rz].
 */
public class Pose {

    private final double x;
    private final double y;
    private final double z;
    private final Rotation rotation;

    public Pose(double x, double y, double z, Rotation rotation) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.rotation = rotation;
    }

    public Rotation getRotation() {
        return rotation;
    }

    @Override
    public String toString() {
        Angle.Unit rad = Angle.Unit.RAD;
        return "p[" + x + ", " + y + ", " + z + ", " + rotation.getRX(rad) + ", "
                + rotation.getRY(rad) + ", " + rotation.getRZ(rad) + "]";
    }
}
