/*
 * Registers the conveyor tracking installation node service and program node service with the OSGi
 * framework when the bundle starts, each under its Swing service interface with no service
 * properties.
 */
package com.ur.urcap.conveyortracking.impl;

import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.conveyortracking.impl.installationnode.ConveyorTrackingInstallationService;
import com.ur.urcap.conveyortracking.impl.programnode.ConveyorTrackingProgramService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

  @Override
  public void start(BundleContext context) throws Exception {
    ConveyorTrackingInstallationService installationService =
        new ConveyorTrackingInstallationService();
    ConveyorTrackingProgramService programService = new ConveyorTrackingProgramService();

    context.registerService(SwingInstallationNodeService.class, installationService, null);
    context.registerService(SwingProgramNodeService.class, programService, null);
  }

  /**
   * Nothing to undo here: the framework unregisters the services a bundle registered when that
   * bundle stops.
   */
  public void stop(BundleContext bundleContext) throws Exception {}
}
