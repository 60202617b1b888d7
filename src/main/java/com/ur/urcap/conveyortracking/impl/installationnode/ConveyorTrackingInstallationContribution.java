/*
 * Holds the installation's two conveyors and links the Swing panels, the persisted data model and
 * script generation. On first use, loadModel reads conveyors 0 and 1 through PersistConveyor into
 * availableConveyors. marshall writes a conveyor back and swaps it into that cached list by id,
 * and generateScript writes a preamble for each defined conveyor. For the combo boxes it returns
 * lists from the facade headed by placeholder entries whose names come from the text labels. It
 * also offers helpers that read a typed selection or a number from a Swing component.
 */
package com.ur.urcap.conveyortracking.impl.installationnode;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.domain.feature.FeatureLine;
import com.ur.urcap.api.domain.feature.FeaturePoint;
import com.ur.urcap.api.domain.io.ModbusIO;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.conveyortracking.i18n.TextLabels;
import com.ur.urcap.conveyortracking.i18n.impl.TextLabelsImpl;
import com.ur.urcap.conveyortracking.impl.ConveyorLookup;
import com.ur.urcap.conveyortracking.impl.PersistConveyor;
import com.ur.urcap.conveyortracking.impl.domain.Conveyor;
import com.ur.urcap.conveyortracking.impl.io.ConveyorIO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

