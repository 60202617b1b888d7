package com.ur.urcap.api.domain;

import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;

/**
 * Stand-in for the host's API: the installation's features and signals, and the value factories.
 */
public class InstallationAPI {

    private final FeatureModel featureModel;
    private final IOModel ioModel;
    private final ValueFactoryProvider valueFactoryProvider = new ValueFactoryProvider();

    public InstallationAPI(FeatureModel featureModel, IOModel ioModel) {
        this.featureModel = featureModel;
        this.ioModel = ioModel;
    }

    public FeatureModel getFeatureModel() {
        return featureModel;
    }

    public IOModel getIOModel() {
        return ioModel;
    }

    public ValueFactoryProvider getValueFactoryProvider() {
        return valueFactoryProvider;
    }
}
