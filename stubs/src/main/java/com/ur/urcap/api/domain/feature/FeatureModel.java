package com.ur.urcap.api.domain.feature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the host's API: the features of the installation.
 */
public class FeatureModel {

    private final Collection<Feature> features;

    public FeatureModel(Collection<Feature> features) {
        this.features = features;
    }

    /**
     * The installation's features of the given type, in the installation's order.
     */
    public <T extends Feature> Collection<T> getGeomFeatures(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Feature feature : features) {
            if (type.isInstance(feature)) {
                result.add(type.cast(feature));
            }
        }
        return result;
    }
}
