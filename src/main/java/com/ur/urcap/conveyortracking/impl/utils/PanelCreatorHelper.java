package com.ur.urcap.conveyortracking.impl.utils;

import com.ur.swing.number.NumberField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Builds horizontal BoxLayout rows: rigid indent, fixed-size label, component, then glue pushing
 * everything left.
 */
public final class PanelCreatorHelper {

	/**
	 * Label width is HEADER_WIDTH minus indent, so components in rows of differing indent line up
	 * at x = 420.
	 */
	private static final int HEADER_WIDTH = 420;
	private static final int HEADER_HEIGHT = 30;

	private PanelCreatorHelper() {
	}

	/**
	 * Creates a first line for a first level component, given the required
	 * component and it's label. The component will be a JComboBox.
	 *
	 * @param jLabel
	 *            the component's label.
	 * @param jComboBox
	 *            the component.
	 * @param content
	 *            the items of the combo box
	 * @param indent
	 *            the indentation in pixels on the left
	 * @return a new JPanel with the first line for a first level component
	 */
	public static <T> JPanel createBoxLayoutComboBoxPanel(final JLabel jLabel,
																	final JComboBox<T> jComboBox, 
																	final T[] content, 
																	final int indent) {
		// Example: indent 20 gives a 400 by 30 label; an indent above 420 yields a negative width.
		setComponentSize(jLabel, new Dimension(HEADER_WIDTH - indent,
				HEADER_HEIGHT));
		// Replaces any existing model, so previous items and selection are discarded.
		jComboBox.setModel(new DefaultComboBoxModel<>(content));
		JPanel jPanel = getBoxLayoutJPanel(BoxLayout.X_AXIS);
		addComponentWithIndent(jComboBox, indent, jLabel, jPanel);
		return jPanel;
	}

	/**
	 * Creates a first line for a first level component, given the required
	 * component and it's label. The component will be a number box.
	 * @param jLabel the component's label
	 * @param numberField the component
	 * @param indent the indentation in pixels on the left
	 * @return a new JPanel with the first line for a first level component
	 */
	public static JPanel createBoxLayoutNumberFieldPanel(final JLabel jLabel, final NumberField numberField, final int indent) {
		setComponentSize(jLabel, new Dimension(HEADER_WIDTH - indent,
				HEADER_HEIGHT));
		JPanel jPanel = getBoxLayoutJPanel(BoxLayout.X_AXIS);
		addComponentWithIndent(numberField, indent, jLabel, jPanel);
		return jPanel;
	}

	/**
	 * Creates a first line for a first level component, given the required
	 * component and it's label. The component will be a check box.
	 * @param jLabel the component's label
	 * @param jCheckBox the component
	 * @param indent the indentation in pixels on the left
	 * @return a new JPanel with the first line for a first level component
	 */
	public static JPanel createBoxLayoutCheckBoxPanel(final JLabel jLabel, final JCheckBox jCheckBox,
			final int indent) {
		setComponentSize(jLabel, new Dimension(HEADER_WIDTH - indent,
				HEADER_HEIGHT));
		JPanel jPanel = getBoxLayoutJPanel(BoxLayout.X_AXIS);
		addComponentWithIndent(jCheckBox, indent, jLabel, jPanel);
		return jPanel;
	}

	private static void addComponentWithIndent(final JComponent jComponent, final int indent, final JLabel jLabel, final JPanel jPanel) {
		// Order matters: indent, label, component, glue; moving the glue earlier would shift the
		// component right.
		jPanel.add(Box.createRigidArea(new Dimension(indent, 0)));
		jPanel.add(jLabel);
		jPanel.add(jComponent);
		jPanel.add(Box.createHorizontalGlue());
	}

	public static JPanel getBoxLayoutJPanel(final int axis) {
		final JPanel jPanel = new JPanel();
		jPanel.setLayout(new BoxLayout(jPanel, axis));
		return jPanel;
	}

	public static void addLabelToPanel(final JLabel label, final Container addTo,
			final int indent) {
		final JPanel jPanel = getBoxLayoutJPanel(BoxLayout.X_AXIS);
		jPanel.add(Box.createRigidArea(new Dimension(indent, 0)));
		jPanel.add(label);
		jPanel.add(Box.createHorizontalGlue());
		addTo.add(jPanel);
	}

	/**
	 * Setting preferred, minimum and maximum alike stops BoxLayout from stretching or shrinking
	 * the component.
	 */
	public static void setComponentSize(final Component component,
			final Dimension dimension) {
		component.setPreferredSize(dimension);
		component.setMaximumSize(dimension);
		component.setMinimumSize(dimension);
	}

	/**
	 * A null value selects the first model item; an empty model makes getElementAt(0) fail for
	 * DefaultComboBoxModel.
	 */
	public static <T> void selectIndexZeroIfNull(JComboBox<T> jComboBox, T content)
	{
		if(content != null) {
			// An item absent from the model is not added; DefaultComboBoxModel leaves the
			// selection unchanged.
			jComboBox.setSelectedItem(content);
		} else {
			jComboBox.setSelectedItem(jComboBox.getModel().getElementAt(0));
		}
	}

}
