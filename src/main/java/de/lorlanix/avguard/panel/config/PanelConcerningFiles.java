/*
 * Swing panel that edits how concerning files are handled, as a repair check box plus an action
 * chosen from three radio buttons with a folder field for the move target. The constructor fetches
 * the panel's AVResource first, then places two titled sub-panels and their controls at fixed
 * pixel positions, each labelled through that resource. setConfiguration copies a ConfigObject
 * into the controls. getConfigurationValues builds a new ConfigObject from their current state, so
 * a caller loads, lets the user edit, then reads back.
 */
package de.lorlanix.avguard.panel.config;

import de.lorlanix.framework.gui.AVOEMConfigPanel;
import de.lorlanix.framework.resources.AVLocalizedResourceable;
import de.lorlanix.framework.resources.AVResource;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Config panel for what happens to concerning files: repair, and one of log only, rename or move
 * to a folder.
 */
public class PanelConcerningFiles extends AVOEMConfigPanel implements AVLocalizedResourceable {

    private JCheckBox checkBoxRepair;
    private JRadioButton radioLogOnly;
    private JRadioButton radioRename;
    private JRadioButton radioMove;
    private JTextField textMoveTo;

    private AVResource resource;

    public PanelConcerningFiles() {
        // Null layout: every child is placed by the setBounds calls below, so moving or resizing
        // one control means shifting its neighbours' coordinates by hand.
        setLayout(null);
        // Must come before any control is built, since every label text is looked up through this
        // resource.
        this.resource = AVResource.getResource(this);

        JPanel panelrepair = new JPanel(null); // #IMPERMANENT
        panelrepair.setBorder(new TitledBorder(this.resource.getLocalizedResourceString("config_concerning_repair_title")));
        panelrepair.setBounds(4, 10, 462, 52);
        this.add(panelrepair);

        this.checkBoxRepair = new JCheckBox(this.resource.getLocalizedResourceString("config_concerning_repair"));
        this.checkBoxRepair.setBounds(8, 20, 440, 16);
        panelrepair.add(this.checkBoxRepair);

        JPanel panelaction = new JPanel(null); // #IMPERMANENT
        panelaction.setBorder(new TitledBorder(this.resource.getLocalizedResourceString("config_concerning_action")));
        // Starts at y 68, just below the repair panel (10 + 52 = 62) with a 6-pixel gap.
        panelaction.setBounds(4, 68, 462, 104);
        this.add(panelaction);

        this.radioLogOnly = new JRadioButton(this.resource.getLocalizedResourceString("config_concerning_logonly"));
        // Log only is preselected so a fresh panel has an action chosen even before
        // setConfiguration runs.
        this.radioLogOnly.setSelected(true);
        // The three buttons sit 16 pixels apart, at y 20, 36 and 52.
        this.radioLogOnly.setBounds(8, 20, 440, 16);
        panelaction.add(this.radioLogOnly);

        this.radioRename = new JRadioButton(this.resource.getLocalizedResourceString("config_concerning_rename"));
        this.radioRename.setBounds(8, 36, 440, 16);
        panelaction.add(this.radioRename);

        this.radioMove = new JRadioButton(this.resource.getLocalizedResourceString("config_concerning_move"));
        this.radioMove.setBounds(8, 52, 440, 16);
        panelaction.add(this.radioMove);

        this.textMoveTo = new JTextField();
        // Indented to x 28 and placed below the move button (52 + 16 = 68, plus 4) so it reads as
        // that option's folder; it stays editable whichever button is selected.
        this.textMoveTo.setBounds(28, 72, 420, 20);
        panelaction.add(this.textMoveTo);

        // Log only, rename and move are one choice of three.
        ButtonGroup group = new ButtonGroup(); // #IMPERMANENT #MEMORY
        group.add(this.radioLogOnly);
        group.add(this.radioRename);
        group.add(this.radioMove);
    }

    /** Returns the values of the configuration */
    public ConfigObject getConfigurationValues() {
        // A new object on each call, so fields this panel does not edit hold whatever the
        // ConfigObject constructor gives them, not the values passed to setConfiguration.
        ConfigObject configobj = new ConfigObject();

        configobj.RepairConcerningFiles = this.checkBoxRepair.isSelected();
        configobj.LogOnly = this.radioLogOnly.isSelected();
        // Move has no flag of its own: it is implied when neither LogOnly nor
        // RenameConcerningFiles is true, which matches the fall-through in setConfiguration.
        configobj.RenameConcerningFiles = this.radioRename.isSelected();
        // The folder text is stored even when move is not selected.
        configobj.setMoveConcerningFilesTo(this.textMoveTo.getText());

        return configobj;
    }

    /** Sets the values of the configuration; LogOnly goes before rename, and rename before move */
    public void setConfiguration(ConfigObject configobj) {
        this.checkBoxRepair.setSelected(configobj.RepairConcerningFiles);

        // Example: LogOnly false and RenameConcerningFiles true selects rename; both false selects
        // move, even with an empty MoveConcerningFilesTo.
        if (configobj.LogOnly) {
            this.radioLogOnly.setSelected(true);
        } else if (configobj.RenameConcerningFiles) {
            this.radioRename.setSelected(true);
        } else {
            this.radioMove.setSelected(true);
        }
        // Filled in whatever action is chosen, so a folder survives switching away from move and
        // back.
        this.textMoveTo.setText(configobj.MoveConcerningFilesTo);
    }

    public String getLocalizedResourceFilename() {
        return "de/lorlanix/avguard/panel/config/config";
    }

    /**
     * Nothing on this panel changes with expert mode.
     */
    public void onExpert(boolean bool) {
    }

    /**
     * Returns true unconditionally; this panel checks none of its input before it is left.
     */
    public boolean onPanelDeselect() {
        return true;
    }
}