public class ConveyorTrackingInstallationContribution
        implements InstallationNodeContribution, ConveyorLookup {

    private final ConveyorInstallationFacade conveyorInstallationFacade;
    private final PersistConveyor persistConveyor;
    /**
     * Cache of the conveyors; empty until loadModel fills it, after which it holds two entries.
     */
    private List<Conveyor> availableConveyors = new ArrayList<>();
    private final TextLabels textLabels;
    private final ConveyorInstallationNodeView nodeView;
    /**
     * Placeholders are single instances that do not override equals. Comparisons such as the
     * panel's check against getUnselectedModbusIO therefore match only this exact object, the one
     * placed first in each list.
     */
    private final UnselectedFeatureLine unselectedFeatureLine = new UnselectedFeatureLine();
    private final UnselectedFeaturePoint unselectedFeaturePoint = new UnselectedFeaturePoint();
    private final UnselectedModbusIO unselectedModbusIO = new UnselectedModbusIO();

    public ConveyorTrackingInstallationContribution(
            ConveyorInstallationFacade conveyorInstallationFacade, PersistConveyor persistConveyor,
            Locale locale, ConveyorInstallationNodeView nodeView) {
        this.conveyorInstallationFacade = conveyorInstallationFacade;
        this.persistConveyor = persistConveyor;
        this.textLabels = new TextLabelsImpl(locale);
        this.nodeView = nodeView;
    }

    @Override
    public void openView() {
        // Conveyors are loaded before the view enters so the panels have data to show.
        loadModel();
        nodeView.enterPanel();
    }

    @Override
    public void closeView() {
    }

    public void loadModel() {
        // Loading happens only while the cache is empty. Once filled, it is never re-read from the
        // data model, so every change must go through marshall to keep the cache and the stored
        // data in step.
        if (availableConveyors == null || availableConveyors.isEmpty()) {
            // Load the two conveyors from the data model
            availableConveyors = new ArrayList<Conveyor>() {
                {
                    // unMarshal is called with 0 and then 1, which gives the list its fixed order.
                    add(persistConveyor.unMarshal(0));
                    add(persistConveyor.unMarshal(1));
                }
            };
        }
    }

    public void marshall(Conveyor conveyor) {
        // Persist first, then replace the cached entry so later getConveyor calls return this same
        // object.
        persistConveyor.marshal(conveyor);
        updateConveyorList(conveyor);
    }

    @Override
    public void generateScript(ScriptWriter writer) {
        // Loads here too, since a script can be generated without the view ever being opened.
        loadModel();
        for (Conveyor each : availableConveyors) {
            // Conveyors that are not defined produce no preamble.
            if (each.isDefined()) {
                each.createPreamble(writer);
            }
        }
    }

    public void updateConveyorList(Conveyor conveyor) {
        // Relies on the two-entry cache, so loadModel must have run; on an empty list get(0)
        // throws. Matching is by id, not position: a conveyor with id 1 replaces whichever slot
        // holds id 1. A null or unknown conveyor changes nothing.
        for (int i = 0; i < 2; i++) {
            if (conveyor != null) {
                if (availableConveyors.get(i).id == conveyor.id) {
                    availableConveyors.set(i, conveyor);
                }
            }
        }
    }

    @Override
    public Conveyor getConveyor(int id) {
        for (Conveyor entry : availableConveyors) {
            if (entry.id == id) {
                return entry;
            }
        }

        return null;
    }

    @Override
    public List<Conveyor> getConveyors() {
        // Returns a copy, so callers can reorder or add entries without touching the cache, though
        // the conveyor objects themselves are shared.
        return new ArrayList<>(availableConveyors);
    }

    public TextLabels getTextLabels() {
        return textLabels;
    }

    /**
     * Any text Integer.parseInt rejects returns defaultValue: "12" gives 12, while "", " 5" or
     * "12a" give the default.
     */
    public int parseNumber(JTextComponent textField, int defaultValue) {
        try {
            return Integer.parseInt(textField.getText());
        } catch (NumberFormatException numberFormatException) {
            return defaultValue;
        }
    }

    public UnselectedModbusIO getUnselectedModbusIO() {
        return unselectedModbusIO;
    }

    /**
     * Returns the selected item only when it is an instance of tClass. A null selection also
     * yields null, since isInstance(null) is false. Callers cast the Object result.
     */
    public <T, E> Object getSelected(Class<T> tClass, JComboBox<E> list) {
        Object selectedItem = list.getSelectedItem();

        if (tClass.isInstance(selectedItem)) {
            return selectedItem;
        }
        return null;
    }

    public List<ConveyorIO> getConveyorIOList() {
        return conveyorInstallationFacade.getConveyorIOs();
    }

    /**
     * Get the {@link ModbusIO} values to use in the combobox, starting with an
     * entry that allows not selecting any {@link ModbusIO}
     * 
     * @return the unselected entry followed by the available absolute counters
     */
    public List<ModbusIO> getModbusIOList() {
        // A null collection from the facade still yields a one-element list, so index 0 is always
        // present for the panel's fallback.
        List<ModbusIO> availableAbsoluteCounters = new ArrayList<>();

        availableAbsoluteCounters.add(unselectedModbusIO);

        Collection<ModbusIO> modbusIOCollection = conveyorInstallationFacade
                .getAvailableAbsoluteCounters();
        if (modbusIOCollection != null) {
            availableAbsoluteCounters.addAll(modbusIOCollection);
        }

        return availableAbsoluteCounters;
    }

    /**
     * Same shape as getModbusIOList: the unselected line comes first, followed by any lines the
     * facade returns.
     */
    public List<FeatureLine> getFeatureLines() {
        List<FeatureLine> featureLines = new ArrayList<>();
        featureLines.add(unselectedFeatureLine);

        Collection<FeatureLine> featureLineCollection = conveyorInstallationFacade.getFeatureLines();
        if (featureLineCollection != null) {
            featureLines.addAll(featureLineCollection);
        }

        return featureLines;
    }

    /**
     * The unselected point comes first; a null facade result leaves it as the only entry.
     */
    public List<FeaturePoint> getFeaturePoints() {
        List<FeaturePoint> featurePoints = new ArrayList<>();
        featurePoints.add(unselectedFeaturePoint);

        Collection<FeaturePoint> featurePointCollection = conveyorInstallationFacade
                .getFeaturePoints();
        if (featurePointCollection != null) {
            featurePoints.addAll(featurePointCollection);
        }

        return featurePoints;
    }

    public boolean isImperial() {
        return conveyorInstallationFacade.isImperial();
    }

    /**
     * The unit follows the installation's setting at call time: inches when imperial, otherwise
     * meters.
     */
    public Length createLength(int ticksPerUnit) {
        return conveyorInstallationFacade.createLength(ticksPerUnit, getLengthUnitType());
    }

    public Length.Unit getLengthUnitType() {
        return isImperial() ? Length.Unit.IN : Length.Unit.M;
    }

    /**
     * Stands for "no line chosen": it is never defined and has no points or pose. toString returns
     * the label so a combo box shows it.
     */
    private class UnselectedFeatureLine implements FeatureLine {

        @Override
        public FeaturePoint getPoint1() {
            return null;
        }

        @Override
        public FeaturePoint getPoint2() {
            return null;
        }

        @Override
        public String getName() {
            return textLabels.selectLineFeature();
        }

        @Override
        public boolean isDefined() {
            return false;
        }

        @Override
        public boolean isVariable() {
            return false;
        }

        @Override
        public boolean isJoggable() {
            return false;
        }

        @Override
        public Pose getPose() {
            return null;
        }

        @Override
        public boolean isResolvable() {
            return false;
        }

        @Override
        public String toString() {
            return this.getName();
        }
    }

    private class UnselectedFeaturePoint implements FeaturePoint {
        @Override
        public String getName() {
            return textLabels.selectPointFeature();
        }

        @Override
        public boolean isDefined() {
            return false;
        }

        @Override
        public boolean isVariable() {
            return false;
        }

        @Override
        public boolean isJoggable() {
            return false;
        }

        @Override
        public Pose getPose() {
            return null;
        }

        @Override
        public boolean isResolvable() {
            return false;
        }

        @Override
        public String toString() {
            return this.getName();
        }
    }

    /**
     * Stands for "no counter chosen": it has no addresses, reads as 0 and refuses writes. toString
     * returns the label for display.
     */
    private class UnselectedModbusIO implements ModbusIO {

        @Override
        public String getIpAddress() {
            return null;
        }

        @Override
        public String getSignalAddress() {
            return null;
        }

        @Override
        public boolean setValue(int value) {

            return false;
        }

        @Override
        public int getValue() {
            return 0;
        }

        @Override
        public String getName() {
            return textLabels.chooseModbus();
        }

        @Override
        public String getDefaultName() {
            return this.getName();
        }

        @Override
        public String toString() {
            return this.getName();
        }

        @Override
        public IOType getType() {
            return null;
        }

        @Override
        public InterfaceType getInterfaceType() {
            return null;
        }

        @Override
        public boolean isInput() {
            return false;
        }

        @Override
        public String getValueStr() {
            return null;
        }

        @Override
        public boolean isResolvable() {
            return false;
        }
    }

}
