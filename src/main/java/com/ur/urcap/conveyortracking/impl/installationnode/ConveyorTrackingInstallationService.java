/*
 * Registers the installation node with the URCap API by supplying the node's title and creating
 * its Swing view. For each node it builds a facade over the installation API and a PersistConveyor
 * over that node's data model, then hands both to a new contribution.
 */
package com.ur.urcap.conveyortracking.impl.installationnode;

import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.ContributionConfiguration;
import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.conveyortracking.i18n.TextLabels;
import com.ur.urcap.conveyortracking.i18n.impl.TextLabelsImpl;
import com.ur.urcap.conveyortracking.impl.PersistConveyor;

import java.util.Locale;

/**
 * Installation node service of the urcap. The method
 * {@link #createInstallationNode createInstallationNode} creates the
 * contribution of the urcap.
 *
 */
public class ConveyorTrackingInstallationService
        implements
        SwingInstallationNodeService<ConveyorTrackingInstallationContribution, ConveyorInstallationNodeView> {

    /**
     * Created lazily with the first locale passed to getTitle; later calls with another locale
     * reuse it unchanged.
     */
    private TextLabels textLabels;

    private TextLabels getTextLabels(Locale locale) {
        if (textLabels == null) {
            textLabels = new TextLabelsImpl(locale);
        }
        return textLabels;
    }

    @Override
    public void configureContribution(ContributionConfiguration contributionConfiguration) {
    }

    @Override
    public String getTitle(Locale locale) {
        return getTextLabels(locale).conveyorTrackingTitle();
    }

    @Override
    public ConveyorInstallationNodeView createView(ViewAPIProvider viewAPIProvider) {
        return new ConveyorInstallationNodeView();
    }

    @Override
    public ConveyorTrackingInstallationContribution createInstallationNode(
            InstallationAPIProvider installationAPIProvider,
            ConveyorInstallationNodeView conveyorInstallationNodeView, DataModel dataModel,
            CreationContext creationContext) {
        // One facade is shared by the persistence and the contribution, so both work against the
        // same installation.
        ConveyorInstallationFacade conveyorInstallationFacade = new ConveyorInstallationFacade(
                installationAPIProvider);
        PersistConveyor persistConveyor = new PersistConveyor(installationAPIProvider, dataModel,
                conveyorInstallationFacade);

        // The contribution's locale comes from the system settings, not from the locale given to
        // getTitle.
        return new ConveyorTrackingInstallationContribution(conveyorInstallationFacade,
                persistConveyor,
                installationAPIProvider.getSystemAPI().getSystemSettings().getLocalization()
                        .getLocale(),
                conveyorInstallationNodeView);
    }
}
