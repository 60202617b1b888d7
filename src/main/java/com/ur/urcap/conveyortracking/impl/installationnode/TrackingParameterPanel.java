/*
 * Builds the Swing panel that edits tracking settings for one conveyor: a type selector above a
 * card area that shows an empty, linear or circular form. updateFieldsFromConveyor must be called
 * first; it stores the conveyor that every control listener later reads and changes. Each listener
 * writes its new value into that shared conveyor and calls contribution.marshall only when the
 * value really changed. Selecting a type swaps the visible card, and the linear and circular cards
 * refill their feature lists from the contribution every time they are shown. Small hint rows
 * under the ticks fields are switched on when exactly one feature is available.
 */
package com.ur.urcap.conveyortracking.impl.installationnode;

import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberField;
import com.ur.swing.units.UnitsConverter;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.urcap.api.domain.feature.FeatureLine;
import com.ur.urcap.api.domain.feature.FeaturePoint;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.conveyortracking.i18n.TextLabels;
import com.ur.urcap.conveyortracking.impl.domain.Conveyor;
import com.ur.urcap.conveyortracking.impl.utils.ConveyorType;
import com.ur.urcap.conveyortracking.impl.utils.PanelCreatorHelper;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.List;
import java.util.Objects;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TrackingParameterPanel extends JPanel {

  private static final int INDENT = 20;
  private static final int EXTRA_NUMBER_FIELD_WIDTH = 52;
  private static final String LINEAR_PANEL = "linearPanel";
  private static final String CIRCULAR_PANEL = "circularPanel";
  private static final String EMPTY_PANEL = "emptyPanel";
  private final CardLayout conveyorTypeLayout = new CardLayout();
  private final CardLayout linearHintLayout = new CardLayout();
  private final CardLayout circularHintLayout = new CardLayout();
  private final ConveyorTrackingInstallationContribution contribution;
  private final Dimension defaultSize;
  /**
   * Card container holding the empty, linear and circular forms; it exists from
   * addConveyorTypeCardPanel onward, so both sub-panel builders must run after it.
   */
  private JPanel cardPanel;
  /**
   * Holds two cards, the italic hint label first and a blank label last, so CardLayout.first shows
   * the hint and CardLayout.last hides it.
   */
  private JPanel linearHintPanel;
  private JPanel circularHintPanel;
  private JComboBox<ConveyorType> conveyorTypeComboBox;
  private NumberField linearTicksNumberField;
  private JComboBox<FeatureLine> directionComboBox;
  private JCheckBox reverseCheckBox;
  private NumberField circularNumberField;
  private JComboBox<FeaturePoint> centerComboBox;
  private JCheckBox rotateCheckBox;
  private JLabel conveyorTypeLabel;
  private JLabel ticksPrMeterLabel;
  private JLabel directionLabel;
  private JLabel reverseDirectionLabel;
  private JLabel ticksPrRevolutionLabel;
  private JLabel centerPointLabel;
  private JLabel rotateWithConveyorLabel;
  private JLabel title;
  private JLabel lineHintLabel;
  private JLabel pointHintLabel;
  /**
   * Null until updateFieldsFromConveyor runs, and every listener below dereferences it, so no
   * control may fire before a conveyor has been set.
   */
  private Conveyor selectedConveyor;

  private TextLabels textLabels;

  /**
   * Builds the whole component tree and then shows the empty card, because no conveyor is known
   * yet.
   */
  public TrackingParameterPanel(ConveyorTrackingInstallationContribution contribution, Dimension defaultSize) {
    this.contribution = contribution;
    this.defaultSize = defaultSize;
    initializePanel();
    showEmptyPanel();
  }

  /**
   * Copies the conveyor into the controls. The linear ticks value is shown in the installation's
   * current length unit, the same unit its listener compares in. The type is selected last, so the
   * listener that switches cards and reloads the feature combos sees the already updated conveyor.
   */
  public void updateFieldsFromConveyor(Conveyor conveyor) {
    this.selectedConveyor = conveyor;

    circularNumberField.setText(Integer.toString(selectedConveyor.ticksPerRotation));
    linearTicksNumberField.setText(Double.toString(selectedConveyor.ticksPerMeter.getAs(contribution.getLengthUnitType())));

    PanelCreatorHelper.selectIndexZeroIfNull(centerComboBox, selectedConveyor.getCenterPoint());
    PanelCreatorHelper.selectIndexZeroIfNull(directionComboBox, selectedConveyor.getDirection());

    rotateCheckBox.setSelected(selectedConveyor.rotateTool);
    reverseCheckBox.setSelected(selectedConveyor.invertDirection);

    conveyorTypeComboBox.setSelectedItem(selectedConveyor.conveyorType);
  }

  /**
   * Reloads the direction choices from the contribution, keeps the conveyor's current line if it
   * is still in the list and otherwise falls back to the first entry. With an empty list
   * DefaultComboBoxModel.getElementAt(0) returns null, which the direction listener ignores.
   * Selecting a fallback line runs that listener, so a defined line replaces the stored direction
   * and an undefined one clears it.
   */
  public void showLinearPanel() {
    List<FeatureLine> featureLines = contribution.getFeatureLines();

    directionComboBox.setModel(new DefaultComboBoxModel<>(featureLines.toArray(new FeatureLine[0])));
    if (featureLines.contains(selectedConveyor.getDirection())) {
      directionComboBox.setSelectedItem(selectedConveyor.getDirection());
    } else {
      directionComboBox.setSelectedItem(directionComboBox.getModel().getElementAt(0));
    }

    // For example, with lines [A] the hint row is visible; with [A, B] or an empty list it is
    // hidden.
    if (featureLines.size() == 1) {
      showLineHint();
    } else {
      hideLineHint();
    }
    conveyorTypeLayout.show(cardPanel, LINEAR_PANEL);
  }

  /**
   * Same refresh as showLinearPanel, applied to feature points and the center combo. Here the card
   * is shown before the hint row is toggled, while the linear version does it in the opposite
   * order.
   */
  public void showCircularPanel() {
    List<FeaturePoint> featurePoints = contribution.getFeaturePoints();

    centerComboBox.setModel(new DefaultComboBoxModel<>(featurePoints.toArray(new FeaturePoint[0])));
    if (featurePoints.contains(selectedConveyor.getCenterPoint())) {
      centerComboBox.setSelectedItem(selectedConveyor.getCenterPoint());
    } else {
      centerComboBox.setSelectedItem(centerComboBox.getModel().getElementAt(0));
    }
    conveyorTypeLayout.show(cardPanel, CIRCULAR_PANEL);
    if (featurePoints.size() == 1) {
      showPointHint();
    } else {
      hidePointHint();
    }
  }

  public void showEmptyPanel() {
    conveyorTypeLayout.show(cardPanel, EMPTY_PANEL);
  }

  public void showLineHint() {
    linearHintLayout.first(linearHintPanel);
  }

  public void hideLineHint() {
    linearHintLayout.last(linearHintPanel);
  }

  public void showPointHint() {
    circularHintLayout.first(circularHintPanel);
  }

  public void hidePointHint() {
    circularHintLayout.last(circularHintPanel);
  }

  /**
   * Enables or disables every control and label, including the title and both hint labels, but
   * leaves the panel and card containers untouched.
   */
  public void setPanelContentEnabled(boolean enabled) {
    conveyorTypeComboBox.setEnabled(enabled);
    linearTicksNumberField.setEnabled(enabled);
    directionComboBox.setEnabled(enabled);
    reverseCheckBox.setEnabled(enabled);
    circularNumberField.setEnabled(enabled);
    centerComboBox.setEnabled(enabled);
    rotateCheckBox.setEnabled(enabled);
    conveyorTypeLabel.setEnabled(enabled);
    ticksPrMeterLabel.setEnabled(enabled);
    directionLabel.setEnabled(enabled);
    reverseDirectionLabel.setEnabled(enabled);
    ticksPrRevolutionLabel.setEnabled(enabled);
    centerPointLabel.setEnabled(enabled);
    rotateWithConveyorLabel.setEnabled(enabled);
    title.setEnabled(enabled);
    lineHintLabel.setEnabled(enabled);
    pointHintLabel.setEnabled(enabled);
  }

  /**
   * The call order matters: text labels must be loaded before any label is built, cardPanel must
   * exist before sub-panels add their cards, and each hint panel must exist before the sub-panel
   * that embeds it. Adding rows in this order also fixes their vertical order in the Y_AXIS
   * BoxLayout.
   */
  private void initializePanel() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    textLabels = contribution.getTextLabels();
    addTitle();
    addConveyorType();
    addConveyorTypeCardPanel();
    initLineHints();
    addLinearConveyorSubPanel();
    initPointHint();
    addCircularConveyorSubPanel();
    setNames();
    add(Box.createHorizontalGlue());
  }

  /**
   * Gives the editable controls fixed component names that Component.getName returns, independent
   * of the translated label texts.
   */
  private void setNames() {
    conveyorTypeComboBox.setName("conveyorType");
    linearTicksNumberField.setName("tpu");
    directionComboBox.setName("linearDirection");
    reverseCheckBox.setName("switchDirection");
    circularNumberField.setName("tpr");
    centerComboBox.setName("centerPoint");
    rotateCheckBox.setName("rotateTool");

  }

  /**
   * The title keeps the default font's name and size and only switches its style to bold.
   */
  private void addTitle() {
    title = new JLabel(textLabels.trackingParameters());
    Font font = title.getFont();
    title.setFont(new Font(font.getFontName(), Font.BOLD, font.getSize()));
    PanelCreatorHelper.addLabelToPanel(title, this, 0);
    add(Box.createRigidArea(new Dimension(0, 10)));
  }

  private void addConveyorTypeCardPanel() {
    cardPanel = new JPanel(conveyorTypeLayout);
    JPanel emptyPanel = new JPanel();
    cardPanel.add(emptyPanel, EMPTY_PANEL);
    add(cardPanel);
  }

  /**
   * Only creates the hint row; addLinearConveyorSubPanel later places it between the ticks field
   * and the direction combo.
   */
  private void initLineHints() {
    lineHintLabel = new JLabel(textLabels.lineFeatureHint());
    linearHintPanel = new JPanel(linearHintLayout);
    initHintLabel(lineHintLabel, linearHintPanel);
  }

  private void initPointHint() {
    pointHintLabel = new JLabel(textLabels.pointFeatureHint());
    circularHintPanel = new JPanel(circularHintLayout);
    initHintLabel(pointHintLabel, circularHintPanel);
  }

  /**
   * The hint label is added first with an indent of 40 and the blank label second, which is the
   * order showLineHint and hidePointHint rely on. The panel is given a fixed 1200 by 30 size.
   */
  public void initHintLabel(JLabel hintLabel, JPanel hintPanel) {
    Font font = hintLabel.getFont();
    hintLabel.setFont(new Font(font.getFontName(), Font.ITALIC, font.getSize()));
    PanelCreatorHelper.setComponentSize(hintPanel, new Dimension(1200, 30));
    PanelCreatorHelper.addLabelToPanel(hintLabel, hintPanel, 40);
    PanelCreatorHelper.addLabelToPanel(new JLabel(""), hintPanel, 0);
  }

  private void addConveyorType() {
    conveyorTypeComboBox = new JComboBox<>();
    PanelCreatorHelper.setComponentSize(conveyorTypeComboBox, defaultSize);
    // The conveyor is marshalled only when the type really changes; the card is switched on every
    // action, so reselecting the same type still refreshes the feature combos. requireNonNull
    // throws if the combo has no selection instead of entering the switch with null.
    conveyorTypeComboBox.addActionListener(actionEvent -> {
      ConveyorType conveyorType = (ConveyorType) conveyorTypeComboBox.getSelectedItem();
      if (!selectedConveyor.conveyorType.equals(conveyorType)) {
        selectedConveyor.conveyorType = conveyorType;
        contribution.marshall(selectedConveyor);
      }

      switch (Objects.requireNonNull(conveyorType)) {
        case LINEAR:
          showLinearPanel();
          break;
        case CIRCULAR:
          showCircularPanel();
          break;
        // Any type other than LINEAR or CIRCULAR shows the blank card.
        default:
          showEmptyPanel();
          break;
      }
    });

    conveyorTypeLabel = new JLabel(textLabels.conveyorType());
    add(PanelCreatorHelper.createBoxLayoutComboBoxPanel(conveyorTypeLabel, conveyorTypeComboBox,
                                                        ConveyorType.values(),
                                                        INDENT));
    add(Box.createRigidArea(new Dimension(0, 10)));
  }

  private void addLinearConveyorSubPanel() {
    JPanel linearPanel = PanelCreatorHelper.getBoxLayoutJPanel(BoxLayout.Y_AXIS);

    linearTicksNumberField = new NumberField();
    linearTicksNumberField.setMode(Mode.WholeNumbers);
    // The metric range is the int range times 0.0254, so the Length still fits an int in inches;
    // the imperial variant accepts the full int range.
    linearTicksNumberField.setErrorValidationStrategy(getTicksPerUnitValidator());
    // parseNumber receives 0 as its second argument, and the result is wrapped by createLength
    // before it is compared.
    linearTicksNumberField.addActionListener(actionEvent -> {
      Length length = contribution.createLength(contribution.parseNumber(linearTicksNumberField, 0));
      // A conveyor with no ticksPerMeter is never updated from this field; otherwise the value is
      // written only when it differs, compared in the installation's length unit.
      if (selectedConveyor.ticksPerMeter != null && Double
          .compare(selectedConveyor.ticksPerMeter.getAs(contribution.getLengthUnitType()),
                   length.getAs(contribution.getLengthUnitType())) != 0) {
        selectedConveyor.ticksPerMeter = length;
        contribution.marshall(selectedConveyor);
      }
    });
    // Both number fields are EXTRA_NUMBER_FIELD_WIDTH pixels wider than the combos and check boxes
    // but share their height.
    PanelCreatorHelper.setComponentSize(linearTicksNumberField,
                                        new Dimension(defaultSize.width + EXTRA_NUMBER_FIELD_WIDTH, defaultSize.height));
    // The label follows the unit system at build time, while the field's value is read and written
    // through getLengthUnitType.
    if (contribution.isImperial()) {
      ticksPrMeterLabel = new JLabel(textLabels.ticksPerInch());
    } else {
      ticksPrMeterLabel = new JLabel(textLabels.ticksPerMeter());
    }

    linearPanel.add(PanelCreatorHelper.createBoxLayoutNumberFieldPanel(ticksPrMeterLabel, linearTicksNumberField, 40));
    linearPanel.add(Box.createRigidArea(new Dimension(0, 10)));

    linearPanel.add(linearHintPanel);
    linearPanel.add(Box.createRigidArea(new Dimension(0, 10)));

    directionLabel = new JLabel(textLabels.direction());
    directionComboBox = new JComboBox<>();
    // The selection is handled in three cases. An undefined line clears a stored direction, and a
    // defined line that differs from the stored one replaces it. Any other case, such as a null
    // selection, an undefined line with no stored direction, or the same line again, writes and
    // marshals nothing.
    directionComboBox.addActionListener(actionEvent -> {
      FeatureLine featureLine = (FeatureLine) directionComboBox.getSelectedItem();
      if (featureLine != null && !featureLine.isDefined() && selectedConveyor.getDirection() != null) {
        selectedConveyor.setFeatureDirection(null);
        contribution.marshall(selectedConveyor);
      } else if (featureLine != null && featureLine.isDefined() && !featureLine.equals(selectedConveyor.getDirection())) {
        selectedConveyor.setFeatureDirection(featureLine);
        contribution.marshall(selectedConveyor);
      }
    });

    PanelCreatorHelper.setComponentSize(directionComboBox, defaultSize);
    // The initial items come from the feature lines at build time; showLinearPanel replaces this
    // model whenever the card is shown.
    linearPanel.add(PanelCreatorHelper.createBoxLayoutComboBoxPanel(directionLabel,
                                                                    directionComboBox,
                                                                    contribution.getFeatureLines()
                                                                        .toArray(new FeatureLine[0]),
                                                                    40));
    linearPanel.add(Box.createRigidArea(new Dimension(0, 10)));

    reverseCheckBox = new JCheckBox();
    // Not focusable, so the check box is toggled only by a click and never by keyboard focus.
    reverseCheckBox.setFocusable(false);
    // Stores the check box state only when it differs from invertDirection, so a programmatic
    // setSelected that matches the conveyor causes no marshall.
    reverseCheckBox.addActionListener(actionEvent -> {
      boolean selected = reverseCheckBox.isSelected();
      if (selectedConveyor.invertDirection != selected) {
        selectedConveyor.invertDirection = selected;
        contribution.marshall(selectedConveyor);
      }
    });
    PanelCreatorHelper.setComponentSize(reverseCheckBox, defaultSize);
    reverseDirectionLabel = new JLabel(textLabels.reverseDirection());
    linearPanel.add(PanelCreatorHelper.createBoxLayoutCheckBoxPanel(reverseDirectionLabel, reverseCheckBox, 40));

    cardPanel.add(linearPanel, LINEAR_PANEL);
  }

  private void addCircularConveyorSubPanel() {
    JPanel circularPanel = PanelCreatorHelper.getBoxLayoutJPanel(BoxLayout.Y_AXIS);

    circularNumberField = new NumberField();
    // Besides the positive-whole-number mode, the field's error range runs from 0 up to
    // Integer.MAX_VALUE, the largest value the int ticksPerRotation can hold.
    circularNumberField.setMode(Mode.PositiveWholeNumbers);
    circularNumberField
        .setErrorValidationStrategy(ValidationFactory.getRangeValidator(0, Integer.MAX_VALUE, UnitsConverter.NULL_CONVERTER));
    // An int read with 0 as its second argument; only a value different from the stored
    // ticksPerRotation is written and marshalled.
    circularNumberField.addActionListener(actionEvent -> {
      int ticksPerRotation = contribution.parseNumber(circularNumberField, 0);

      if (selectedConveyor.ticksPerRotation != ticksPerRotation) {
        selectedConveyor.ticksPerRotation = ticksPerRotation;
        contribution.marshall(selectedConveyor);
      }
    });
    PanelCreatorHelper.setComponentSize(circularNumberField,
                                        new Dimension(defaultSize.width + EXTRA_NUMBER_FIELD_WIDTH, defaultSize.height));
    ticksPrRevolutionLabel = new JLabel(textLabels.ticksPerRevolution());
    circularPanel.add(PanelCreatorHelper.createBoxLayoutNumberFieldPanel(ticksPrRevolutionLabel,
                                                                         circularNumberField,
                                                                         40));
    circularPanel.add(Box.createRigidArea(new Dimension(0, 10)));

    circularPanel.add(circularHintPanel);

    circularPanel.add(Box.createRigidArea(new Dimension(0, 10)));

    centerPointLabel = new JLabel(textLabels.centerPoint());
    centerComboBox = new JComboBox<>();
    // Mirrors the direction listener: an undefined point clears a stored center, a defined point
    // that differs replaces it, and every other case does nothing.
    centerComboBox.addActionListener(actionEvent -> {
      FeaturePoint featurePoint = (FeaturePoint) centerComboBox.getSelectedItem();
      if (featurePoint != null && !featurePoint.isDefined() && selectedConveyor.getCenterPoint() != null) {
        selectedConveyor.setFeaturePoint(null);
        contribution.marshall(selectedConveyor);
      } else if (featurePoint != null && featurePoint.isDefined() && !featurePoint.equals(selectedConveyor.getCenterPoint())) {
        selectedConveyor.setFeaturePoint(featurePoint);
        contribution.marshall(selectedConveyor);
      }
    });

    PanelCreatorHelper.setComponentSize(centerComboBox, defaultSize);
    circularPanel.add(PanelCreatorHelper.createBoxLayoutComboBoxPanel(centerPointLabel,
                                                                      centerComboBox,
                                                                      contribution.getFeaturePoints()
                                                                          .toArray(new FeaturePoint[0]),
                                                                      40));
    circularPanel.add(Box.createRigidArea(new Dimension(0, 10)));

    rotateCheckBox = new JCheckBox();
    rotateCheckBox.setFocusable(false);
    // Same change-only rule as the reverse check box, applied to rotateTool.
    rotateCheckBox.addActionListener(actionEvent -> {
      boolean selected = rotateCheckBox.isSelected();
      if (selectedConveyor.rotateTool != selected) {
        selectedConveyor.rotateTool = selected;
        contribution.marshall(selectedConveyor);
      }
    });
    PanelCreatorHelper.setComponentSize(rotateCheckBox, defaultSize);

    rotateWithConveyorLabel = new JLabel(textLabels.rotateToolWithConveyor());
    circularPanel.add(PanelCreatorHelper.createBoxLayoutCheckBoxPanel(rotateWithConveyorLabel, rotateCheckBox, 40));
    cardPanel.add(circularPanel, CIRCULAR_PANEL);
  }

  /**
   * The validator is chosen once, when the linear sub-panel is built, so its range follows
   * isImperial() as it was at construction time. The imperial range covers every int value, and
   * the metric range is a symmetric pair of bounds.
   */
  private ValidationStrategy getTicksPerUnitValidator() {
    if (contribution.isImperial()) {
      return ValidationFactory.getRangeValidator(Integer.MIN_VALUE, Integer.MAX_VALUE, UnitsConverter.NULL_CONVERTER);
    } else {
      return ValidationFactory
          .getRangeValidator(-5.4546084E7, 5.4546084E7, UnitsConverter.NULL_CONVERTER);
    }
  }
}
