/*
 * Edits the encoder settings of one Conveyor: an encoder-type dropdown sits above a CardLayout
 * area that shows an incremental card (mode plus A and B input pins), an absolute card (a Modbus
 * counter) or an empty card. updateFieldsFromConveyor sets the shared selectedConveyor and pushes
 * its values into the combo boxes. Every listener reads that field, so it must be set before a
 * user changes a selection. Each listener writes a changed value straight into the conveyor and
 * hands it to contribution.marshall to persist it. Which of the A and B inputs can be used follows
 * the incremental mode and the enabled flag through handleShowHideInputs.
 */
package com.ur.urcap.conveyortracking.impl.installationnode;

import com.ur.urcap.api.domain.io.ModbusIO;
import com.ur.urcap.conveyortracking.i18n.TextLabels;
import com.ur.urcap.conveyortracking.impl.domain.Conveyor;
import com.ur.urcap.conveyortracking.impl.io.ConveyorIO;
import com.ur.urcap.conveyortracking.impl.utils.EncoderType;
import com.ur.urcap.conveyortracking.impl.utils.IncrementalModeType;
import com.ur.urcap.conveyortracking.impl.utils.PanelCreatorHelper;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.List;
import java.util.Objects;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConveyorParametersPanel extends JPanel {

    /**
     * Indent given to the helper for the encoder-type row; rows inside the cards use INDENT +
     * INDENT, which is 40, so they read as nested under it.
     */
    private static final int INDENT = 20;
    /**
     * Card keys; each must match the name used both in cardPanel.add and in cardLayout.show,
     * because CardLayout.show does nothing for a name it does not know.
     */
    private static final String INCREMENTAL_PANEL = "incrementalPanel";
    private static final String ABSOLUTE_PANEL = "absolutePanel";
    private static final String EMPTY_PANEL = "emptyPanel";

    private final CardLayout cardLayout = new CardLayout();

    private final ConveyorTrackingInstallationContribution contribution;

    private final Dimension defaultSize;

    private JPanel cardPanel;
    private JComboBox<EncoderType> encoderTypeComboBox;
    private JComboBox<IncrementalModeType> incrementalModeComboBox;
    private JComboBox<ConveyorIO> aInputComboBox;
    private JComboBox<ConveyorIO> bInputComboBox;
    private JComboBox<ModbusIO> modBusComboBox;

    private JLabel title;
    private JLabel encoderTypeLabel;
    private JLabel encoderTypeModeLabel;
    private JLabel aInputLabel;
    private JLabel bInputLabel;
    private JLabel encoderCountLabel;
    private TextLabels textLabels;

    /**
     * The conveyor being edited; after marshall the same object sits in the contribution's cached
     * list. It stays null until updateFieldsFromConveyor runs.
     */
    private Conveyor selectedConveyor;

    public ConveyorParametersPanel(ConveyorTrackingInstallationContribution contribution,
            Dimension defaultSize) {
        this.contribution = contribution;
        this.defaultSize = defaultSize;

        initializePanel();
        // Start on the empty card so no sub-panel shows before a conveyor is loaded.
        showEmptyPanel();
    }

    /**
     * Used when no mode applies or the panel is disabled: neither pin can be picked.
     */
    public void incrementalEncoderModeNotChosen() {
        aInputComboBox.setEnabled(false);
        bInputComboBox.setEnabled(false);
    }

    /**
     * Quadrature needs both channels.
     */
    public void incrementalEncoderModeQuadrature() {
        aInputComboBox.setEnabled(true);
        bInputComboBox.setEnabled(true);
    }

    /**
     * The rise and fall modes use only the A input, so B is turned off.
     */
    public void incrementalEncoderModeRiseAndFall() {
        aInputComboBox.setEnabled(true);
        bInputComboBox.setEnabled(false);
    }

    public void updateFieldsFromConveyor(Conveyor conveyor) {
        selectedConveyor = conveyor;

        // Mode and pins are set before the encoder type. Selecting the encoder type always fires
        // its action listener, even for the same item, and that listener picks the card, so it
        // runs last with the other fields already in place.
        incrementalModeComboBox.setSelectedItem(selectedConveyor.incrementalMode);
        aInputComboBox.setSelectedItem(selectedConveyor.aPin);
        bInputComboBox.setSelectedItem(selectedConveyor.bPin);

        // The conveyor's Modbus IO is null when the placeholder was chosen (the Modbus listener
        // stores null for it), and the helper is given that value as it is.
        PanelCreatorHelper.selectIndexZeroIfNull(modBusComboBox, selectedConveyor.getModbusIO());

        encoderTypeComboBox.setSelectedItem(selectedConveyor.encoderType);
    }

    public void showIncrementalPanel() {
        // Re-selecting the mode fires the mode listener, which re-applies the A and B enabling for
        // the current mode.
        incrementalModeComboBox.setSelectedItem(selectedConveyor.incrementalMode);
        cardLayout.show(cardPanel, INCREMENTAL_PANEL);
    }

    public void showAbsolutePanel() {
        // The Modbus list is rebuilt each time this card shows, so counters added to the
        // installation after the panel was built appear. Index 0 is always the unselected
        // placeholder from getModbusIOList.
        List<ModbusIO> modbusIOList = contribution.getModbusIOList();

        modBusComboBox.setModel(new DefaultComboBoxModel<>(modbusIOList.toArray(new ModbusIO[0])));

        // A stored counter that is missing from the list, or null, falls back to the placeholder.
        // For example, if the saved counter no longer exists, index 0 is selected. The Modbus
        // listener then sees the placeholder while the conveyor still holds an IO, so it clears
        // that IO to null and marshals the conveyor.
        if (modbusIOList.contains(selectedConveyor.getModbusIO())) {
            modBusComboBox.setSelectedItem(selectedConveyor.getModbusIO());
        } else {
            modBusComboBox.setSelectedItem(modBusComboBox.getModel().getElementAt(0));
        }
        cardLayout.show(cardPanel, ABSOLUTE_PANEL);
    }

    public void showEmptyPanel() {
        cardLayout.show(cardPanel, EMPTY_PANEL);
    }

    /**
     * Enables or disables every control, then lets handleShowHideInputs narrow the A and B inputs
     * again, so enabling does not leave B usable in a rise or fall mode.
     */
    public void setPanelContentEnabled(boolean enabled) {
        encoderTypeComboBox.setEnabled(enabled);

        bInputLabel.setEnabled(enabled);
        aInputLabel.setEnabled(enabled);
        encoderTypeModeLabel.setEnabled(enabled);
        encoderTypeLabel.setEnabled(enabled);

        aInputComboBox.setEnabled(enabled);
        bInputComboBox.setEnabled(enabled);

        modBusComboBox.setEnabled(enabled);
        title.setEnabled(enabled);
        incrementalModeComboBox.setEnabled(enabled);

        encoderCountLabel.setEnabled(enabled);

        // With enabled false the mode is replaced by UNDEFINED before the null check, so a missing
        // mode selection only throws when enabling.
        handleShowHideInputs((IncrementalModeType) incrementalModeComboBox.getSelectedItem(),
                enabled);
    }

    /**
     * initGlobalFields must run before the add methods, which attach listeners to the combo boxes
     * and add cards to the cardPanel it creates.
     */
    private void initializePanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        textLabels = contribution.getTextLabels();
        title = new JLabel(textLabels.conveyorParameters());
        title.setPreferredSize(defaultSize);
        Font font = title.getFont();
        title.setFont(new Font(font.getFontName(), Font.BOLD, font.getSize()));
        PanelCreatorHelper.addLabelToPanel(title, this, 0);

        add(Box.createRigidArea(new Dimension(0, 10)));

        initGlobalFields();
        addEncoderType();
        addIncrementalEncoderSubPanel();
        addAbsoluteEncoderSubPanel();

        JPanel emptyPanel = new JPanel();
        // The empty card has to be registered here because the constructor shows it right after
        // this method returns.
        cardPanel.add(emptyPanel, EMPTY_PANEL);

        setNames();

        add(cardPanel);
        add(Box.createVerticalGlue());
    }

    private void setNames() {
        encoderTypeComboBox.setName("encoderTypeDropdown");
        incrementalModeComboBox.setName("incrementalMode");
        aInputComboBox.setName("aInput");
        bInputComboBox.setName("bInput");
        modBusComboBox.setName("absoluteCount");
    }

    private void initGlobalFields() {
        encoderTypeComboBox = new JComboBox<>();
        // The change is persisted only when the type really differs, but the card is switched on
        // every event, so updateFieldsFromConveyor refreshes the view without writing anything. A
        // null selection makes requireNonNull throw.
        encoderTypeComboBox.addActionListener(actionEvent -> {
            EncoderType encoderType = (EncoderType) encoderTypeComboBox.getSelectedItem();

            if (!selectedConveyor.encoderType.equals(encoderType)) {
                selectedConveyor.encoderType = encoderType;
                contribution.marshall(selectedConveyor);
            }

            switch (Objects.requireNonNull(encoderType)) {
            case INCREMENTAL:
                showIncrementalPanel();
                break;
            case ABSOLUTE:
                showAbsolutePanel();
                break;
            default:
                showEmptyPanel();
                break;
            }
        });

        incrementalModeComboBox = new JComboBox<>();
        aInputComboBox = new JComboBox<>();
        bInputComboBox = new JComboBox<>();

        modBusComboBox = new JComboBox<>();

        // Created here because both sub-panel methods add their cards to it.
        cardPanel = new JPanel(cardLayout);

        PanelCreatorHelper.setComponentSize(encoderTypeComboBox, defaultSize);
        PanelCreatorHelper.setComponentSize(incrementalModeComboBox, defaultSize);
        PanelCreatorHelper.setComponentSize(aInputComboBox, defaultSize);
        PanelCreatorHelper.setComponentSize(bInputComboBox, defaultSize);
        PanelCreatorHelper.setComponentSize(modBusComboBox, defaultSize);
    }

    private void addEncoderType() {
        encoderTypeLabel = new JLabel(textLabels.encoderType());
        add(PanelCreatorHelper.createBoxLayoutComboBoxPanel(encoderTypeLabel,
                encoderTypeComboBox, EncoderType.values(), INDENT));
        add(Box.createRigidArea(new Dimension(0, 10)));
    }

    private void addIncrementalEncoderSubPanel() {
        JPanel incrementalJPanel = PanelCreatorHelper.getBoxLayoutJPanel(BoxLayout.Y_AXIS);

        encoderTypeModeLabel = new JLabel(textLabels.mode());

        // The A and B enabling uses the conveyor's enabled flag, so a disabled conveyor keeps both
        // inputs off whatever the mode.
        incrementalModeComboBox.addActionListener(actionEvent -> {
            IncrementalModeType incrementalModeType = (IncrementalModeType) incrementalModeComboBox.getSelectedItem();
            if (!selectedConveyor.incrementalMode.equals(incrementalModeType)) {
                selectedConveyor.incrementalMode = incrementalModeType;
                contribution.marshall(selectedConveyor);
            }
            handleShowHideInputs(incrementalModeType, selectedConveyor.enabled);
        });
        incrementalJPanel.add(PanelCreatorHelper.createBoxLayoutComboBoxPanel(encoderTypeModeLabel,
                incrementalModeComboBox, IncrementalModeType.values(), INDENT + INDENT));
        incrementalJPanel.add(Box.createRigidArea(new Dimension(0, 10)));

        aInputLabel = new JLabel(textLabels.aInput());

        // An item listener fires once for the deselected item and again for the selected one; the
        // equality check stops a second marshal. The pin is only replaced when the conveyor
        // already has one.
        aInputComboBox.addItemListener(itemEvent -> {
            ConveyorIO conveyorIO = (ConveyorIO) contribution.getSelected(ConveyorIO.class,
                    aInputComboBox);

            if (selectedConveyor.aPin != null && !selectedConveyor.aPin.equals(conveyorIO)) {
                selectedConveyor.aPin = conveyorIO;
                contribution.marshall(selectedConveyor);
            }
        });
        // The pin options are read once, when the panel is built; unlike the Modbus list, they are
        // not reloaded when the card is shown.
        incrementalJPanel.add(PanelCreatorHelper.createBoxLayoutComboBoxPanel(aInputLabel,
                aInputComboBox, contribution.getConveyorIOList().toArray(new ConveyorIO[0]),
                INDENT + INDENT));
        incrementalJPanel.add(Box.createRigidArea(new Dimension(0, 10)));

        bInputLabel = new JLabel(textLabels.bInput());

        bInputComboBox.addItemListener(itemEvent -> {
            ConveyorIO conveyorIO = (ConveyorIO) contribution.getSelected(ConveyorIO.class,
                    bInputComboBox);
            if (selectedConveyor.bPin != null && !selectedConveyor.bPin.equals(conveyorIO)) {
                selectedConveyor.bPin = conveyorIO;
                contribution.marshall(selectedConveyor);
            }
        });
        incrementalJPanel.add(PanelCreatorHelper.createBoxLayoutComboBoxPanel(bInputLabel,
                bInputComboBox, contribution.getConveyorIOList().toArray(new ConveyorIO[0]),
                INDENT + INDENT));

        cardPanel.add(incrementalJPanel, INCREMENTAL_PANEL);
    }

    /**
     * Maps the mode to input enabling. For example, RISE with enabled true turns A on and B off,
     * and QUADRATURE turns both on. Any mode with enabled false becomes UNDEFINED and turns both
     * off.
     */
    private void handleShowHideInputs(IncrementalModeType incrementalModeType, boolean enabled) {
        if (!enabled) {
            incrementalModeType = IncrementalModeType.UNDEFINED;
        }

        switch (Objects.requireNonNull(incrementalModeType)) {
        case QUADRATURE:
            incrementalEncoderModeQuadrature();
            break;
        case RISE_FALL:
        case RISE:
        case FALL:
            incrementalEncoderModeRiseAndFall();
            break;
        default:
            incrementalEncoderModeNotChosen();
            break;
        }
    }

    private void addAbsoluteEncoderSubPanel() {
        JPanel absolutePanel = PanelCreatorHelper.getBoxLayoutJPanel(BoxLayout.Y_AXIS);

        encoderCountLabel = new JLabel(textLabels.encoderCountVariable());
        absolutePanel.add(PanelCreatorHelper.createBoxLayoutComboBoxPanel(encoderCountLabel,
                modBusComboBox, contribution.getModbusIOList().toArray(new ModbusIO[0]),
                INDENT + INDENT));

        cardPanel.add(absolutePanel, ABSOLUTE_PANEL);

        // There are three cases. If the placeholder is chosen while the conveyor has a counter,
        // the counter is cleared to null. If a real counter differs from the stored one, it
        // replaces it. Anything else changes nothing: a null or non-Modbus selection, the
        // placeholder with nothing stored, or the same counter. Only the first two cases marshal.
        modBusComboBox.addActionListener(actionEvent -> {
            ModbusIO modbusIO = (ModbusIO) contribution.getSelected(ModbusIO.class, modBusComboBox);

            if (modbusIO != null && modbusIO.equals(contribution.getUnselectedModbusIO())
                    && selectedConveyor.getModbusIO() != null) {
                selectedConveyor.setModbusIO(null);
                contribution.marshall(selectedConveyor);
            } else if (modbusIO != null && !modbusIO.equals(contribution.getUnselectedModbusIO())
                    && !modbusIO.equals(selectedConveyor.getModbusIO())) {
                selectedConveyor.setModbusIO(modbusIO);
                contribution.marshall(selectedConveyor);

            }
        });
    }

}
