/*
 * Sets up the saved data, features, signals and system settings of one installation, then creates
 * the installation node and its view through ConveyorTrackingInstallationService. Tests can then
 * render the node's script preamble and search its Swing panel for named components. The data
 * Properties is read and written both by tests and by the node.
 */
package com.ur.urcap.conveyortracking.impl;

import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.system.SoftwareVersion;
import com.ur.urcap.api.domain.system.SystemSettings;
import com.ur.urcap.api.domain.system.localization.Localization;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.Rotation;
import com.ur.urcap.conveyortracking.impl.installationnode.ConveyorInstallationNodeView;
import com.ur.urcap.conveyortracking.impl.installationnode.ConveyorTrackingInstallationContribution;
import com.ur.urcap.conveyortracking.impl.installationnode.ConveyorTrackingInstallationService;

import host.HostFeature;
import host.HostModbusSignal;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;

/**
 * An installation of the host stand-in, with the plug-in's installation node created in it by
 * its service, as the host does.
 */
class TestInstallation {

    /**
     * Shared with the node's DataModel, so keys set by tests and writes made by the node meet
     * here.
     */
    final Properties data = new Properties();
    final HostFeature.Line belt =
            new HostFeature.Line("belt", new Pose(0.1, 0.2, 0.3, new Rotation(0, 0, 1.5)));
    final HostFeature.Point center =
            new HostFeature.Point("center", new Pose(0.5, 0.0, 0.1, new Rotation(0, 0, 0)));
    /**
     * A point with no pose, which the script test expects to be written by name.
     */
    final HostFeature.Point variableCenter = new HostFeature.Point("var_center", null);
    /**
     * The only INTEGER Modbus signal; sensor, added in the constructor, is DIGITAL.
     */
    final HostModbusSignal counter = new HostModbusSignal("counter", IO.IOType.INTEGER, 0);
    final SystemAPI systemAPI = new SystemAPI(new SystemSettings(
            new Localization(UnitType.METRIC, Locale.ENGLISH, Locale.ENGLISH)), new SoftwareVersion(1, 0));
    final ConveyorInstallationNodeView view;
    final ConveyorTrackingInstallationContribution node;

    /**
     * @param keysAndValues the saved data model, as key, value, key, value, ...
     */
    TestInstallation(String... keysAndValues) {
        // Keys and values come in pairs. An odd count throws ArrayIndexOutOfBoundsException at i +
        // 1, and a repeated key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The installation offers three features (belt, center and var_center) and two signals
        // (counter and sensor).
        InstallationAPIProvider provider = new InstallationAPIProvider(systemAPI, new InstallationAPI(
                new FeatureModel(Arrays.<Feature>asList(belt, center, variableCenter)),
                new IOModel(Arrays.<IO>asList(counter, new HostModbusSignal("sensor", IO.IOType.DIGITAL, 1)))));
        ConveyorTrackingInstallationService service = new ConveyorTrackingInstallationService();
        // The view is created first because createInstallationNode takes it as an argument.
        view = service.createView(provider);
        node = service.createInstallationNode(provider, view, new DataModel(data), new CreationContext());
    }

    String script() {
        // A fresh writer on each call, so no text is carried over from an earlier call.
        ScriptWriter writer = new ScriptWriter();
        node.generateScript(writer);
        return writer.toString();
    }

    /**
     * The component of that name and type inside the container; a null name takes the first of
     * that type.
     */
    static <T extends Component> T find(Container container, String name, Class<T> type) {
        // Searches depth-first in component order. Each child is tested itself before its own
        // children are searched, so an outer match wins over one nested inside it.
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && (name == null || name.equals(child.getName()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, name, type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Gives null when no component matches, and callers such as click then fail with a
        // NullPointerException.
        return null;
    }
}
