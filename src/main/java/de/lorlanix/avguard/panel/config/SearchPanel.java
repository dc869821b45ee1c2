/*
 * Edits the scan scope: include and exclude path lists, a scan-mode choice, and file-access
 * triggers. setConfiguration loads a ConfigObject into the widgets. getConfigurationValues builds
 * a new ConfigObject carrying only IncludePath, ExcludePath, AccessMask and ScanMode, so every
 * other field keeps its default. The add buttons open the shared DialogAddPath and merge its paths
 * into their list. The delete buttons remove the selected entry and are disabled once their list
 * is empty. The access checkboxes form a bit mask (open 1, close 2, execute 4), and CheckBoxEvents
 * keeps at least one of them checked.
 */
package de.lorlanix.avguard.panel.config;

import de.lorlanix.framework.gui.AVOEMConfigPanel;
import de.lorlanix.framework.resources.AVLocalizedResourceable;
import de.lorlanix.framework.resources.AVResource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.border.TitledBorder;

public class SearchPanel extends AVOEMConfigPanel implements AVLocalizedResourceable {

    private JList listInclude;
    private JList listExclude;
    private JButton buttonDeleteInclude;
    private JButton buttonDeleteExclude;
    private JRadioButton scanModeSmart;
    private JRadioButton scanModeAll;
    private JCheckBox checkBoxOnFileExecute;
    private JCheckBox checkBoxFileClose;
    private JCheckBox checkBoxOnFileOpen;
    /**
     * One dialog instance is shared by both add buttons and reused on each click.
     */
    private DialogAddPath dialogaddpath;

    private AVResource resource;

