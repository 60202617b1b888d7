/*
 * Builds the installation node's screen on a panel, drives its named components as a user would,
 * and checks the keys written to the shared Properties. A last test loads saved keys and marshals
 * conveyors back. Each key carries the conveyor index as a suffix, so conveyor 0 writes enabled_0
 * and conveyor 1 writes enabled_1.
 */
package com.ur.urcap.conveyortracking.impl;

import static com.ur.urcap.conveyortracking.impl.TestInstallation.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.swing.number.NumberField;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.conveyortracking.impl.domain.Conveyor;
import com.ur.urcap.conveyortracking.impl.utils.ConveyorType;
import com.ur.urcap.conveyortracking.impl.utils.EncoderType;
import com.ur.urcap.conveyortracking.impl.utils.IncrementalModeType;

import org.junit.Test;

import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class InstallationNodeTest {

    private final TestInstallation installation = new TestInstallation();
    /**
     * The same Properties object backs the node's DataModel, so every write from the screen shows
     * here at once.
     */
    private final Properties data = installation.data;
    private JPanel panel;

    private JPanel buildScreen() {
        panel = new JPanel();
        panel.setSize(1000, 700);
        installation.view.buildUI(panel, installation.node);
        return panel;
    }

    private JComboBox<?> combo(String name) {
        return find(panel, name, JComboBox.class);
    }

    private void click(String name) {
        // doClick(0) fires the check box's listeners at once, with no pressed-look delay.
        find(panel, name, JCheckBox.class).doClick(0);
    }

    private void type(String name, String text) {
        NumberField field = find(panel, name, NumberField.class);
        field.setText(text);
        // postActionEvent goes through NumberField's fireActionPerformed, which passes the action
        // on only for text that the field's mode and check accept.
        field.postActionEvent();
    }

    @Test
    public void choicesOnTheScreenReachTheDataModel() {
        buildScreen();
        click("enableConveyorTracking");
        combo("encoderTypeDropdown").setSelectedItem(EncoderType.INCREMENTAL);
        combo("incrementalMode").setSelectedItem(IncrementalModeType.QUADRATURE);
        combo("aInput").setSelectedIndex(2);
        combo("bInput").setSelectedIndex(3);
        combo("conveyorType").setSelectedItem(ConveyorType.LINEAR);
        type("tpu", "1500");
        combo("linearDirection").setSelectedItem(installation.belt);
        click("switchDirection");

        // Enums are stored by number: INCREMENTAL, QUADRATURE and LINEAR each give "1". The input
        // combos store their selected index, and the value typed in tpu is stored under tpm_0.
        assertEquals("true", data.getProperty("enabled_0"));
        assertEquals("1", data.getProperty("encoderType_0"));
        assertEquals("1", data.getProperty("incrementalMode_0"));
        assertEquals("2", data.getProperty("apin_0"));
        assertEquals("3", data.getProperty("bpin_0"));
        assertEquals("1", data.getProperty("conveyorType_0"));
        assertEquals("1500", data.getProperty("tpm_0"));
        // Features are stored by name, so choosing the belt line writes "belt".
        assertEquals("belt", data.getProperty("direction_0"));
        assertEquals("true", data.getProperty("switchDirection_0"));

        combo("encoderTypeDropdown").setSelectedItem(EncoderType.ABSOLUTE);
        combo("absoluteCount").setSelectedItem(installation.counter);
        combo("conveyorType").setSelectedItem(ConveyorType.CIRCULAR);
        type("tpr", "2048");
        combo("centerPoint").setSelectedItem(installation.center);
        click("rotateTool");

        // ABSOLUTE gives "2" and CIRCULAR gives "2", and the Modbus counter and the centre point
        // are stored by name too.
        assertEquals("2", data.getProperty("encoderType_0"));
        assertEquals("counter", data.getProperty("selectedModbus_0"));
        assertEquals("2", data.getProperty("conveyorType_0"));
        assertEquals("2048", data.getProperty("tpr_0"));
        assertEquals("center", data.getProperty("centerPoint_0"));
        assertEquals("true", data.getProperty("rotateTool_0"));

        // Selecting index 1 makes the same controls write conveyor 1's keys.
        combo("selectConveyor").setSelectedIndex(1);
        click("enableConveyorTracking");
        assertEquals("true", data.getProperty("enabled_1"));
    }

    @Test
    public void placeholdersClearTheChoiceAndModesEnableOnlyTheInputsTheyUse() {
        buildScreen();
        click("enableConveyorTracking");
        combo("conveyorType").setSelectedItem(ConveyorType.LINEAR);
        combo("linearDirection").setSelectedItem(installation.belt);
        // Index 0 is a placeholder entry, and picking it clears the choice, which is stored as an
        // empty string.
        combo("linearDirection").setSelectedIndex(0);
        assertEquals("", data.getProperty("direction_0"));

        combo("encoderTypeDropdown").setSelectedItem(EncoderType.INCREMENTAL);
        combo("incrementalMode").setSelectedItem(IncrementalModeType.RISE);
        assertTrue(combo("aInput").isEnabled());
        assertFalse(combo("bInput").isEnabled());

        // A second click switches tracking off again, which disables the encoder controls.
        click("enableConveyorTracking");
        assertFalse(combo("aInput").isEnabled());
        assertFalse(combo("encoderTypeDropdown").isEnabled());
    }

    @Test
    public void loadReadsSuffixedKeysAndLegacyKeysForTheFirstConveyorOnly() {
        // The unsuffixed keys enabled, tpm, centerPoint and conveyorType are the legacy form.
        // conveyorType_0 is also given, to show that the suffixed key wins. Conveyor 1 gets the
        // pins 99 and -1.
        TestInstallation loaded = new TestInstallation(
                "enabled", "true", "tpm", "700", "centerPoint", "center", "conveyorType", "1", "conveyorType_0", "2",
                "direction_1", "belt", "apin_1", "99", "bpin_1", "-1", "encoderType_1", "2",
                "selectedModbus_1", "counter");
        loaded.node.loadModel();
        Conveyor first = loaded.node.getConveyor(0);
        Conveyor second = loaded.node.getConveyor(1);

        assertTrue(first.enabled);
        assertEquals(700, first.ticksPerMeter.getAs(Length.Unit.M), 0);
        // conveyorType_0 = "2" beats the legacy "1", so the first conveyor is CIRCULAR.
        assertEquals(ConveyorType.CIRCULAR, first.conveyorType);
        assertSame(loaded.center, first.getCenterPoint());
        // Legacy keys apply only to conveyor 0, so conveyor 1 has no centre point and stays
        // disabled even though enabled and centerPoint are set.
        assertFalse(second.enabled);
        assertNull(second.getCenterPoint());
        assertSame(loaded.belt, second.getDirection());
        assertSame(loaded.counter, second.getModbusIO());
        // The stored pins 99 and -1 are not used, and the conveyor gets pins 8 and 9 instead.
        assertEquals(8, second.aPin.getPinNumber());
        assertEquals(9, second.bPin.getPinNumber());

        // Marshalling conveyor 1 leaves the legacy enabled key in place. Only marshalling conveyor
        // 0 removes it and writes the value under the suffixed key tpm_0.
        loaded.node.marshall(second);
        assertEquals("true", loaded.data.getProperty("enabled"));
        loaded.node.marshall(first);
        assertFalse(loaded.data.containsKey("enabled"));
        assertEquals("700", loaded.data.getProperty("tpm_0"));
    }
}
