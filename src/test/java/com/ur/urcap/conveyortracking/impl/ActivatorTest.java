/*
 * Starts an embedded Felix framework, runs the plug-in's Activator against the framework's bundle
 * context, and checks that the installation and program node services are then found under the
 * host's two service interfaces.
 */
package com.ur.urcap.conveyortracking.impl;

import static org.junit.Assert.assertTrue;

import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.conveyortracking.impl.installationnode.ConveyorTrackingInstallationService;
import com.ur.urcap.conveyortracking.impl.programnode.ConveyorTrackingProgramService;

import org.apache.felix.framework.Felix;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

import java.util.HashMap;
import java.util.Map;

public class ActivatorTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Test
    public void startRegistersBothNodeServices() throws Exception {
        Map<String, String> config = new HashMap<>();
        // Felix keeps its bundle cache under this path, and the temporary folder is deleted after
        // the test.
        config.put(Constants.FRAMEWORK_STORAGE, storage.getRoot().getPath());
        Felix framework = new Felix(config);
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // start gets the framework's own context, so no bundle is installed, and the services
            // are registered on that context.
            new Activator().start(context);

            assertTrue(context.getService(context.getServiceReference(SwingInstallationNodeService.class))
                    instanceof ConveyorTrackingInstallationService);
            assertTrue(context.getService(context.getServiceReference(SwingProgramNodeService.class))
                    instanceof ConveyorTrackingProgramService);
        } finally {
            framework.stop();
            // Waits at most 10 000 ms for the framework to shut down.
            framework.waitForStop(10000);
        }
    }
}
