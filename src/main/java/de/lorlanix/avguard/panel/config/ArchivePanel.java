/*
 * Config panel with one checkbox and two number fields for archive scanning. setConfiguration
 * fills the controls and remembers the configuration it got. getConfigurationValues returns a new
 * ConfigObject in which only the three archive fields come from the controls; DialogConfig copies
 * just those three. A field that does not hold a number falls back to the remembered value through
 * DialogConfig.getNumber.
 */
package de.lorlanix.avguard.panel.config;

import de.lorlanix.framework.gui.AVOEMConfigPanel;
import de.lorlanix.framework.resources.AVLocalizedResourceable;
import de.lorlanix.framework.resources.AVResource;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Config panel for scanning inside archives, with the largest size and depth to scan.
 */
public class ArchivePanel extends AVOEMConfigPanel implements AVLocalizedResourceable {

    private JCheckBox checkBoxArchiveScan;
    private JTextField textMaxSize;
    private JTextField textMaxRecursion;

    /** The configuration last set, whose number a field falls back to when it holds none */
    private ConfigObject oldconfig = new ConfigObject();

    private AVResource resource;

    public ArchivePanel() {
        setLayout(null);
        // The resource must be fetched before any control is built, because every label text comes
        // from it.
        this.resource = AVResource.getResource(this);

        JPanel panelarchive = new JPanel(null); // #IMPERMANENT
        panelarchive.setBorder(new TitledBorder(this.resource.getLocalizedResourceString("config_archive")));
        panelarchive.setBounds(4, 10, 462, 96);
        this.add(panelarchive);

        this.checkBoxArchiveScan = new JCheckBox(this.resource.getLocalizedResourceString("config_archive_scan"));
        this.checkBoxArchiveScan.setBounds(8, 20, 440, 16);
        panelarchive.add(this.checkBoxArchiveScan);

        JLabel label = new JLabel(this.resource.getLocalizedResourceString("config_archive_maxsize")); // #IMPERMANENT
        label.setBounds(8, 46, 200, 16);
        panelarchive.add(label);

        this.textMaxSize = new JTextField();
        this.textMaxSize.setBounds(212, 44, 120, 20);
        panelarchive.add(this.textMaxSize);

        label = new JLabel(this.resource.getLocalizedResourceString("config_archive_maxrecursion"));
        label.setBounds(8, 70, 200, 16);
        panelarchive.add(label);

        this.textMaxRecursion = new JTextField();
        this.textMaxRecursion.setBounds(212, 68, 120, 20);
        panelarchive.add(this.textMaxRecursion);
    }

    /** Returns the values of the configuration */
    public ConfigObject getConfigurationValues() {
        // The new object keeps ConfigObject defaults in every field this panel does not set, so
        // callers must use only the archive fields.
        ConfigObject configobj = new ConfigObject();

        configobj.ArchiveScan = this.checkBoxArchiveScan.isSelected();
        // If the field holds "abc" and the last set size was 100, the input_number message is
        // shown, the field is reset to "100" and 100 is used; before any setConfiguration, the
        // fallback is the ConfigObject default.
        configobj.ArchiveMaxSize = DialogConfig.getNumber(this.textMaxSize, this.oldconfig.ArchiveMaxSize, this.resource);
        configobj.ArchiveMaxRecursion = DialogConfig.getNumber(this.textMaxRecursion, this.oldconfig.ArchiveMaxRecursion, this.resource);

        return configobj;
    }

    public void setConfiguration(ConfigObject configobj) {
        // The object is kept by reference, so later changes to it also change the fallback values.
        this.oldconfig = configobj;
        this.checkBoxArchiveScan.setSelected(configobj.ArchiveScan);
        this.textMaxSize.setText(String.valueOf(configobj.ArchiveMaxSize));
        this.textMaxRecursion.setText(String.valueOf(configobj.ArchiveMaxRecursion));
    }

    public String getLocalizedResourceFilename() {
        return "de/lorlanix/avguard/panel/config/config";
    }

    /**
     * The panel has no expert-only controls, so switching expert mode changes nothing.
     */
    public void onExpert(boolean bool) {
    }

    /**
     * Always lets the user leave the panel; the numbers are checked only when the values are read.
     */
    public boolean onPanelDeselect() {
        return true;
    }
}
