/*
 * Config panel with three titled groups: the number of daemons, the external program, and the
 * report targets, which are a log file, an email address and the syslog priority and facility.
 * addRow puts each label at x 8 and its field at x 212. setConfiguration fills the controls and
 * remembers the configuration. getConfigurationValues parses only the daemon count, which falls
 * back to the remembered number; the texts are taken as typed and the syslog names come from the
 * combo boxes.
 */
package de.lorlanix.avguard.panel.config;

import de.lorlanix.framework.gui.AVOEMConfigPanel;
import de.lorlanix.framework.resources.AVLocalizedResourceable;
import de.lorlanix.framework.resources.AVResource;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Config panel for the number of daemons, the external program and where the guard reports to.
 */
public class PanelAdvanced extends AVOEMConfigPanel implements AVLocalizedResourceable {

    /**
     * The standard syslog priority names; a new box selects the first name, "emerg", until
     * setConfiguration selects the configured one.
     */
    private static final String[] PRIORITIES = { "emerg", "alert", "crit", "err", "warning", "notice", "info", "debug" };
    /**
     * The standard syslog facility names; a configured name missing from this list is appended to
     * the box by setSelectedName.
     */
    private static final String[] FACILITIES = { "auth", "authpriv", "cron", "daemon", "ftp", "kern", "lpr", "mail", "news", "syslog", "user", "uucp", "local0", "local1", "local2", "local3", "local4", "local5", "local6", "local7" };

    private JTextField textNumDaemons;
    private JTextField textExternalProgram;
    private JTextField textLogTo;
    private JTextField textEmailTo;
    private JComboBox comboSyslogPriority;
    private JComboBox comboSyslogFacility;

    /** The configuration last set, whose number a field falls back to when it holds none */
    private ConfigObject oldconfig = new ConfigObject();

    private AVResource resource;

    public PanelAdvanced() {
        setLayout(null);
        this.resource = AVResource.getResource(this);

        JPanel paneldaemons = new JPanel(null); // #IMPERMANENT
        paneldaemons.setBorder(new TitledBorder(this.resource.getLocalizedResourceString("config_advanced_daemons")));
        paneldaemons.setBounds(4, 10, 462, 52);
        this.add(paneldaemons);

        this.textNumDaemons = new JTextField();
        // The row y values are relative to the group; the report group's rows at 20, 44, 68 and 92
        // fit within its 124-pixel height.
        addRow(paneldaemons, "config_advanced_numdaemons", this.textNumDaemons, 20, 80);

        JPanel panelprogram = new JPanel(null); // #IMPERMANENT
        panelprogram.setBorder(new TitledBorder(this.resource.getLocalizedResourceString("config_advanced_program")));
        panelprogram.setBounds(4, 68, 462, 52);
        this.add(panelprogram);

        this.textExternalProgram = new JTextField();
        // The wider 236-pixel fields are for paths and addresses; the daemon count and the two
        // combo boxes are narrower.
        addRow(panelprogram, "config_advanced_externalprogram", this.textExternalProgram, 20, 236);

        JPanel panelreport = new JPanel(null); // #IMPERMANENT
        panelreport.setBorder(new TitledBorder(this.resource.getLocalizedResourceString("config_advanced_report")));
        panelreport.setBounds(4, 126, 462, 124);
        this.add(panelreport);

        this.textLogTo = new JTextField();
        addRow(panelreport, "config_advanced_logto", this.textLogTo, 20, 236);

        this.textEmailTo = new JTextField();
        addRow(panelreport, "config_advanced_emailto", this.textEmailTo, 44, 236);

        this.comboSyslogPriority = new JComboBox(PRIORITIES);
        addRow(panelreport, "config_advanced_syslogpriority", this.comboSyslogPriority, 68, 120);

        this.comboSyslogFacility = new JComboBox(FACILITIES);
        addRow(panelreport, "config_advanced_syslogfacility", this.comboSyslogFacility, 92, 120);
    }

    /** Adds a label and its input field as one row of a group */
    private void addRow(JPanel panel, String key, JComponent field, int y, int width) {
        JLabel label = new JLabel(this.resource.getLocalizedResourceString(key)); // #IMPERMANENT
        // The label sits 2 pixels below the field's top so that its 16-pixel text lines up with
        // the 20-pixel field.
        label.setBounds(8, y + 2, 200, 16);
        panel.add(label);
        field.setBounds(212, y, width, 20);
        panel.add(field);
    }

    /** Returns the values of the configuration */
    public ConfigObject getConfigurationValues() {
        ConfigObject configobj = new ConfigObject();

        // A non-numeric count shows the input_number message, resets the field and keeps the
        // remembered count.
        configobj.NumDaemons = DialogConfig.getNumber(this.textNumDaemons, this.oldconfig.NumDaemons, this.resource);
        // The three texts are taken without any check, so an empty field gives an empty string.
        configobj.ExternalProgram = this.textExternalProgram.getText();
        configobj.LogTo = this.textLogTo.getText();
        configobj.EmailTo = this.textEmailTo.getText();
        // The items are always Strings, including names added by setSelectedName, so the cast
        // holds.
        configobj.SyslogPriority = (String) this.comboSyslogPriority.getSelectedItem();
        configobj.SyslogFacility = (String) this.comboSyslogFacility.getSelectedItem();

        return configobj;
    }

    public void setConfiguration(ConfigObject configobj) {
        // Kept by reference and used only as the fallback for the daemon count.
        this.oldconfig = configobj;
        this.textNumDaemons.setText(String.valueOf(configobj.NumDaemons));
        this.textExternalProgram.setText(configobj.ExternalProgram);
        this.textLogTo.setText(configobj.LogTo);
        this.textEmailTo.setText(configobj.EmailTo);
        setSelectedName(this.comboSyslogPriority, configobj.SyslogPriority);
        setSelectedName(this.comboSyslogFacility, configobj.SyslogFacility);
    }

    /** Selects the name in the box, adding it first when the box does not list it */
    private void setSelectedName(JComboBox box, String name) {
        // On a non-editable box, selecting a name that is not listed leaves the previous
        // selection, which the comparison below detects.
        box.setSelectedItem(name);
        if (!name.equals(box.getSelectedItem())) {
            // For example, a configured "Local0" is not in the lowercase list, so it is appended
            // and selected; if it is set again later, it is found and not added twice.
            box.addItem(name);
            box.setSelectedItem(name);
        }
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
     * Always lets the user leave the panel; the daemon count is checked only when the values are
     * read.
     */
    public boolean onPanelDeselect() {
        return true;
    }
}
