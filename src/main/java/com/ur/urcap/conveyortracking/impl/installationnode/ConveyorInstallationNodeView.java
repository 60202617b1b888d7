/*
 * Swing view for the conveyor installation screen: a dropdown picks the conveyor, a checkbox
 * enables it, and parameter and tracking panels edit its settings. buildUI loads the model and
 * lays out the panels. Only after that does it select the first conveyor, because the dropdown's
 * listener fills both panels through updateFieldsFromConveyor, and those panels must already
 * exist. Enabling or disabling writes the conveyor straight back through the contribution.
 */
package com.ur.urcap.conveyortracking.impl.installationnode;

import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;
import com.ur.urcap.conveyortracking.impl.domain.Conveyor;
import com.ur.urcap.conveyortracking.impl.utils.PanelCreatorHelper;

import java.awt.Dimension;
import java.util.Objects;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class ConveyorInstallationNodeView implements SwingInstallationNodeView<ConveyorTrackingInstallationContribution> {

	private JComboBox<Conveyor> conveyorComboBox;

	private JCheckBox enableConveyorTracking;
	private ConveyorParametersPanel paramsPanel;
	private TrackingParameterPanel trackingPanel;
	/**
	 * Shared component size, a third of the main panel's width by 30 pixels, derived in buildUI
	 * from the panel size at that moment.
	 */
	private Dimension defaultSize;
	private JPanel mainPanel;
	private ConveyorTrackingInstallationContribution contribution;

	@Override
	public void buildUI(JPanel mainPanel, ConveyorTrackingInstallationContribution contribution) {
		this.mainPanel = mainPanel;
		this.contribution = contribution;
		this.contribution.loadModel();
		Dimension mainPanelSize = mainPanel.getSize();
		this.defaultSize = new Dimension(mainPanelSize.width / 3, 30);

		initializeUI();

		conveyorComboBox.setSelectedItem(this.contribution.getConveyor(0));

		updateFieldsFromConveyor();
	}

	private void initializeUI() {
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		addHeaderPanel();
		addParamsPanel();
		addTrackingPanel();
		mainPanel.add(Box.createVerticalGlue());
	}

	private void addHeaderPanel() {
		initConveyorSelectionDropdown();
		initEnableConveyorCheckBox();
		JPanel headerPanel = PanelCreatorHelper.getBoxLayoutJPanel(BoxLayout.X_AXIS);
		conveyorComboBox.setPreferredSize(defaultSize);

		headerPanel.add(conveyorComboBox);
		headerPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		headerPanel.add(enableConveyorTracking);
		headerPanel.add(Box.createHorizontalGlue());
		mainPanel.add(headerPanel);
		mainPanel.add(Box.createRigidArea(new Dimension(0, 10)));
	}

	private void initEnableConveyorCheckBox() {
		enableConveyorTracking = new JCheckBox();
		enableConveyorTracking.setName("enableConveyorTracking");
		enableConveyorTracking.setFocusable(false);
		enableConveyorTracking.setText(contribution.getTextLabels().enableConveyorTracking());
		// Acts only when the checkbox state differs from the conveyor's, so redundant events
		// neither marshall nor repaint. The combo box is repainted because Conveyor.toString adds
		// the disabled label to the shown name.
		enableConveyorTracking.addActionListener(actionEvent -> {
			boolean value = enableConveyorTracking.isSelected();
			Conveyor selectedConveyor = Objects.requireNonNull((Conveyor) conveyorComboBox.getSelectedItem());
			if (selectedConveyor.enabled != value) {
				selectedConveyor.enabled = value;
				paramsPanel.setPanelContentEnabled(value);
				trackingPanel.setPanelContentEnabled(value);
				contribution.marshall(selectedConveyor);
				conveyorComboBox.repaint();
				conveyorComboBox.revalidate();
			}
		});
	}

	private void initConveyorSelectionDropdown() {
		conveyorComboBox = new JComboBox<>(new DefaultComboBoxModel(contribution.getConveyors().toArray(new Conveyor[0])));
		conveyorComboBox.setName("selectConveyor");
		PanelCreatorHelper.setComponentSize(conveyorComboBox, defaultSize);
		conveyorComboBox.addActionListener(actionEvent -> updateFieldsFromConveyor());
	}

	/**
	 * Rebuilds the dropdown model to pick up the contribution's current conveyor list, then
	 * reselects the conveyor that was shown before. The refresh then runs on that selection.
	 */
	protected void enterPanel() {
		Conveyor conveyor = Objects.requireNonNull((Conveyor) conveyorComboBox.getSelectedItem());
		conveyorComboBox.setModel(new DefaultComboBoxModel<>(contribution.getConveyors().toArray(new Conveyor[0])));
		conveyorComboBox.setSelectedItem(conveyor);
		updateFieldsFromConveyor();
	}

	/**
	 * Sets the panels' enabled state from the conveyor before filling their fields; requireNonNull
	 * throws if nothing is selected.
	 */
	private void updateFieldsFromConveyor() {
		Conveyor conveyor = Objects.requireNonNull((Conveyor) conveyorComboBox.getSelectedItem());
		boolean value = conveyor.enabled;
		enableConveyorTracking.setSelected(value);

		paramsPanel.setPanelContentEnabled(value);
		trackingPanel.setPanelContentEnabled(value);

		paramsPanel.updateFieldsFromConveyor(conveyor);
		trackingPanel.updateFieldsFromConveyor(conveyor);
	}

	private void addTrackingPanel() {
		trackingPanel = new TrackingParameterPanel(contribution, defaultSize);
		mainPanel.add(trackingPanel);
	}

	private void addParamsPanel() {
		paramsPanel = new ConveyorParametersPanel(contribution, defaultSize);
		// The parameters panel takes the full main-panel width and a third of its height.
		PanelCreatorHelper.setComponentSize(paramsPanel, new Dimension(mainPanel.getWidth(), mainPanel.getHeight() / 3));
		mainPanel.add(paramsPanel);
		mainPanel.add(Box.createRigidArea(new Dimension(0, 10)));
	}
}
