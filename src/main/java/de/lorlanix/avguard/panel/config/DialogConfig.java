/*
 * Creates the six config panels and keeps one ConfigObject for them. setConfiguration passes that
 * object to every panel and stores it. saveConfiguration copies each panel's own fields back into
 * the same object, so fields no panel shows keep their values. getConfiguration returns the
 * object. The static getNumber parses the number fields of the panels in this package.
 */
package de.lorlanix.avguard.panel.config;

import de.lorlanix.avguard.panel.PanelPrefixes;
import de.lorlanix.framework.gui.AVMessageWindow;
import de.lorlanix.framework.resources.AVResource;

import javax.swing.JTextField;

/**
 * Holds the six config panels and the configuration they show. Fields that no panel shows, such
 * as configPath, type, mode and product, keep the values of the configuration that was set.
 */
public class DialogConfig {

    private SearchPanel panelBasic;
    private PanelConcerningFiles panelConcerningFiles;
    private PanelAdvanced panelAdvanced;
    private ArchivePanel archivePanel;
    private HeuristicPanel heuristicPanel;
    private PanelPrefixes panelPrefixes;

    /**
     * A default object, so saveConfiguration before any setConfiguration merges into defaults.
     */
    private ConfigObject configobj = new ConfigObject();

    public DialogConfig() {
        this.panelBasic = new SearchPanel();
        this.panelConcerningFiles = new PanelConcerningFiles();
        this.panelAdvanced = new PanelAdvanced();
        this.archivePanel = new ArchivePanel();
        this.heuristicPanel = new HeuristicPanel();
        this.panelPrefixes = new PanelPrefixes();
    }

    public SearchPanel getPanelBasic() {
        return this.panelBasic;
    }

    public PanelConcerningFiles getPanelConcerningFiles() {
        return this.panelConcerningFiles;
    }

    public PanelAdvanced getPanelAdvanced() {
        return this.panelAdvanced;
    }

    public ArchivePanel getArchivePanel() {
        return this.archivePanel;
    }

    public HeuristicPanel getHeuristicPanel() {
        return this.heuristicPanel;
    }

    public PanelPrefixes getPanelPrefixes() {
        return this.panelPrefixes;
    }

    /** Fills every panel from the configuration and keeps it */
    public void setConfiguration(ConfigObject configobj) {
        // The panels keep this same instance as their fallback, so saveConfiguration changes their
        // fallback numbers as well.
        this.configobj = configobj;
        this.panelBasic.setConfiguration(configobj);
        this.panelConcerningFiles.setConfiguration(configobj);
        this.panelAdvanced.setConfiguration(configobj);
        this.archivePanel.setConfiguration(configobj);
        this.heuristicPanel.setConfiguration(configobj);
        this.panelPrefixes.setConfiguration(configobj);
    }

    /** Takes the values of every panel into the held configuration */
    public void saveConfiguration() {
        // Each panel returns a new object with only its own fields set, so fields are copied one
        // by one rather than replacing the held object, which would lose all other fields.
        ConfigObject values = this.panelBasic.getConfigurationValues();
        this.configobj.IncludePath = values.IncludePath;
        this.configobj.ExcludePath = values.ExcludePath;
        this.configobj.AccessMask = values.AccessMask;
        this.configobj.ScanMode = values.ScanMode;

        values = this.panelConcerningFiles.getConfigurationValues();
        this.configobj.RepairConcerningFiles = values.RepairConcerningFiles;
        this.configobj.LogOnly = values.LogOnly;
        this.configobj.RenameConcerningFiles = values.RenameConcerningFiles;
        // MoveConcerningFilesTo and the fields above come from the panel the same way; any field
        // not listed here is never taken from that panel.
        this.configobj.MoveConcerningFilesTo = values.MoveConcerningFilesTo;

        values = this.panelAdvanced.getConfigurationValues();
        this.configobj.NumDaemons = values.NumDaemons;
        this.configobj.ExternalProgram = values.ExternalProgram;
        this.configobj.LogTo = values.LogTo;
        this.configobj.EmailTo = values.EmailTo;
        this.configobj.SyslogPriority = values.SyslogPriority;
        this.configobj.SyslogFacility = values.SyslogFacility;

        // Reading the archive, heuristic and advanced values can show the input_number message for
        // each field that does not hold a number.
        values = this.archivePanel.getConfigurationValues();
        this.configobj.ArchiveScan = values.ArchiveScan;
        this.configobj.ArchiveMaxSize = values.ArchiveMaxSize;
        this.configobj.ArchiveMaxRecursion = values.ArchiveMaxRecursion;

        values = this.heuristicPanel.getConfigurationValues();
        this.configobj.HeuristicsMacro = values.HeuristicsMacro;
        this.configobj.HeuristicsLevel = values.HeuristicsLevel;

        // The prefixes are handed over through setPrefixe rather than by a field copy.
        this.configobj.setPrefixe(this.panelPrefixes.getConfigurationValues());
    }

    public ConfigObject getConfiguration() {
        return this.configobj;
    }

    /**
     * Reads the number in a field of a config panel; if it holds none, the input_number message is
     * shown and the field goes back to oldvalue, which is returned.
     */
    static int getNumber(JTextField field, int oldvalue, AVResource resource) {
        try {
            // Blanks around the number are ignored, so " 5 " gives 5; an empty field, "5a" or a
            // value beyond the int range such as "9999999999" throws and takes the fallback.
            return Integer.parseInt(field.getText().trim());
        } catch (NumberFormatException e) {
            AVMessageWindow.showMessageWindow("Error", resource.getLocalizedResourceString("input_number"), 2);
            // Resets the field so that the shown text matches the value returned.
            field.setText(String.valueOf(oldvalue));
            return oldvalue;
        }
    }
}
