package com.ur.urcap.api.contribution.installation.swing;

import com.ur.urcap.api.contribution.InstallationNodeContribution;

import javax.swing.JPanel;

/**
 * Stand-in for the host's API: the Swing view of an installation node, built into the host's
 * panel.
 */
public interface SwingInstallationNodeView<C extends InstallationNodeContribution> {

    void buildUI(JPanel panel, C contribution);
}
