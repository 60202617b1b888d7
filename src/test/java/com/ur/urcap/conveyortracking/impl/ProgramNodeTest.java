/*
 * Creates the program node through its service, in an installation where conveyor 0 is defined and
 * conveyor 1 is not. It checks the node's title, defined state, script, view selection and labels.
 * The node reads its conveyor choice from programData under selectedConveyor.
 */
package com.ur.urcap.conveyortracking.impl;

import static com.ur.urcap.conveyortracking.impl.TestInstallation.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.conveyortracking.i18n.impl.TextLabelsImpl;
import com.ur.urcap.conveyortracking.impl.programnode.ConveyorProgramNodeView;
import com.ur.urcap.conveyortracking.impl.programnode.ConveyorTrackingProgramNodeContribution;
import com.ur.urcap.conveyortracking.impl.programnode.ConveyorTrackingProgramService;

import org.junit.Test;

import java.util.Locale;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class ProgramNodeTest {

    private final TestInstallation installation = new TestInstallation(
            "enabled_0", "true", "encoderType_0", "1", "incrementalMode_0", "1",
            "conveyorType_0", "1", "tpm_0", "1000", "direction_0", "belt");
    private final Properties programData = new Properties();
    /**
     * ProgramAPI holds the installation node, so the program node can look up conveyor settings
     * through it.
     */
    private final ProgramAPIProvider provider =
            new ProgramAPIProvider(installation.systemAPI, new ProgramAPI(installation.node));
    private final ConveyorTrackingProgramService service = new ConveyorTrackingProgramService();
    private final ConveyorProgramNodeView view = service.createView(provider);
    private final ConveyorTrackingProgramNodeContribution node =
            service.createNode(provider, view, new DataModel(programData), new CreationContext());

    /**
     * Field initializers have already run here, so loadModel fills the installation node after the
     * program node exists.
     */
    public ProgramNodeTest() {
        installation.node.loadModel();
    }

    @Test
    public void titleAndDefinedFollowTheSelectedConveyor() {
        // With no selectedConveyor stored, conveyor 0 is used, and it is shown 1-based as Conveyor
        // 1.
        assertEquals("Tracking Conveyor 1", node.getTitle());
        assertTrue(node.isDefined());

        programData.setProperty("selectedConveyor", "1");
        // Index 1 shows as Conveyor 2, and since it is disabled in the installation it is marked
        // so and counts as undefined.
        assertEquals("Tracking Conveyor 2 (disabled)", node.getTitle());
        assertFalse(node.isDefined());
    }

    @Test
    public void scriptStartsTrackingAroundTheChildrenAndStopsIt() {
        ScriptWriter writer = new ScriptWriter();
        node.generateScript(writer);
        // Nothing is written between start and stop because this node has no children.
        assertEquals("start_conveyor_tracking0()\nstop_conveyor_tracking()\n", writer.toString());
    }

    @Test
    public void choosingAConveyorInTheViewStoresItsId() {
        JPanel panel = new JPanel();
        view.buildUI(panel, new ContributionProvider<ConveyorTrackingProgramNodeContribution>() {
        });
        node.openView();
        // A null name takes the first combo box in the panel, which is the conveyor list.
        JComboBox<?> conveyors = find(panel, null, JComboBox.class);

        conveyors.setSelectedIndex(1);
        assertEquals("1", programData.getProperty("selectedConveyor"));
    }

    @Test
    public void englishProgrammingTitleAndMissingLabels() {
        // The englishProgramming toggle makes the title English even for a German locale. It is
        // cleared in finally so that other tests see it unset.
        System.setProperty("englishProgramming", "true");
        try {
            assertEquals("Conveyor Tracking", service.getTitle(Locale.GERMAN));
        } finally {
            System.clearProperty("englishProgramming");
        }
        // A key that the bundle lacks comes back wrapped in exclamation marks.
        assertEquals("!noSuchLabel!", new TextLabelsImpl(Locale.ENGLISH).get("noSuchLabel"));
    }
}
