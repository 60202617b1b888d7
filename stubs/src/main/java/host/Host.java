package host;

import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.installation.ContributionConfiguration;
import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.system.SoftwareVersion;
import com.ur.urcap.api.domain.system.SystemSettings;
import com.ur.urcap.api.domain.system.localization.Localization;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.Rotation;
import com.ur.urcap.conveyortracking.impl.Activator;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Stand-in for the host program: starts the plug-in the way the host starts its bundle, shows the
 * installation node and the program node in one window, and when the window closes saves the
 * installation and prints the script.
 *
 * <p>Usage: {@code Host INSTALLATION_FILE}, a .properties file whose {@code host.} keys describe
 * the installation (see the README) and whose other keys are the plug-in's saved data model.
 */
public final class Host {

    private static final Dimension SCREEN_SIZE = new Dimension(1000, 700);
    /** The controller software version that the stand-in reports. */
    private static final SoftwareVersion VERSION = new SoftwareVersion(1, 0);

    private final Locale locale = Locale.getDefault();
    private final Properties installation = new Properties();
    private final List<Feature> features = new ArrayList<>();
    private final List<IO> ios = new ArrayList<>();
    private InstallationNodeContribution installationNode;
    private ProgramNodeContribution programNode;

    public static void main(String[] args) throws Exception {
        String file = args[0];
        Host host = new Host();
        try (InputStream in = new FileInputStream(file)) {
            host.installation.load(in);
        }
        host.readHostKeys();

        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("framework").toString());
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        Felix framework = new Felix(config);
        framework.start();
        BundleContext context = framework.getBundleContext();
        // The plug-in's activator is called directly with the framework's context instead of being
        // installed and started as a bundle.
        new Activator().start(context);
        SwingInstallationNodeService<?, ?> installationService =
                context.getService(context.getServiceReference(SwingInstallationNodeService.class));
        SwingProgramNodeService<?, ?> programService =
                context.getService(context.getServiceReference(SwingProgramNodeService.class));

        CountDownLatch closed = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> host.show(installationService, programService, closed));
        // Main blocks here until the window is disposed, so the file is saved and the script
        // printed only after closing.
        closed.await();

        try (OutputStream out = new FileOutputStream(file)) {
            host.installation.store(out, null);
        }
        ScriptWriter writer = new ScriptWriter();
        host.installationNode.generateScript(writer);
        host.programNode.generateScript(writer);
        System.out.print(writer);

        framework.stop();
        framework.waitForStop(10000);
    }

    /**
     * Reads the installation's unit type, features and Modbus signals from its host. keys.
     */
    private void readHostKeys() {
        // Sorting the keys makes the feature order, and each Modbus signal's address (its index in
        // the list), follow key order rather than file order.
        for (String key : new TreeSet<>(installation.stringPropertyNames())) {
            String value = installation.getProperty(key);
            if (key.startsWith("host.line.")) {
                features.add(new HostFeature.Line(key.substring("host.line.".length()), pose(value)));
            } else if (key.startsWith("host.point.")) {
                features.add(new HostFeature.Point(key.substring("host.point.".length()), pose(value)));
            } else if (key.startsWith("host.modbus.")) {
                ios.add(new HostModbusSignal(key.substring("host.modbus.".length()),
                        IO.IOType.valueOf(value.trim()), ios.size()));
            }
        }
    }

    /**
     * Reads "x,y,z,rx,ry,rz" in metres and radians; "variable" gives no pose.
     */
    private static Pose pose(String value) {
        if (value.trim().equals("variable")) {
            return null;
        }
        String[] parts = value.split(",");
        double[] numbers = new double[6];
        // A value with fewer than six comma-separated parts throws; any parts beyond six are
        // ignored.
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = Double.parseDouble(parts[i].trim());
        }
        return new Pose(numbers[0], numbers[1], numbers[2],
                new Rotation(numbers[3], numbers[4], numbers[5]));
    }

    private void show(SwingInstallationNodeService<?, ?> installationService,
            SwingProgramNodeService<?, ?> programService, CountDownLatch closed) {
        // An unknown host.units value throws from valueOf.
        UnitType unitType = UnitType.valueOf(installation.getProperty("host.units", "METRIC").trim());
        SystemAPI systemAPI = new SystemAPI(
                new SystemSettings(new Localization(unitType, locale, locale)), VERSION);
        InstallationAPIProvider installationAPIProvider = new InstallationAPIProvider(systemAPI,
                new InstallationAPI(new FeatureModel(features), new IOModel(ios)));

        JPanel installationPanel = screen();
        installationNode = createInstallationNode(installationService, installationAPIProvider,
                installationPanel);
        JPanel programPanel = screen();
        programNode = createProgramNode(programService,
                new ProgramAPIProvider(systemAPI, new ProgramAPI(installationNode)), programPanel);

        JLabel programStatus = new JLabel();
        JPanel programTab = new JPanel(new BorderLayout());
        programTab.add(programStatus, BorderLayout.NORTH);
        programTab.add(programPanel, BorderLayout.CENTER);

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(installationService.getTitle(locale), installationPanel);
        tabs.addTab(programService.getTitle(locale), programTab);
        Runnable openSelectedView = () -> {
            // Only openView is called when a tab is selected; closeView is never called, unlike
            // the real host.
            if (tabs.getSelectedIndex() == 0) {
                installationNode.openView();
            } else {
                programNode.openView();
                programStatus.setText(programNode.getTitle() + " ("
                        + (programNode.isDefined() ? "defined" : "not defined") + ")");
            }
        };
        tabs.addChangeListener(event -> openSelectedView.run());
        openSelectedView.run();

        JFrame frame = new JFrame("Host stand-in");
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent event) {
                closed.countDown();
            }
        });
        frame.add(tabs);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * A screen's panel, given its size before the view is built into it.
     */
    private static JPanel screen() {
        JPanel panel = new JPanel();
        panel.setSize(SCREEN_SIZE);
        panel.setPreferredSize(SCREEN_SIZE);
        return panel;
    }

    private <C extends InstallationNodeContribution, V extends SwingInstallationNodeView<C>> C createInstallationNode(
            SwingInstallationNodeService<C, V> service, InstallationAPIProvider apiProvider,
            JPanel panel) {
        service.configureContribution(new ContributionConfiguration());
        V view = service.createView(apiProvider);
        C node = service.createInstallationNode(apiProvider, view, new DataModel(installation),
                new CreationContext());
        view.buildUI(panel, node);
        return node;
    }

    private static <C extends ProgramNodeContribution, V extends SwingProgramNodeView<C>> C createProgramNode(
            SwingProgramNodeService<C, V> service, ProgramAPIProvider apiProvider, JPanel panel) {
        service.configureContribution(
                new com.ur.urcap.api.contribution.program.ContributionConfiguration());
        V view = service.createView(apiProvider);
        // The program node gets a new, empty data model each run, so its settings are neither
        // loaded from nor saved to the file.
        C node = service.createNode(apiProvider, view, new DataModel(),
                new com.ur.urcap.api.contribution.program.CreationContext());
        view.buildUI(panel, new ContributionProvider<C>() {
        });
        return node;
    }
}