    public SearchPanel() {
        setLayout(null);
        this.resource = AVResource.getResource(this);

        this.dialogaddpath = new DialogAddPath();

        JPanel panelinclude = new JPanel(null); // #IMPERMANENT
        panelinclude.setBorder(new TitledBorder(this.resource.getLocalizedResourceString("config_search_include_path")));
        panelinclude.setBounds(4, 10, 462, 92);
        this.add(panelinclude);

        JButton button = new JButton(this.resource.getLocalizedResourceString("config_search_add"));
        // The listener reads listInclude and buttonDeleteInclude at click time, so it works even
        // though those fields are assigned further down.
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SearchPanel.this.dialogaddpath.show();
                // getNewPaths is read right after show() returns and is merged into the include
                // list.
                addPaths(SearchPanel.this.dialogaddpath.getNewPaths(), SearchPanel.this.listInclude.getModel(), SearchPanel.this.buttonDeleteInclude);
            }
        });
        button.setSize(104, 24);
        button.setLocation(332, 20);
        panelinclude.add(button);

        this.buttonDeleteInclude = new JButton(this.resource.getLocalizedResourceString("config_search_delete"));
        this.buttonDeleteInclude.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getSelectedIndex is -1 when nothing is selected, and removeElement then does
                // nothing.
                removeElement(SearchPanel.this.listInclude.getSelectedIndex(), SearchPanel.this.listInclude.getModel(), SearchPanel.this.buttonDeleteInclude);
            }
        });
        // Starts disabled because the list starts empty.
        this.buttonDeleteInclude.setEnabled(false);
        this.buttonDeleteInclude.setSize(104, 24);
        this.buttonDeleteInclude.setLocation(332, 52);
        panelinclude.add(this.buttonDeleteInclude);

        this.listInclude = new JList(new DefaultListModel());
        JScrollPane scroll1 = new JScrollPane(this.listInclude);
        scroll1.setSize(316, 56);
        scroll1.setLocation(8, 20);
        panelinclude.add(scroll1);

        JPanel panelexclude = new JPanel(null); // #IMPERMANENT
        panelexclude.setBorder(new TitledBorder(this.resource.getLocalizedResourceString("config_search_exclude_path")));
        panelexclude.setBounds(4, 108, 462, 92);
        this.add(panelexclude);

        this.listExclude = new JList(new DefaultListModel());
        JScrollPane scroll2 = new JScrollPane(this.listExclude);
        scroll2.setSize(316, 56);
        scroll2.setLocation(8, 20);
        panelexclude.add(scroll2);

        button = new JButton(this.resource.getLocalizedResourceString("config_search_add"));
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SearchPanel.this.dialogaddpath.show();
                addPaths(SearchPanel.this.dialogaddpath.getNewPaths(), SearchPanel.this.listExclude.getModel(), SearchPanel.this.buttonDeleteExclude);
            }
        });
        button.setSize(104, 24);
        button.setLocation(332, 20);
        panelexclude.add(button);

        this.buttonDeleteExclude = new JButton(this.resource.getLocalizedResourceString("config_search_delete"));
        this.buttonDeleteExclude.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeElement(SearchPanel.this.listExclude.getSelectedIndex(), SearchPanel.this.listExclude.getModel(), SearchPanel.this.buttonDeleteExclude);
            }
        });
        this.buttonDeleteExclude.setEnabled(false);
        this.buttonDeleteExclude.setSize(104, 24);
        this.buttonDeleteExclude.setLocation(332, 52);
        panelexclude.add(this.buttonDeleteExclude);

        JPanel panelscanmode = new JPanel(null); // #IMPERMANENT
        panelscanmode.setBorder(new TitledBorder(this.resource.getLocalizedResourceString("config_search_scanmode")));
        panelscanmode.setBounds(4, 206, 228, 84);
        this.add(panelscanmode);

        this.scanModeSmart = new JRadioButton(this.resource.getLocalizedResourceString("config_search_scanmode_smart"));
        // Smart mode is preselected, matching ConfigObject's default ScanMode.
        this.scanModeSmart.setSelected(true);
        this.scanModeSmart.setBounds(8, 20, 180, 16);
        panelscanmode.add(this.scanModeSmart);

        this.scanModeAll = new JRadioButton(this.resource.getLocalizedResourceString("config_search_scanmode_all"));
        this.scanModeAll.setBounds(8, 36, 180, 16);
        panelscanmode.add(this.scanModeAll);

        // The group makes the two buttons exclusive, so selecting one in setScanMode deselects the
        // other without an explicit clear.
        ButtonGroup group = new ButtonGroup(); // #IMPERMANENT #MEMORY
        group.add(this.scanModeSmart);
        group.add(this.scanModeAll);

        JPanel accessmask = new JPanel(null); // #IMPERMANENT
        accessmask.setBorder(new TitledBorder(this.resource.getLocalizedResourceString("config_search_accessmask")));
        accessmask.setBounds(238, 206, 228, 84);
        this.add(accessmask);

        CheckBoxEvents checkBoxEvents = new CheckBoxEvents();

        this.checkBoxOnFileOpen = new JCheckBox(this.resource.getLocalizedResourceString("config_search_accessmask_open"));
        this.checkBoxOnFileOpen.addActionListener(checkBoxEvents);
        // Open and close start checked and execute unchecked, giving mask 3, the same as
        // ConfigObject's default AccessMask.
        this.checkBoxOnFileOpen.setSelected(true);
        this.checkBoxOnFileOpen.setBounds(8, 20, 180, 16);
        accessmask.add(this.checkBoxOnFileOpen);

        this.checkBoxFileClose = new JCheckBox(this.resource.getLocalizedResourceString("config_search_accessmask_close"));
        this.checkBoxFileClose.addActionListener(checkBoxEvents);
        this.checkBoxFileClose.setSelected(true);
        this.checkBoxFileClose.setBounds(8, 36, 180, 16);
        accessmask.add(this.checkBoxFileClose);

        this.checkBoxOnFileExecute = new JCheckBox(this.resource.getLocalizedResourceString("config_search_accessmask_execute"));
        this.checkBoxOnFileExecute.addActionListener(checkBoxEvents);
        this.checkBoxOnFileExecute.setBounds(8, 52, 180, 16);
        accessmask.add(this.checkBoxOnFileExecute);
    }

    /** Returns the values of the configuration */
    public ConfigObject getConfigurationValues() {
        // A fresh object, so fields this panel does not edit come out at their initializer
        // defaults, not at the values that were loaded.
        ConfigObject configobj = new ConfigObject();

        DefaultListModel model = (DefaultListModel) this.listInclude.getModel();
        configobj.IncludePath = getPaths(model);

        model = (DefaultListModel) this.listExclude.getModel();
        configobj.ExcludePath = getPaths(model);

        configobj.AccessMask = getAccessMask();
        configobj.ScanMode = getScanMode();

        return configobj;
    }

    /** Converts the ListModel to a String Array */
    private String[] getPaths(DefaultListModel model) {
        // An empty list yields a zero-length array, unlike ConfigObject's one-blank-string
        // default.
        String[] inpaths = new String[model.getSize()]; // #IMPERMANENT #MEMORY
        int i;

        for (i = 0; i < model.size(); i++) {
            inpaths[i] = (String) model.get(i);
        }
        return inpaths;
    }

    /** Determines the AccessMask bit value */
    private int getAccessMask() {
        // Sums the bits of the checked boxes. For example, open plus execute gives 1 + 4 = 5.
        int mask = 0;

        if (this.checkBoxOnFileOpen.isSelected()) {
            mask++;
        }

        if (this.checkBoxFileClose.isSelected()) {
            mask += 2;
        }

        if (this.checkBoxOnFileExecute.isSelected()) {
            mask += 4;
        }

        return mask;
    }

    /** Determines the ScanMode value */
    private int getScanMode() {
        // Because of the group and the initial selection, exactly one button is selected, so
        // anything other than smart counts as "all".
        if (this.scanModeSmart.isSelected()) {
            return ConfigObject.SCANMODE_SMART;
        }

        return ConfigObject.SCANMODE_ALL;
    }

    /** Creates a ListModel from String data */
    private DefaultListModel createModel(String[] strs, JButton deletebutton) {
        DefaultListModel model = new DefaultListModel(); // #IMPERMANENT #MEMORY
        int i;

        for (i = 0; i < strs.length; i++) {
            model.addElement(strs[i]);
        }

        // Only enables the button; an empty array leaves it in whatever state it had.
        if (strs.length > 0) {
            deletebutton.setEnabled(true);
        }

        return model;
    }

    public void setConfiguration(ConfigObject configobj) {
        // configobj is dereferenced directly and must not be null. setModel replaces the old
        // models, so earlier entries are discarded rather than merged.
        this.listInclude.setModel(createModel(configobj.IncludePath, this.buttonDeleteInclude));
        this.listExclude.setModel(createModel(configobj.ExcludePath, this.buttonDeleteExclude));

        setAccessMask(configobj.AccessMask);
        setScanMode(configobj.ScanMode);
    }

    /** Sets the current scanmode status */
    private void setScanMode(int scanMode) {
        // Any value other than SCANMODE_SMART or SCANMODE_ALL leaves the current selection as it
        // is.
        switch (scanMode) {
        case ConfigObject.SCANMODE_SMART:
            this.scanModeSmart.setSelected(true);
            break;
        case ConfigObject.SCANMODE_ALL:
            this.scanModeAll.setSelected(true);
            break;
        }
    }

    /** Sets the access mask checkboxes from the bit value */
    private void setAccessMask(int accessMask) {
        // Cases 1 to 7 set each box from its bit; for example, 6 = 2 + 4 checks close and execute
        // only. A value of 0 or above 7 leaves the boxes unchanged.
        switch (accessMask) {
        case 1:
            this.checkBoxOnFileOpen.setSelected(true);
            this.checkBoxFileClose.setSelected(false);
            this.checkBoxOnFileExecute.setSelected(false);
            break;
        case 2:
            this.checkBoxOnFileOpen.setSelected(false);
            this.checkBoxFileClose.setSelected(true);
            this.checkBoxOnFileExecute.setSelected(false);
            break;
        case 3:
            this.checkBoxOnFileOpen.setSelected(true);
            this.checkBoxFileClose.setSelected(true);
            this.checkBoxOnFileExecute.setSelected(false);
            break;
        case 4:
            this.checkBoxOnFileOpen.setSelected(false);
            this.checkBoxFileClose.setSelected(false);
            this.checkBoxOnFileExecute.setSelected(true);
            break;
        case 5:
            this.checkBoxOnFileOpen.setSelected(true);
            this.checkBoxFileClose.setSelected(false);
            this.checkBoxOnFileExecute.setSelected(true);
            break;
        case 6:
            this.checkBoxOnFileOpen.setSelected(false);
            this.checkBoxFileClose.setSelected(true);
            this.checkBoxOnFileExecute.setSelected(true);
            break;
        case 7:
            this.checkBoxOnFileOpen.setSelected(true);
            this.checkBoxFileClose.setSelected(true);
            this.checkBoxOnFileExecute.setSelected(true);
            break;
        }
    }

    /** Adds the strings not yet contained to the ListModel's content */
    private void addPaths(String[] strs, ListModel model, JButton deletebutton) {
        int i;
        // The cast holds because both lists are only ever given DefaultListModel instances, by the
        // constructor and by createModel.
        DefaultListModel dmodel = (DefaultListModel) model;

        for (i = 0; i < strs.length; i++) {
            // contains uses equals, so duplicates are skipped, including repeats within strs
            // itself. For example, list [a] plus strs [a, b, b] gives [a, b].
            if (!dmodel.contains(strs[i])) {
                dmodel.addElement(strs[i]);
            }
        }

        // A non-empty strs always leaves the list non-empty, since each string was either added or
        // already present.
        if (strs.length > 0) {
            deletebutton.setEnabled(true);
        }
    }

    private void removeElement(int index, ListModel model, JButton deletebutton) {
        if (index >= 0) {
            DefaultListModel dmodel = (DefaultListModel) model;
            dmodel.removeElementAt(index);
            // Disables deleting once the last entry is gone; add and createModel enable it again.
            int size = dmodel.getSize();
            if (size < 1) {
                deletebutton.setEnabled(false);
            }
        }
    }

    /** Keeps at least one access mask checkbox selected */
    class CheckBoxEvents implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // When the user unchecks the last checked box, "open" is rechecked. For example,
            // unchecking close while it was the only box checked leaves mask 1.
            if (!SearchPanel.this.checkBoxOnFileOpen.isSelected() && !SearchPanel.this.checkBoxFileClose.isSelected() && !SearchPanel.this.checkBoxOnFileExecute.isSelected()) {
                SearchPanel.this.checkBoxOnFileOpen.setSelected(true);
            }
        }
    }

    /**
     * The same resource file that PanelPrefixes uses.
     */
    public String getLocalizedResourceFilename() {
        return "de/lorlanix/avguard/panel/config/config";
    }

    public void onExpert(boolean bool) {
    }

    public boolean onPanelDeselect() {
        return true;
    }
}
