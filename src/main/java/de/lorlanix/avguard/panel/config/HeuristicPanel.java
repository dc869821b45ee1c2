/*
 * Config panel for the macro heuristics checkbox and the heuristics level. setConfiguration fills
 * both controls and remembers the configuration it got. getConfigurationValues returns a new
 * ConfigObject holding just these two values. A level that is not a number falls back to the
 * remembered level through DialogConfig.getNumber.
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
 * Config panel for the macro heuristics and the heuristics level.
 */
public class HeuristicPanel extends AVOEMConfigPanel implements AVLocalizedResourceable {

    private JCheckBox checkBoxMacro;
    private JTextField textLevel;

    /** The configuration last set, whose level the field falls back to when it holds no number */
    private ConfigObject oldconfig = new ConfigObject();

    private AVResource resource;

    public HeuristicPanel() {
        // Absolute layout: the group panel and its controls are placed by explicit bounds.
        setLayout(null);
        this.resource = AVResource.getResource(this);

        JPanel panelheuristic = new JPanel(null); // #IMPERMANENT
        panelheuristic.setBorder(new TitledBorder(this.resource.getLocalizedResourceString("config_heuristic")));
        panelheuristic.setBounds(4, 10, 462, 72);
        this.add(panelheuristic);

        this.checkBoxMacro = new JCheckBox(this.resource.getLocalizedResourceString("config_heuristic_macro"));
        this.checkBoxMacro.setBounds(8, 20, 440, 16);
        panelheuristic.add(this.checkBoxMacro);

        JLabel label = new JLabel(this.resource.getLocalizedResourceString("config_heuristic_level")); // #IMPERMANENT
        label.setBounds(8, 46, 200, 16);
        panelheuristic.add(label);

        this.textLevel = new JTextField();
        this.textLevel.setBounds(212, 44, 80, 20);
        panelheuristic.add(this.textLevel);
    }

    /** Returns the values of the configuration */
    public ConfigObject getConfigurationValues() {
        // Fields other than the two heuristic ones keep ConfigObject defaults; DialogConfig copies
        // only HeuristicsMacro and HeuristicsLevel.
        ConfigObject configobj = new ConfigObject();

        configobj.HeuristicsMacro = this.checkBoxMacro.isSelected();
        // For example, if the field holds "high" and the remembered level is 3, the message is
        // shown, the field is reset to "3" and 3 is returned.
        configobj.HeuristicsLevel = DialogConfig.getNumber(this.textLevel, this.oldconfig.HeuristicsLevel, this.resource);

        return configobj;
    }

    public void setConfiguration(ConfigObject configobj) {
        // Kept by reference, so the fallback follows later changes to that object.
        this.oldconfig = configobj;
        this.checkBoxMacro.setSelected(configobj.HeuristicsMacro);
        this.textLevel.setText(String.valueOf(configobj.HeuristicsLevel));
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
     * Always lets the user leave the panel; the level is checked only when the values are read.
     */
    public boolean onPanelDeselect() {
        return true;
    }
}
