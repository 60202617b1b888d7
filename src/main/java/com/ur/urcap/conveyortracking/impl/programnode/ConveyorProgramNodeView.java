/*
 * Builds the Swing panel for the conveyor tracking program node: two wrapped description texts,
 * then a row with a label and a combo box of conveyors. buildUI lays the components out once, and
 * viewOpened must follow it to bind the view model and undo manager and to refill the combo box
 * with the current conveyors and selection. A user's selection then flows through
 * saveSelectedConveyor into the view model as one undoable change.
 */
package com.ur.urcap.conveyortracking.impl.programnode;

import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.conveyortracking.i18n.impl.TextLabelsImpl;
import com.ur.urcap.conveyortracking.impl.domain.Conveyor;
import com.ur.urcap.conveyortracking.impl.utils.PanelCreatorHelper;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.util.Locale;
import java.util.Objects;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ConveyorProgramNodeView implements SwingProgramNodeView<ConveyorTrackingProgramNodeContribution> {

    private final Locale locale;
    private JComboBox<Conveyor> conveyorComboBox;
    private ConveyorViewModel viewModel;
    private UndoRedoManager undoRedoManager;

    public ConveyorProgramNodeView(ViewAPIProvider viewAPIProvider) {
        // Labels use the system UI locale, unlike the node title, which uses the
        // programming-language locale.
        this.locale = viewAPIProvider.getSystemAPI().getSystemSettings().getLocalization().getLocale();
    }

    @Override
    public void buildUI(JPanel panel, ContributionProvider contributionProvider) {
        TextLabelsImpl textLabels = new TextLabelsImpl(locale);
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(getDescriptionPanel(textLabels.programNodeDescription1()));
        panel.add(getDescriptionPanel(textLabels.programNodeDescription2()));
        JPanel selectConveyorPanel = new JPanel();
        selectConveyorPanel.setLayout(new BoxLayout(selectConveyorPanel, BoxLayout.X_AXIS));
        JLabel selectConveyorLabel = new JLabel(textLabels.selectConveyor());
        PanelCreatorHelper.setComponentSize(selectConveyorLabel, new Dimension(270, 40));
        selectConveyorPanel.add(Box.createHorizontalStrut(30));
        selectConveyorPanel.add(selectConveyorLabel);
        // The combo box is created here but only gets a model in viewOpened, so calling viewOpened
        // before buildUI would fail on a null combo box.
        conveyorComboBox = new JComboBox<>();
        PanelCreatorHelper.setComponentSize(conveyorComboBox, new Dimension(350, 40));
        // Saves on the selection of a conveyor, not on the deselection of the previous one;
        // saveSelectedConveyor ignores changes until a view model is bound.
        conveyorComboBox.addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                saveSelectedConveyor();
            }
        });
        selectConveyorPanel.add(conveyorComboBox);
        selectConveyorPanel.add(Box.createHorizontalGlue());
        // Caps the row height at 50 so the vertical BoxLayout does not stretch it; the glue added
        // last pushes the leftover height below the rows.
        selectConveyorPanel.setMaximumSize(new Dimension(1280, 50));
        panel.add(selectConveyorPanel);
        panel.add(Box.createVerticalGlue());
    }

    public void viewOpened(ConveyorViewModel viewModel, UndoRedoManager undoRedoManager) {
        this.viewModel = viewModel;
        this.undoRedoManager = undoRedoManager;
        // Builds a fresh model from the conveyors the lookup returns at this moment, so conveyors
        // added to or removed from the installation show up each time the view opens.
        DefaultComboBoxModel<Conveyor> comboBoxModel = new DefaultComboBoxModel<>(viewModel.getAllConveyors().toArray(new Conveyor[] {}));
        // The stored selection is set on the model before the combo box is attached to it, so the
        // combo box gets no selection event and opening the view records no undo step.
        comboBoxModel.setSelectedItem(viewModel.selectedConveyor());
        conveyorComboBox.setModel(comboBoxModel);
    }

    private void saveSelectedConveyor() {
        if (viewModel != null && undoRedoManager != null) {
            // Recording the write lets undo restore the previous conveyor id; requireNonNull
            // throws if the combo box has no selected item.
            undoRedoManager.recordChanges(() -> viewModel.setSelectedConveyor(Objects.requireNonNull((Conveyor) conveyorComboBox.getSelectedItem())));
        }
    }

    private JPanel getDescriptionPanel(String description) {
        // A non-focusable, word-wrapping text area serves as a multi-line label, indented 30 px to
        // line up with the selector row.
        JTextArea descriptionLabel = new JTextArea(description);
        descriptionLabel.setLineWrap(true);
        descriptionLabel.setWrapStyleWord(true);
        descriptionLabel.setFocusable(false);
        PanelCreatorHelper.setComponentSize(descriptionLabel, new Dimension(620, 120));
        JPanel descriptionPanel = new JPanel();
        descriptionPanel.setLayout(new BoxLayout(descriptionPanel, BoxLayout.X_AXIS));
        descriptionPanel.add(Box.createHorizontalStrut(30));
        descriptionPanel.add(descriptionLabel);
        descriptionPanel.add(Box.createHorizontalGlue());
        descriptionPanel.setMaximumSize(new Dimension(1280, 125));
        return descriptionPanel;
    }

}
