/*
 * Builds installations from saved keys and compares the whole script preamble that the
 * installation node writes. There is one block per defined conveyor, in index order, and nothing
 * for a conveyor whose settings are incomplete.
 */
package com.ur.urcap.conveyortracking.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InstallationScriptTest {

    @Test
    public void definedConveyorsWriteTheirPreamble() {
        TestInstallation installation = new TestInstallation(
                "enabled_0", "true", "encoderType_0", "1", "incrementalMode_0", "1", "apin_0", "1",
                "bpin_0", "2", "conveyorType_0", "1", "tpm_0", "1000", "direction_0", "belt",
                "switchDirection_0", "true",
                "enabled_1", "true", "encoderType_1", "2", "selectedModbus_1", "counter",
                "conveyorType_1", "2", "tpr_1", "2048", "centerPoint_1", "center");

        // Conveyor 0's stored inputs 1 and 2 appear as 9 and 10. The belt's position 0.1, 0.2, 0.3
        // is dropped, and only its rotation 0, 0, 1.5 is kept in the first pose. Conveyor 1 is
        // absolute, so a thread copies the integer signal counter into its tick count on every
        // sync. Its circular call takes the centre's position 0.5, 0.0, 0.1. The last argument of
        // each tracking call is the conveyor index.
        assertEquals("encoder_enable_pulse_decode(0, 1, 9, 10)\n"
                + "def start_conveyor_tracking0():\n"
                + "  track_conveyor_linear(pose_trans(p[0,0,0,0.0,0.0,1.5], p[0,-1,0,0,0,0]), 1000, 0)\n"
                + "end\n"
                + "encoder_enable_set_tick_count(1, 2)\n"
                + "thread absoluteEncoder1():\n"
                + "  while (True):\n"
                + "    encoder_set_tick_count(1, modbus_get_signal_status(\"counter\"))\n"
                + "    sync()\n"
                + "  end\n"
                + "end\n"
                + "encoder_thread1 = run absoluteEncoder1()\n"
                + "def start_conveyor_tracking1():\n"
                + "  track_conveyor_circular(p[0.5, 0.0, 0.1, 0.0, 0.0, 0.0], 2048, False, 1)\n"
                + "end\n", installation.script());
    }

    @Test
    public void singleEdgeModesIgnoreInputBAndAVariableCentreIsWrittenByName() {
        TestInstallation installation = new TestInstallation(
                "enabled_0", "true", "encoderType_0", "1", "incrementalMode_0", "3",
                "conveyorType_0", "2", "tpr_0", "500", "centerPoint_0", "var_center",
                "rotateTool_0", "true");

        // With no pins stored, input A appears as 8 and input B as 0. A centre point with no pose
        // is written by its name, var_center.
        assertEquals("encoder_enable_pulse_decode(0, 3, 8, 0)\n"
                + "def start_conveyor_tracking0():\n"
                + "  track_conveyor_circular(var_center, 500, True, 0)\n"
                + "end\n", installation.script());
    }

    @Test
    public void undefinedConveyorsWriteNothing() {
        // With no keys at all, no conveyor is enabled, so the preamble is empty.
        assertEquals("", new TestInstallation().script());
        // Enabled, but without a mode, without a direction, or with a counter that is no
        // integer Modbus signal of the installation.
        assertEquals("", new TestInstallation(
                "enabled_0", "true", "encoderType_0", "1", "conveyorType_0", "1",
                "direction_0", "belt").script());
        assertEquals("", new TestInstallation(
                "enabled_0", "true", "encoderType_0", "1", "incrementalMode_0", "1",
                "conveyorType_0", "1").script());
        // sensor is registered in TestInstallation as a DIGITAL signal, not an integer one.
        assertEquals("", new TestInstallation(
                "enabled_1", "true", "encoderType_1", "2", "selectedModbus_1", "sensor",
                "conveyorType_1", "2", "centerPoint_1", "center").script());
    }
}
