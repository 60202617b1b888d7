/*
 * Registers the conveyor tracking program node: it allows child nodes, supplies a localized title,
 * hands out a single view instance and creates each node's contribution. Each contribution gets
 * its own ConveyorViewModel over the node's data model. That view model uses a lookup that
 * resolves conveyors through the conveyor tracking installation node.
 */
package com.ur.urcap.conveyortracking.impl.programnode;

import com.ur.lang.featuretoggle.FeatureToggle;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.conveyortracking.i18n.TextLabels;
import com.ur.urcap.conveyortracking.i18n.impl.TextLabelsImpl;
import com.ur.urcap.conveyortracking.impl.ConveyorLookup;
import com.ur.urcap.conveyortracking.impl.domain.Conveyor;
import com.ur.urcap.conveyortracking.impl.installationnode.ConveyorTrackingInstallationContribution;

import java.util.List;
import java.util.Locale;

public class ConveyorTrackingProgramService implements SwingProgramNodeService<ConveyorTrackingProgramNodeContribution, ConveyorProgramNodeView> {

    private ConveyorProgramNodeView conveyorProgramNodeView;

    @Override
    public String getId() {
        return "ConveyorTracking";
    }

    @Override
    public void configureContribution(ContributionConfiguration contributionConfiguration) {
        // Children are allowed because the generated script wraps the child nodes between the
        // conveyor's start and stop scripts.
        contributionConfiguration.setChildrenAllowed(true);
    }

    @Override
    public String getTitle(Locale locale) {
        TextLabels textResource = new TextLabelsImpl(locale);
        // With the "englishProgramming" toggle active, the title uses the default-locale labels
        // instead of the given locale; the cast holds because textResource was just built as a
        // TextLabelsImpl.
        if (FeatureToggle.isActive("englishProgramming")) {
            textResource = ((TextLabelsImpl) textResource).getDefaultLocale();
        }
        return textResource.conveyorTrackingTitle();
    }

    @Override
    public ConveyorProgramNodeView createView(ViewAPIProvider viewAPIProvider) {
        // The view is created once and reused, so every node of this type shares it and rebinds it
        // in openView.
        if (conveyorProgramNodeView == null) {
            conveyorProgramNodeView = new ConveyorProgramNodeView(viewAPIProvider);
        }
        return conveyorProgramNodeView;
    }

    @Override
    public ConveyorTrackingProgramNodeContribution createNode(ProgramAPIProvider programAPIProvider, ConveyorProgramNodeView conveyorProgramNodeView, DataModel dataModel, CreationContext creationContext) {
        ConveyorViewModel conveyorViewModel = new ConveyorViewModel(dataModel, new ConveyorLookup() {
            @Override
            public Conveyor getConveyor(int id) {
                // Fetches the installation contribution on each call instead of holding on to it,
                // so lookups read the installation's current conveyors.
                return programAPIProvider.getProgramAPI().getInstallationNode(ConveyorTrackingInstallationContribution.class).getConveyor(id);
            }

            @Override
            public List<Conveyor> getConveyors() {
                return programAPIProvider.getProgramAPI().getInstallationNode(ConveyorTrackingInstallationContribution.class).getConveyors();
            }
        });
        return new ConveyorTrackingProgramNodeContribution(conveyorViewModel, conveyorProgramNodeView, programAPIProvider);
    }
}
