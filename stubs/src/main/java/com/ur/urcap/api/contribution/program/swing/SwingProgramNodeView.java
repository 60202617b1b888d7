package com.ur.urcap.api.contribution.program.swing;

import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.ProgramNodeContribution;

import javax.swing.JPanel;

/**
 * Stand-in for the host's API: the Swing view of a program node, built once into the host's
 * panel and shared by all nodes of its kind.
 */
public interface SwingProgramNodeView<C extends ProgramNodeContribution> {

    void buildUI(JPanel panel, ContributionProvider<C> provider);
}
