/*
 * Shows one checkbox per detection prefix in a scrolling list, with a "select all" box and a
 * button that restores the defaults. setConfiguration rebuilds the list from a ConfigObject. It
 * copies each element of prefixe into a new LorlanixDetectElement, so later edits change only the
 * panel's own copies. ActionEvents keeps each copy's CURR flag in step with its checkbox, and
 * getConfigurationValues hands back those copies. The prefixes and checkboxes arrays are parallel
 * by index and are filled only by setConfiguration. Events rely on setConfiguration having first
 * been called with a non-null configuration.
 */
package de.lorlanix.avguard.panel;

import de.lorlanix.avguard.panel.config.ConfigObject;
import de.lorlanix.common.local.config.LorlanixDetectElement;
import de.lorlanix.framework.core.AVErrorHandler;
import de.lorlanix.framework.gui.AVOEMConfigPanel;
import de.lorlanix.framework.resources.AVLocalizedResourceable;
import de.lorlanix.framework.resources.AVResource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class PanelPrefixes extends AVOEMConfigPanel implements AVLocalizedResourceable {
    private JScrollPane pane;
    /**
     * Panel-owned copies of the configured prefix elements; index i matches checkboxes[i], and
     * CURR is rewritten as boxes are toggled.
     */
    private LorlanixDetectElement[] prefixes = null;
    private JPanel checkboxpanel = null;
    private JPanel panelthreatcat = null;
    private JCheckBox[] checkboxes = null;
    private JCheckBox checkboxselectall = null;
    private ActionEvents actionevents = null;
    private AVResource resource;

    /**
     * Set in setConfiguration when the ADSPY prefix gets a disabled checkbox, and reset there first.
     */
    private int indexADSPY = -1; // index of the disabled ADSPY checkbox, -1 if none

    public PanelPrefixes() {
        setLayout(null);
        this.resource = AVResource.getResource(this);
        // Null layouts throughout, so every component is placed by its setBounds call.
        this.panelthreatcat = new JPanel(null); // #IMPERMANENT
        this.panelthreatcat.setBorder(new TitledBorder(this.resource.getLocalizedResourceString("config_prefix_category")));
        this.panelthreatcat.setBounds(4, 10, 462, 220);
        this.add(this.panelthreatcat);

        JTextArea textareaviruses = new JTextArea(); // #MEMORY: Creation in the Component
        textareaviruses.setOpaque(false);
        textareaviruses.setLineWrap(true);
        textareaviruses.setWrapStyleWord(true);
        textareaviruses.setBounds(8, 20, 432, 60);
        textareaviruses.setText(this.resource.getLocalizedResourceString("config_prefix_info"));
        this.panelthreatcat.add(textareaviruses);

        // One listener serves the select-all box, the default button and every enabled prefix box,
        // and tells them apart by action command.
        this.actionevents = new ActionEvents();

        this.checkboxselectall = new JCheckBox(this.resource.getLocalizedResourceString("config_prefix_selectall")); // #MEMORY: Creation in the Component
        this.checkboxselectall.setBounds(8, 160, 136, 16);
        // ActionEvents compares prefix names before this command, so a prefix literally named
        // "Select All" would be handled as that prefix.
        this.checkboxselectall.setActionCommand("Select All");
        this.checkboxselectall.addActionListener(this.actionevents);
        this.panelthreatcat.add(this.checkboxselectall);

        JButton buttonstandard = new JButton(this.resource.getLocalizedResourceString("config_prefix_default")); // #MEMORY: Creation in the Component
        buttonstandard.setBounds(8, 185, 120, 24);
        buttonstandard.setActionCommand("Default values");
        buttonstandard.addActionListener(this.actionevents);
        this.panelthreatcat.add(buttonstandard);

        this.checkboxpanel = new JPanel(null); // #IMPERMANENT: #MEMORY: Creation in the Component
        this.checkboxpanel.setBackground(Color.WHITE);

        // The scroll pane's viewport is fixed at 288x136, and setConfiguration grows
        // checkboxpanel's preferred height, so scrollbars appear once the rows exceed it.
        this.pane = new JScrollPane(this.checkboxpanel);
        this.pane.setBounds(144, 68, 288, 136);
        this.panelthreatcat.add(this.pane);
    }

    /**
     * Sets the values of the configuration
     */
    public void setConfiguration(ConfigObject configobj) {
        // Clears the boxes from any earlier call and forgets the earlier ADSPY index before
        // rebuilding.
        this.checkboxpanel.removeAll();
        this.indexADSPY = -1;
        if (configobj != null) {
            // Both arrays take the length of prefixe; an empty prefixe yields empty arrays and no
            // rows.
            this.prefixes = new LorlanixDetectElement[configobj.prefixe.length]; // #TRACK: #MEMORY: creation for component use
            this.checkboxes = new JCheckBox[configobj.prefixe.length];

            for (int i = 0; i < configobj.prefixe.length; i++) {
                this.checkboxes[i] = new JCheckBox(); // #MEMORY: Creation in the Component

                try {
                    // A fresh element with copied fields, rather than the config's own object, so
                    // toggling never mutates configobj.
                    this.prefixes[i] = new LorlanixDetectElement(configobj.prefixe[i].name);
                    this.prefixes[i].CURR = configobj.prefixe[i].CURR;
                    this.prefixes[i].DFLT = configobj.prefixe[i].DFLT;
                    this.prefixes[i].TXTL = configobj.prefixe[i].TXTL;
                    this.prefixes[i].TXTS = configobj.prefixe[i].TXTS;

                    this.checkboxes[i].setText(this.prefixes[i].TXTS);
                    // Rows are stacked 16 px apart from y=4. For example, i=2 is placed at y=36.
                    this.checkboxes[i].setBounds(4, 4 + i * 16, 270, 16);

                    // ADSPY is only selectable in commercial mode
                    if ((GuardMessenger.ProductMode != ConfigObject.COMMERCIAL) && this.prefixes[i].name.equals("ADSPY")) {
                        // The disabled box gets no action command or listener, so clicks never
                        // reach it. Its element keeps the CURR copied from the configuration until
                        // Select All or Default values sets it false.
                        this.checkboxes[i].setEnabled(false);
                        this.checkboxes[i].setSelected(false);
                        this.indexADSPY = i;
                    } else {
                        // The prefix name is the action command, and ActionEvents finds the index
                        // by matching it against prefixes[i].name.
                        this.checkboxes[i].setActionCommand(this.prefixes[i].name);
                        this.checkboxes[i].addActionListener(this.actionevents);
                    
                        if (this.prefixes[i].CURR) {
                            this.checkboxes[i].setSelected(true);
                        } else {
                            this.checkboxes[i].setSelected(false);
                        }
                    }

                    // A failing tooltip only drops the tooltip; the row itself stays.
                    try {
                        this.checkboxes[i].setToolTipText(this.prefixes[i].TXTL);
                    } catch (Exception e) {
                        // No tooltip then.
                    }
                } catch (Exception ex1) {
                    // If any copy step fails, for example a null element in prefixe, the error is
                    // logged and an empty checkbox is still added below, keeping rows aligned with
                    // indices.
                    AVErrorHandler.getHandler().printlnDebugString("PrefixCardPanel" + ex1.getClass().getName());
                }

                this.checkboxpanel.add(this.checkboxes[i]);
                // Height is rows x 16 + 6, counted after this add; with 5 rows it is 86 px.
                this.checkboxpanel.setPreferredSize(new Dimension(200, this.checkboxpanel.getComponentCount() * 16 + 6));
            }
        }
    }

    /**
     * Returns the values of the configuration
     */
    public LorlanixDetectElement[] getConfigurationValues() {
        // Returns the live array that the events mutate, not a copy; it is null until
        // setConfiguration has run with a non-null object.
        return this.prefixes;
    }

    /**
     * Event handler for the prefix checkboxes, "select all" and the default button
     */
    class ActionEvents implements ActionListener {
        /**
         * Prefix-name matches are tried first, then "Select All", then "Default values"; any other
         * command does nothing.
         */
        public void actionPerformed(ActionEvent evt) {
            String arg = evt.getActionCommand();
            int i;

            // Linear search by name; if two prefixes share a name, only the first one's CURR
            // follows the box.
            for (i = 0; i < PanelPrefixes.this.prefixes.length; i++) {
                if (PanelPrefixes.this.prefixes[i].name.equals(arg)) {
                    JCheckBox src = (JCheckBox) evt.getSource();

                    if (src.isSelected()) {
                        PanelPrefixes.this.prefixes[i].CURR = true;
                        return;
                    } else {
                        PanelPrefixes.this.prefixes[i].CURR = false;
                        // Unchecking any prefix clears "select all", but checking every box by
                        // hand never sets it.
                        PanelPrefixes.this.checkboxselectall.setSelected(false);
                        return;
                    }
                }
            }

            if (arg.equals("Select All")) {
                for (i = 0; i < PanelPrefixes.this.prefixes.length; i++) {
                    // Every box and element, including the disabled ADSPY one, takes the
                    // select-all state here.
                    PanelPrefixes.this.checkboxes[i].setSelected(PanelPrefixes.this.checkboxselectall.isSelected());
                    // The disabled ADSPY box and its element are set back off below.
                    PanelPrefixes.this.prefixes[i].CURR = PanelPrefixes.this.checkboxselectall.isSelected();
                }
                
                if (PanelPrefixes.this.indexADSPY != -1) {
                    PanelPrefixes.this.checkboxes[PanelPrefixes.this.indexADSPY].setSelected(false);
                    PanelPrefixes.this.prefixes[PanelPrefixes.this.indexADSPY].CURR = false;
                }
                
                return;
            }

            if (arg.equals("Default values")) {
                for (i = 0; i < PanelPrefixes.this.prefixes.length; i++) {
                    // Each box and element goes back to its DFLT value.
                    PanelPrefixes.this.checkboxes[i].setSelected(PanelPrefixes.this.prefixes[i].DFLT);
                    PanelPrefixes.this.prefixes[i].CURR = PanelPrefixes.this.prefixes[i].DFLT;
                }
            
                if (PanelPrefixes.this.indexADSPY != -1) {
                    // The disabled ADSPY box stays off, even when its default is true.
                    PanelPrefixes.this.checkboxes[PanelPrefixes.this.indexADSPY].setSelected(false);
                    PanelPrefixes.this.prefixes[PanelPrefixes.this.indexADSPY].CURR = false;
                }

                // After restoring defaults, "select all" is always shown unchecked, even if every
                // default is true.
                PanelPrefixes.this.checkboxselectall.setSelected(false);
                return;
            }
        }
    }

    public String getLocalizedResourceFilename() {
        return "de/lorlanix/avguard/panel/config/config";
    }

    public void onExpert(boolean bool) {
    }

    public boolean onPanelDeselect() {
        return true;
    }
}
