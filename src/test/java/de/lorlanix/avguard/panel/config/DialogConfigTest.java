/*
 * Tests DialogConfig by loading a configuration read from a fixed config text, changing its panels
 * the way a user would, then saving and reading the result. read builds the input through
 * GuardActionTranslator and adds three prefixes; find and click locate components by type and by
 * the localized text they show. onDialog answers modal dialogs from a Swing timer while the test
 * thread is blocked in a click or a save. The checks cover an unchanged round trip, include and
 * exclude path edits, the concerning-files choice, prefix boxes under both product modes and
 * number-field validation.
 */
package de.lorlanix.avguard.panel.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.lorlanix.avguard.local.GuardActionTranslator;
import de.lorlanix.avguard.panel.GuardMessenger;
import de.lorlanix.common.local.config.LorlanixDetectElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class DialogConfigTest {

    private static final ResourceBundle TEXT = ResourceBundle.getBundle("de/lorlanix/avguard/panel/config/config");

    /**
     * 2MB reads as 2 << 20 = 2097152 bytes and ScanMode all as 1; the values 5, 7, 3 and local3
     * are also what numberFieldsAndChoicesComeOut uses to find its fields.
     */
    private static final String FILE = "NumDaemons 5\nAccessMask 6\nRepairConcerningFiles yes\nRenameConcerningFiles\n"
            + "IncludePath /home\nIncludePath /srv\nExcludePath /proc\nArchiveScan yes\nArchiveMaxSize 2MB\n"
            + "ArchiveMaxRecursion 7\nExternalProgram /bin/true\nLogTo /tmp/g.log\nEmailTo root@localhost\n"
            + "SyslogPriority warning\nSyslogFacility local3\nHeuristicsMacro no\nHeuristicsLevel 3\nScanMode all\n";

    /**
     * A new dialog for each test, since JUnit creates a new instance for each test method.
     */
    private DialogConfig dialog = new DialogConfig();

    /** The configuration GuardActionTranslator reads from FILE, with three prefixes as the local side adds them */
    private static ConfigObject read() throws Exception {
        // Deleted when the JVM exits; readConfig needs a path, not text.
        File file = File.createTempFile("guard", ".conf");
        file.deleteOnExit();
        Files.write(file.toPath(), FILE.getBytes());
        ConfigObject config = GuardActionTranslator.readConfig(file.getPath());
        // The path and product are set by hand, since readConfig supplies only what the file
        // contains.
        config.configPath = "/etc/guard.conf";
        config.setProduct(ConfigObject.WORKSTATION);
        String[] names = { "ADSPY", "Dialer", "Game" };
        LorlanixDetectElement[] prefixes = new LorlanixDetectElement[3];
        for (int i = 0; i < 3; i++) {
            prefixes[i] = new LorlanixDetectElement(names[i]);
            prefixes[i].TXTS = names[i];
            // ADSPY and Dialer start on and Game off, while the defaults have ADSPY and Game on
            // and Dialer off, so select all and default change different boxes.
            prefixes[i].CURR = i < 2;
            prefixes[i].DFLT = i != 1;
        }
        config.setPrefixe(prefixes);
        return config;
    }

    private static String text(Component c) {
        if (c instanceof AbstractButton) {
            return ((AbstractButton) c).getText();
        }
        if (c instanceof JTextComponent) {
            return ((JTextComponent) c).getText();
        }
        if (c instanceof JComboBox) {
            return (String) ((JComboBox) c).getSelectedItem();
        }
        if (c instanceof JList) {
            // Only the first element, so a list is found by its first path, such as /home in the
            // include list.
            return (String) ((JList) c).getModel().getElementAt(0);
        }
        return null;
    }

    /** The first component of the type under c showing the text (any, if null) */
    private static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            // Depth first: a matching component wins before its own children are searched.
            if (type.isInstance(child) && (text == null || text.equals(text(child)))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(Container c, String key) {
        // Throws NullPointerException when no button shows the text.
        find(c, AbstractButton.class, TEXT.getString(key)).doClick();
    }

    /** Acts, on the event thread, on the next dialog of the type that shows, while it blocks the test */
    private static void onDialog(Class<? extends Window> type, Consumer<Window> action) {
        // Fires on the event thread every 50 ms until a showing window of the type appears; it
        // stops before acting so the action runs once.
        Timer timer = new Timer(50, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && type.isInstance(w)) {
                    timer.stop();
                    action.accept(w);
                    return;
                }
            }
        });
        timer.start();
    }

    private static void addPath(SearchPanel panel, String path, String button) {
        onDialog(DialogAddPath.class, w -> {
            find(w, JTextField.class, null).setText(path);
            click(w, button);
        });
        // The click opens the modal add dialog and blocks until the timer set above answers it, so
        // onDialog has to be set up first.
        click(panel, "config_search_add");
    }

    @Test
    public void configurationFromFileComesOutEqual() throws Exception {
        ConfigObject expected = read();
        this.dialog.setConfiguration(read());
        this.dialog.saveConfiguration();
        ConfigObject out = this.dialog.getConfiguration();

        // Every public instance field but prefixe must be deep-equal; prefixes compare by name and
        // CURR only.
        for (Field field : ConfigObject.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.getName().equals("prefixe")) {
                assertTrue(field.getName(), Objects.deepEquals(field.get(expected), field.get(out)));
            }
        }
        for (int i = 0; i < 3; i++) {
            assertEquals(expected.prefixe[i].name, out.prefixe[i].name);
            assertEquals(expected.prefixe[i].CURR, out.prefixe[i].CURR);
        }
        assertEquals(ConfigObject.WORKSTATION, out.getProduct());
        assertEquals(ConfigObject.COMMERCIAL, out.getMode());
    }

    @Test
    public void searchPanelEditsComeOut() throws Exception {
        this.dialog.setConfiguration(read());
        SearchPanel panel = this.dialog.getPanelBasic();
        // Three adds: a padded /opt is trimmed and kept, /usr is cancelled, and a blank path adds
        // nothing, as the expected IncludePath shows.
        addPath(panel, " /opt ", "config_addpath_ok");
        addPath(panel, "/usr", "config_addpath_cancel");
        addPath(panel, " ", "config_addpath_ok");
        // Selects the list whose first entry is /home; deleting it leaves /srv followed by the
        // added /opt.
        find(panel, JList.class, "/home").setSelectedIndex(0);
        click(panel, "config_search_delete");
        click(panel, "config_search_scanmode_smart");
        // AccessMask 6: unticking close and execute leaves no box, so open is ticked again.
        click(panel, "config_search_accessmask_close");
        click(panel, "config_search_accessmask_execute");
        this.dialog.saveConfiguration();

        ConfigObject out = this.dialog.getConfiguration();
        assertArrayEquals(new String[] { "/srv", "/opt" }, out.IncludePath);
        assertArrayEquals(new String[] { "/proc" }, out.ExcludePath);
        assertEquals(ConfigObject.SCANMODE_SMART, out.ScanMode);
        assertEquals(1, out.AccessMask);
    }

    @Test
    public void concerningFilesAreOneChoiceOfThree() throws Exception {
        this.dialog.setConfiguration(read());
        PanelConcerningFiles panel = this.dialog.getPanelConcerningFiles();
        // The panel's only text field is the move target.
        click(panel, "config_concerning_move");
        find(panel, JTextField.class, null).setText("/var/quarantine");
        this.dialog.saveConfiguration();
        ConfigObject out = this.dialog.getConfiguration();
        // Move shows up as both flags false.
        assertFalse(out.LogOnly || out.RenameConcerningFiles);
        assertEquals("/var/quarantine", out.MoveConcerningFilesTo);

        click(panel, "config_concerning_logonly");
        this.dialog.saveConfiguration();
        // The object returned before is expected to be updated in place by the second save, so it
        // now shows log only.
        assertTrue(out.LogOnly);
        assertFalse(out.RenameConcerningFiles);
    }

    @Test
    public void prefixEditsAndAdspyOnlyInProductMode2() throws Exception {
        // ProductMode is a shared static, so it is restored in finally for the other tests.
        int mode = GuardMessenger.ProductMode;
        try {
            GuardMessenger.ProductMode = 1;
            this.dialog.setConfiguration(read());
            Container panel = this.dialog.getPanelPrefixes();
            JCheckBox adspy = find(panel, JCheckBox.class, "ADSPY");
            // In mode 1, ADSPY is shown unticked and disabled, though read() set its CURR to true.
            assertFalse(adspy.isSelected() || adspy.isEnabled());

            // Unticks Dialer, which read() had on.
            find(panel, JCheckBox.class, "Dialer").doClick();
            this.dialog.saveConfiguration();
            assertFalse(this.dialog.getConfiguration().prefixe[1].CURR);

            click(panel, "config_prefix_selectall");
            this.dialog.saveConfiguration();
            assertTrue(this.dialog.getConfiguration().prefixe[1].CURR && this.dialog.getConfiguration().prefixe[2].CURR);
            // Select all ticks Dialer and Game but leaves ADSPY off in mode 1.
            assertFalse(adspy.isSelected() || this.dialog.getConfiguration().prefixe[0].CURR);

            click(panel, "config_prefix_default");
            this.dialog.saveConfiguration();
            LorlanixDetectElement[] out = this.dialog.getConfiguration().prefixe;
            // Default applies DFLT, so Dialer goes off and Game on, while ADSPY stays off.
            assertFalse(out[1].CURR);
            assertTrue(out[2].CURR);
            assertFalse(adspy.isSelected());

            GuardMessenger.ProductMode = 2;
            this.dialog.setConfiguration(read());
            // Looked up again after reloading; in mode 2, ADSPY is ticked and enabled, and select
            // all keeps it ticked.
            adspy = find(panel, JCheckBox.class, "ADSPY");
            assertTrue(adspy.isSelected() && adspy.isEnabled());
            click(panel, "config_prefix_selectall");
            assertTrue(adspy.isSelected());
        } finally {
            GuardMessenger.ProductMode = mode;
        }
    }

    @Test
    public void numberFieldsAndChoicesComeOut() throws Exception {
        this.dialog.setConfiguration(read());
        Container advanced = this.dialog.getPanelAdvanced();
        // Fields are found by their loaded values: the field showing 5 holds NumDaemons, and the
        // others are SyslogFacility local3, ArchiveMaxRecursion 7 and HeuristicsLevel 3.
        find(advanced, JTextField.class, "5").setText("many");
        find(advanced, JComboBox.class, "local3").setSelectedItem("daemon");
        // Surrounding spaces are accepted; this comes out as 9.
        find(this.dialog.getArchivePanel(), JTextField.class, "7").setText(" 9 ");
        click(this.dialog.getHeuristicPanel(), "config_heuristic_macro");
        find(this.dialog.getHeuristicPanel(), JTextField.class, "3").setText("1");

        Object[] message = new Object[1];
        // The non-number many makes the save show a message dialog; its message is captured and
        // the dialog closed so saveConfiguration can return.
        onDialog(JDialog.class, w -> {
            message[0] = find(w, JOptionPane.class, null).getMessage();
            w.dispose();
        });
        this.dialog.saveConfiguration();

        ConfigObject out = this.dialog.getConfiguration();
        assertEquals(TEXT.getString("input_number"), message[0]);
        // The rejected text leaves NumDaemons at its loaded 5.
        assertEquals(5, out.NumDaemons);
        assertEquals("daemon", out.SyslogFacility);
        assertEquals(9, out.ArchiveMaxRecursion);
        // HeuristicsMacro no had left the box unticked, so one click ticks it.
        assertTrue(out.HeuristicsMacro);
        assertEquals(1, out.HeuristicsLevel);
    }
}
