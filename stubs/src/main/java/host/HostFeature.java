package host;

import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.feature.FeatureLine;
import com.ur.urcap.api.domain.feature.FeaturePoint;
import com.ur.urcap.api.domain.value.Pose;

/**
 * Stand-in for the host: a feature of its installation, given by a name and a pose. A feature
 * without a pose is variable: its pose is known only when the program runs.
 */
public class HostFeature implements Feature {

    private final String name;
    private final Pose pose;

    public HostFeature(String name, Pose pose) {
        this.name = name;
        this.pose = pose;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isDefined() {
        // Always true here; the host reports false for a feature not yet defined.
        return true;
    }

    @Override
    public boolean isVariable() {
        return pose == null;
    }

    @Override
    public boolean isJoggable() {
        return !isVariable();
    }

    @Override
    public Pose getPose() {
        return pose;
    }

    @Override
    public boolean isResolvable() {
        return true;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * A line feature. The stand-in's lines are given by their pose, not by two points.
     */
    public static class Line extends HostFeature implements FeatureLine {

        public Line(String name, Pose pose) {
            super(name, pose);
        }

        @Override
        public FeaturePoint getPoint1() {
            return null;
        }

        @Override
        public FeaturePoint getPoint2() {
            return null;
        }
    }

    /**
     * A point feature.
     */
    public static class Point extends HostFeature implements FeaturePoint {

        public Point(String name, Pose pose) {
            super(name, pose);
        }
    }
}
