/*
 * Builds a Swing tab that switches between a realtime file view and a log view, and offers a menu
 * to start or stop the guard and to edit, load and save its configuration. init must run first: it
 * registers the shared static GuardMessenger and, only if that succeeds, builds the components and
 * the menu. The enable state of the menu items follows the computer list and a
 * "firstconfigreceived" flag. Configuration moves from the messenger into DialogConfig in onOpen,
 * back to the messenger through saveCurrentConfiguration, and to or from .conf files through
 * GuardActionTranslator. When onOpen finds no configuration, a Timer thread polls for one while a
 * modal WaitDialog blocks the Swing thread, and the two share the volatile aConfig and counter
 * fields.
 */
package de.lorlanix.avguard.panel;

import de.lorlanix.avguard.local.GuardActionTranslator;
import de.lorlanix.avguard.panel.config.ConfigObject;
import de.lorlanix.avguard.panel.config.DialogConfig;
import de.lorlanix.common.messages.RequestMessage;
import de.lorlanix.common.panel.AVAbstractComputerManager;
import de.lorlanix.common.panel.AVManageable;
import de.lorlanix.common.panel.ConfigFileFilter;
import de.lorlanix.common.panel.avlog.AVLogPanel;
import de.lorlanix.framework.Environment;
import de.lorlanix.framework.core.AVComputer;
import de.lorlanix.framework.core.AVErrorHandler;
import de.lorlanix.framework.core.AVMessageRecipient;
import de.lorlanix.framework.core.AVRegisterId;
import de.lorlanix.framework.gui.AVAbstractOEMPanel;
import de.lorlanix.framework.gui.AVMessageWindow;
import de.lorlanix.framework.gui.AVOEMConfigEntry;
import de.lorlanix.framework.resources.AVLocalizedMediaResourceable;
import de.lorlanix.framework.resources.AVLocalizedResourceable;
import de.lorlanix.framework.resources.AVResource;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Acts as its own ActionListener only for the save menu item; every other menu item and button
 * uses an anonymous listener.
 */
public class AVGuardPanel
    extends AVAbstractOEMPanel
    implements ActionListener, AVManageable, AVLocalizedResourceable,
               AVLocalizedMediaResourceable {

  /**
   * Initialized while the object is being constructed, with this panel passed in; the two filename
   * methods at the end name the string and media bundles from which every localized label and icon
   * below is read.
   */
  private AVResource resource = AVResource.getResource(this);

  /**
   * Static, so one messenger is shared by every instance and by the static getters; it is null
   * until init runs, and each later init replaces it.
   */
  private static GuardMessenger guardMessenger;
  /**
   * Created in initComponents and holds the configuration being edited; it supplies the
   * config-entry panels and is the source that saveCurrentConfiguration sends to the messenger.
   */
  private DialogConfig   dialogConfig=null;

  private JPanel         mainCenterPanel;
  private RealTimePanel realtimePanel;
  private MainPanel      mainpanel;
  private AVLogPanel     logPanel;

  /**
   * Latest list stored by computersChanged, null until then; start/stop requests address it, and
   * onOpen and Task need exactly one entry in it.
   */
  private Vector            computers;

  private JMenu[]        menu;
  private JMenuItem      menuRealtime;
  private JMenuItem      menuLog;
  private JMenuItem      menuConfig;
  private JMenuItem      menuLoad;
  private JMenuItem      menuSave;
  private JMenuItem      menuStart;
  private JMenuItem      menuStop;
  private JButton        optionReport;
  private JButton        optionRealtime;

	//for the loading of the configuration
	volatile ConfigObject aConfig=null; //German 'eine Konfiguration'
	/**
	 * Created on the first onOpen that lacks a configuration and reused on later ones.
	 */
	WaitDialog waitdialog;
	/**
	 * Replaced on each onOpen that has to wait; Task cancels it through timerBeenden.
	 */
	Timer timer;
	/**
	 * Counts Task's polling attempts and is reset to 0 before each schedule; it is volatile like
	 * aConfig because Task writes both on the timer thread while onOpen reads aConfig on the Swing
	 * thread.
	 */
	volatile int counter=0;
	Task task=null;

	/**
	 * Constructor
	 */
	public AVGuardPanel() {
		// Only the superclass is set up here; the components, menu and messenger stay null until
		// init runs.
		super();
	}

  private void initComponents() {
    this.setLayout(new BorderLayout());
	dialogConfig = new DialogConfig();
    // The CardLayout shows one child at a time; the string keys passed to add are the names that
    // the buttons and menu items later pass to show, so they must match exactly.
    mainCenterPanel = new JPanel(new CardLayout());
    //main file panels
    realtimePanel=new RealTimePanel();
    // MainPanel receives the realtime panel, so the realtime view is part of the main card rather
    // than a card of its own.
    mainpanel = new MainPanel(realtimePanel);
    mainCenterPanel.add(mainpanel, "CurrentFilesPanel");

    add(mainCenterPanel, BorderLayout.CENTER);

    // initialize and add all the panels
    logPanel = new AVLogPanel("hbedv_avguard_local");

    // add the panels to the central panel
    mainCenterPanel.add(logPanel, "Log Panel");

    // Both option buttons perform the same card switches as the Realtime and Log menu items;
    // getOptionButtons hands them to the client bar.
    optionRealtime = new JButton(new ImageIcon((Image) resource.getLocalizedResourceMedia("option_realtime")));
    optionRealtime.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ( (CardLayout) mainCenterPanel.getLayout()).show(mainCenterPanel,
            "CurrentFilesPanel");
      }
    });
    optionReport = new JButton(new ImageIcon((Image) resource.getLocalizedResourceMedia("option_report")));
    optionReport.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ( (CardLayout) mainCenterPanel.getLayout()).show(mainCenterPanel,
            "Log Panel");
      }
    });
  }

  private void initMenu() {
    // A single menu; getMenu returns this array, which stays null if registration failed in init.
    menu = new JMenu[1];

    menu[0] = new JMenu("Guard");

    menuRealtime = new JMenuItem(resource.getLocalizedResourceString("avguard_menu_realtime"));
    menuRealtime.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ( (CardLayout) mainCenterPanel.getLayout()).show(mainCenterPanel,
            "CurrentFilesPanel");
      }
    });
    menu[0].add(menuRealtime);

    menuLog = new JMenuItem(resource.getLocalizedResourceString("avguard_menu_log"));
    menuLog.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ( (CardLayout) mainCenterPanel.getLayout()).show(mainCenterPanel,
            "Log Panel");
      }
    });
    menu[0].add(menuLog);
    menuConfig = new JMenuItem(resource.getLocalizedResourceString("avguard_menu_config"));
    menuConfig.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openConfigDialog();
      }
    });
    menu[0].add(menuConfig);
    menu[0].addSeparator();
    menuLoad = new JMenuItem(resource.getLocalizedResourceString("avguard_menu_config_load"));
    menuLoad.setActionCommand("Load");
    menuLoad.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        loadConfigurationHandling();
      }
    });
    menu[0].add(menuLoad);
    menuSave = new JMenuItem(resource.getLocalizedResourceString("avguard_menu_config_save"));
    // actionPerformed dispatches on exactly this string, so the two must be changed together.
    menuSave.setActionCommand("Save config");
    menuSave.addActionListener(this);

    menu[0].add(menuSave);
    menu[0].addSeparator();
    menuStart = new JMenuItem(resource.getLocalizedResourceString("avguard_menu_config_start"));
    menuStart.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // 101: start request
        RequestMessage request = new RequestMessage(
            new AVMessageRecipient(
              new AVRegisterId("hbedv_avguard_local"), computers),
              101);
        // The recipient pairs the local guard id with whatever computer list computersChanged last
        // stored.
        guardMessenger.postMessage(request);
      }
    });
    menu[0].add(menuStart);
    menuStop = new JMenuItem(resource.getLocalizedResourceString("avguard_menu_config_stop"));
    menuStop.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // 100: stop request
        RequestMessage request = new RequestMessage(
            new AVMessageRecipient(
              new AVRegisterId("hbedv_avguard_local"), computers),

              100);
        guardMessenger.postMessage(request);
      }
    });
    menu[0].add(menuStop);
  }

  /**
   * Initialize the messenger and, if it could be registered, the panels and the menu
   *
   * @return boolean true if initializing was ok
   */
  public boolean init() {
     //initialize success
    boolean success=true;

    // The messenger is assigned to the static field before registration, so a failed init still
    // leaves a non-null but unregistered messenger.
    guardMessenger = new GuardMessenger("hbedv_avguard_panel");
    AVRegisterId[] ids = new AVRegisterId[1];
    ids[0] = new AVRegisterId("hbedv_avguard_local");
    // The UI parts are built only if registration succeeds; on failure the components and menu
    // stay null, a case the catch blocks in the enable helpers absorb.
    success=registerMessenger(guardMessenger, ids);
    if(success){
    	initComponents();
    	initMenu();

    	// Must follow initComponents and initMenu, because mainpanel and logPanel are null before
    	// them.
    	guardMessenger.registerManageableComponent(this);
    	guardMessenger.registerManageableComponent(mainpanel);
    	guardMessenger.registerManageableComponent(logPanel);

    	mainpanel.registerMessengerForPanels(guardMessenger);
    	realtimePanel.registerMessengerForPanels(guardMessenger);
    }
    return success;
  }

  /**
   * getMenu
   *
   * @return JMenu[]
   */
  public JMenu[] getMenu() {
    return menu;
  }

  /**
   * getMessenger
   *
   * @return GuardMessenger
   */
  public static GuardMessenger getMessenger() {
    return guardMessenger;
  }

  /**
   * Return the current configuration from the guard
   *
   * @return ConfigObject - null if no value is set in the Messenger
   */
  public static ConfigObject getCurrentConfiguration(AVComputer computer) {
    // Reads the per-computer value stored under "currentconfiguration"; a non-null value of any
    // other type would fail the cast with ClassCastException.
    Object object =
        guardMessenger.getValue(computer,
                                "currentconfiguration");
    if (object == null) {
      return null;
    }
    else {
      return (ConfigObject) object;
    }
  }

  /**
   * Return the default configuration from the guard
   *
   * @return ConfigObject
   */
  public static ConfigObject getDefaultConfiguration() {
    // A global value rather than a per-computer one; the cast passes null through unchanged.
    return (ConfigObject) guardMessenger.getGlobalValue(
        "defaultconfiguration");
  }

  public void actionPerformed(ActionEvent e) {
    String actionCommand = e.getActionCommand();
    // Only menuSave sends this command, and saving needs exactly one computer, so a null list or a
    // list of 0 or 2 computers does nothing.
    if (actionCommand.equals("Save config")) {
      Vector computers = guardMessenger.getAVComputerList();
      if (computers == null || computers.size() != 1) {
        return;
      }
      // The configuration may be null if the guard has not delivered one yet; it is handed to the
      // save dialog as it is.
      ConfigObject co = getCurrentConfiguration( (AVComputer) computers.get(0));
      try {
        saveConfigurationExtern(co);
      }
      catch (IOException ex) {
          // Reached only for an IOException that saveConfigurationExtern does not already handle
          // itself.
          AVMessageWindow.showMessageWindow(
              "Error", resource.getLocalizedResourceString("no_write_access_for_file"), 0);
      }
    }
  }

  /**
   * getTitle
   *
   * @return the title of the panel
   */
  public String getTitle() {
    return "Guard";
  }

  /**
   * setEnabledStartStopItems
   *
   * @param b boolean
   */
  private void setEnabledStartStopItems(boolean b) {
    // The catch covers calls made before initMenu has created the items, for example after a
    // failed init; the enable state is then not applied.
    try {
      menuStart.setEnabled(b);
      menuStop.setEnabled(b);
    }
    catch (NullPointerException ex) {
    }
  }

  /**
   * setEnabledConfigItems
   *
   * @param b boolean
   */
  private void setEnabledConfigItems(boolean b) {
    // Absorbs calls made before the menu items exist, in the same way as setEnabledStartStopItems.
    try {
      menuSave.setEnabled(b);
      menuConfig.setEnabled(b);

    }
    catch (NullPointerException ex) {
    }
  }

  /**
   * computersChanged
   *
   * @param computerManager AVAbstractComputerManager
   * @param reason int
   */
  public void computersChanged(AVAbstractComputerManager computerManager,
                               int reason) {
    // Start and Stop only need a non-null list, while Save and Config also need exactly one
    // computer and a received first configuration; Load is never disabled here.
    computers = computerManager.getAVComputerList();
    if (computers == null) {
      setEnabledStartStopItems(false);
      setEnabledConfigItems(false);
    }
    else {
      setEnabledStartStopItems(true);
      // With two computers, Start and Stop are enabled and Save and Config are disabled; with one
      // computer, Save and Config are enabled once the flag is true, and a false flag leaves their
      // earlier state as it was.
      if (computers.size() == 1) {
        Boolean b = (Boolean) guardMessenger.getGlobalValue("firstconfigreceived");
        if (b) {
          setEnabledConfigItems(true);
        }
      }
      else {
        setEnabledConfigItems(false);
      }
    }
  }

  /**
   * computerValuesChanged
   *
   * @param computerManager AVAbstractComputerManager
   * @param reason int
   */
  public void computerValuesChanged(AVAbstractComputerManager
                                    computerManager, int reason) {
    // Only reason 5 is acted on; it checks the config items against the list stored by
    // computersChanged and, unlike computersChanged, also disables them when the flag is false.
    if (reason == 5) {
      if (computers == null) {
        setEnabledConfigItems(false);
      }
      else {
        if (computers.size() == 1) {
          Boolean b = (Boolean) guardMessenger.getGlobalValue("firstconfigreceived");
          if (b) {
            setEnabledConfigItems(true);
          }
          else {
            setEnabledConfigItems(false);
          }
        }
        else {
          setEnabledConfigItems(false);
        }
      }
    }
  }

  private void loadConfigurationHandling() {
    JFileChooser loadChooser = new JFileChooser();
	loadChooser.setDialogType(JFileChooser.OPEN_DIALOG);
    // The open dialog starts in the user's home directory; the save dialog sets no start
    // directory.
    loadChooser.setCurrentDirectory(new File(System.getProperty("user.home")));
    loadChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    // Removes the first choosable filter, which in a new JFileChooser is the accept-all filter, so
    // the .conf filter becomes the only one.
    loadChooser.removeChoosableFileFilter(loadChooser.getChoosableFileFilters()[0]);

	//filter for extensions
    ConfigFileFilter filter = new ConfigFileFilter("conf");
    loadChooser.addChoosableFileFilter(filter);

    // Modal; the code below runs only if the user approved a file.
    int back = loadChooser.showOpenDialog(this.getParent());
    if (back == JFileChooser.APPROVE_OPTION) {
        File file = loadChooser.getSelectedFile();
        String path = file.getAbsolutePath();
        // An unreadable file splits into two cases, a name that does not exist and an existing
        // file without read permission; each case shows its own message and stops the load.
        if (!file.canRead())
        {
          if (!file.exists()) {


              AVMessageWindow.showMessageWindow(
                  resource.getLocalizedResourceString("avguard_menu_config_exists_txt"),
                  file.toString() + ' ' +
                  resource.getLocalizedResourceString("avguard_menu_config_load_exists"),
                  0);
            return;
          } else {

              AVMessageWindow.showMessageWindow(
                  resource.getLocalizedResourceString("avguard_menu_config_permission_txt"),
                  file.toString() + ' ' + resource.getLocalizedResourceString("avguard_menu_config_load_permission"),
                  0);
            return;
          }
        }
		// The file is parsed, shown in the dialog, and then read back from the dialog and sent to
		// the messenger, so the messenger receives the dialog's view of the loaded settings.
		ConfigObject configobject = GuardActionTranslator.readConfig(path);
		//write the config in the config-window
		dialogConfig.setConfiguration(configobject);
		//Now save the configuration to the local preferences
		saveCurrentConfiguration();
    }
  }

  /**
   * Nothing is written unless the user approves a file; the configuration passed in may be null.
   */
  private void saveConfigurationExtern(ConfigObject co) throws IOException {
		JFileChooser saveChooser = new JFileChooser();
		saveChooser.setDialogType(JFileChooser.SAVE_DIALOG);
      saveChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      saveChooser.removeChoosableFileFilter(saveChooser.getChoosableFileFilters()[
                                            0]);
		//filter for extensions(own file-filter)
		ConfigFileFilter filter = new ConfigFileFilter("conf");
        saveChooser.addChoosableFileFilter(filter);
		int back = saveChooser.showSaveDialog(this.getParent());
		if (back == JFileChooser.APPROVE_OPTION) {
            File file = saveChooser.getSelectedFile();
            // Any name that already ends in ".conf" keeps its name, so "a.conf" stays as it is and
            // "a" becomes "a.conf".
            if (!file.getName().endsWith(".conf")) {
                String filename = file.getAbsolutePath();
                filename += ".conf";
                file = new File(filename);
            }
            try
            {
              // createNewFile returns false when the file already exists; an IOException it
              // throws, such as for a missing parent directory, reaches the catch below just like
              // the Exception thrown for a read-only file.
              if (!file.createNewFile())
              {
                if (!file.canWrite())
                {
                  throw new Exception();
                }
                // ask whether the existing file should be overridden; answer 1 lets the user choose again
                if (AVMessageWindow.showMessageWindow(
                        resource.getLocalizedResourceString("avguard_menu_config_save_override_txt"),
                        file.toString() + ' ' +resource.getLocalizedResourceString(
                        "avguard_menu_config_save_override"), 3) == 1) {
                  // Choosing again reopens the whole dialog through a recursive call and then
                  // returns, so this frame writes nothing; any other answer falls through and
                  // overwrites the file.
                  saveConfigurationExtern(co);
                  return;
                }
              }
            }
            catch (Exception e)
            {

                AVMessageWindow.showMessageWindow(
                    resource.getLocalizedResourceString("avguard_menu_config_permission_txt"),
                    file.toString() + ' ' +
                        resource.getLocalizedResourceString("avguard_menu_config_save_permission"),
                    0);
              return;
            }

            try {
                // Reached for a newly created file or for an existing one the user agreed to
                // overwrite.
                GuardActionTranslator.writeConfig(co, file.getAbsolutePath());
            }
            catch (FileNotFoundException ex) {
                AVMessageWindow.showMessageWindow("Error",
                    resource.getLocalizedResourceString("the_file_could_not_be_written"),
                    0);
                AVErrorHandler.getHandler().postErrorString(this,"GuardConfigWriter IOException configfile         " + ex.getMessage() + "1");
            }
        }
    }


  /**
   * Takes the configuration out of the config dialog and sends it
   * through the Messenger as the current configuration.
   */
  private void saveCurrentConfiguration() {
	// Sends whatever the dialog holds at this moment, so callers must first put their
	// configuration into the dialog.
	ConfigObject newconfigobject = dialogConfig.getConfiguration();
    guardMessenger.setCurrentConfiguration(newconfigobject);
  }

  /**
   * Icon for the individual tab
   */
  public Icon getIcon() {
    return new ImageIcon((Image) resource.getLocalizedResourceMedia("tab_guard"));
  }

  /**
   * Optional buttons for the client bar
   */
  public JButton[] getOptionButtons() {
    // Returns the buttons built in initComponents; both elements are null if init failed.
    JButton[] b = new JButton[2];
    b[0] = optionRealtime;
    b[1] = optionReport;
    return b;
  }

  /**
   * Config-Entries for the config-dialog
   */
  public AVOEMConfigEntry[] getConfigEntries() {
    // Builds a tree with one root "Guard" entry, a search entry under it that shows the basic
    // panel, and five entries under that for the action, advanced, archive, heuristic and prefix
    // panels; each call builds new entries around the same DialogConfig panels.
    AVOEMConfigEntry entries[] = new AVOEMConfigEntry[1];

    entries[0] = new AVOEMConfigEntry("Guard",
                                      new ImageIcon( (Image)Environment.getFrameworkResource("defaultIcon16")),false);

    AVOEMConfigEntry entrySearch =

        new AVOEMConfigEntry(resource.getLocalizedResourceString("avguard_configentry_search"),
                             new ImageIcon( (Image)Environment.getFrameworkResource("defaultIcon16")),
                             dialogConfig.getPanelBasic(), false);

    entries[0].add(entrySearch);
    entrySearch.add(new AVOEMConfigEntry(resource.getLocalizedResourceString("avguard_configentry_action"),
                                         new ImageIcon( (Image)resource.getLocalizedResourceMedia(
        "config_action")),
                                         dialogConfig.getPanelConcerningFiles(), false));

    // The advanced entry is the only one built without an icon.
    entrySearch.add(new AVOEMConfigEntry(resource.getLocalizedResourceString("avguard_configentry_advanced"),
                                         dialogConfig.getPanelAdvanced(), false));

    entrySearch.add(new AVOEMConfigEntry(resource.getLocalizedResourceString("avguard_configentry_archive"),
                                         new ImageIcon( (Image)resource.getLocalizedResourceMedia(
        "config_archive")),
                                         dialogConfig.getArchivePanel(), false));

    entrySearch.add(new AVOEMConfigEntry(resource.getLocalizedResourceString("avguard_configentry_heuristic"),
                                         new ImageIcon( (Image)resource.getLocalizedResourceMedia(
        "config_heuristic")),
                                         dialogConfig.getHeuristicPanel(), false));

    // The prefix entry is the only one that passes true as its last argument.
    entrySearch.add(new AVOEMConfigEntry(resource.getLocalizedResourceString("avguard_configentry_prefix"),
                                         new ImageIcon( (Image)resource.getLocalizedResourceMedia(
        "config_prefix")),
                                         dialogConfig.getPanelPrefixes(), true));

    return entries;
  }

  /**
   * Getting called when the OEM is closed. You should return "true" when
   * the OEM can be closed, and false if not.
   */
  public boolean onClose() {
	// The dialog commits its own state before saveCurrentConfiguration reads it and sends it to
	// the messenger; closing is never refused.
	dialogConfig.saveConfiguration();
	dialogConfig.getConfiguration();
	saveCurrentConfiguration();
    return true;
  }

  /**
   * Getting called when the OEM is opened. You have the opportunity to
   * start some things at this moment.
   */
  public void onOpen() {
    // The guard's configuration is loaded into the dialog only when exactly one computer is
    // selected; otherwise the dialog keeps what it already had.
    if ( ( (computers == null || computers.size() != 1))) {
      return;
    }
	ConfigObject co = getCurrentConfiguration( (AVComputer) computers.get(0));
	if (co == null) {
		//First, empty the ConfigObject
		aConfig=null;
		if (waitdialog==null) waitdialog=new WaitDialog(this);
		// A timer still polling from an earlier opening is stopped before it is replaced.
		if (timer!=null) timer.cancel();
		// Task first runs after 500 ms and then every 500 ms, at most 20 times, so the wait lasts
		// about 10 seconds (20 × 500 ms) unless a configuration arrives sooner.
		timer = new Timer();
		counter=0;
		task = new Task(this);
		timer.schedule(task, 500, 500);
        //Show the Dialog
		waitdialog.show();
		// The modal show above blocks until timerBeenden disposes the dialog or the user hides it;
		// if aConfig is still null at that point, an error is shown and a fresh ConfigObject is
		// used, so the dialog is never given null here.
		if (aConfig==null) {
			AVMessageWindow.showMessageWindow("Error", resource.getLocalizedResourceString("defaultconifgopen"),0);
			aConfig=new ConfigObject();
		}
		co = aConfig;
	}
	dialogConfig.setConfiguration(co);
  }

  /**
   * small modal Dialog, shown while waiting for the configuration
   */
  public static class WaitDialog extends JDialog {

	  /**
	   * Kept so that the close handlers can reach the owning panel.
	   */
	  final AVGuardPanel panel;

	  /**
	   * Constructor
	   * @param panel
	   */
	  public WaitDialog(AVGuardPanel panel) {
          this.panel = panel;
          setSize(300, 112);
          // The dialog is offset from the screen centre rather than centred by its own 300 × 112
          // size: on a 1280 × 1024 screen, x = 640 − 290 = 350 and y = 512 − 200 = 312.
          int x = (Environment.getScreenSize().width / 2) - 290;
          int y = (Environment.getScreenSize().height / 2) - 200;
		  setLocation(x, y);
		  // Modal, so the show call in onOpen blocks the Swing thread until the dialog is hidden
		  // or disposed.
		  this.setModal(true);
		  // With a null layout, the label and button are placed only by the absolute setBounds
		  // values below.
		  this.getContentPane().setLayout(null);
		  JLabel label = new JLabel(panel.resource.getLocalizedResourceString("Wait_for_configuration"));
		  label.setBounds(10,10, 200, 18);
		  getContentPane().add(label);
          JButton button = new JButton(panel.resource
                  .getLocalizedResourceString("Close"));
          button.setBounds(105, 50, 90, 24);
		  this.getContentPane().add(button);
          // One handler serves both the Close button and the window's close control, so either
          // path hides the dialog in the same way.
          CloseWaitDialogEvents closeevents = new CloseWaitDialogEvents(this);
          button.addActionListener(closeevents);
          this.addWindowListener(closeevents);
	  }

      /**
       * Both callbacks only hide the dialog through the panel; neither cancels the polling timer,
       * which ends through timerBeenden or is replaced on the next onOpen.
       */
      static class CloseWaitDialogEvents extends WindowAdapter implements ActionListener{

          final WaitDialog dialog;

          CloseWaitDialogEvents(WaitDialog dialog) {
              this.dialog = dialog;
          }


          public void actionPerformed(ActionEvent e) {
              this.dialog.panel.cancelWaitDialog();
          }

          /**
           * Handle CLOSE-globe inside window.
           */
          public void windowClosing(WindowEvent e) {
              this.dialog.panel.cancelWaitDialog();
          }
      }
  }

  /**
   * Hides the wait dialog
   */
  private void cancelWaitDialog() {
      //Close the dialog
      waitdialog.setVisible(false);
  }

  /**
   * small Class polling for the current configuration until it is there or the tries run out
   */
  static class Task extends TimerTask {
	  /**
	   * Runs on the Timer's own thread and writes the panel's volatile fields.
	   */
	  final AVGuardPanel panel;

	  /**
	   * Constructor
	 * @param panel
	 */
	Task(AVGuardPanel panel) {
		  this.panel = panel;
	  }

	  /**
	   * run
	   */
	  public void run() {
		  // Example: if no configuration arrives, the task runs with counter 1 through 20; at 20,
		  // timerBeenden stops polling and aConfig stays null, so onOpen falls back to a new
		  // ConfigObject.
		  panel.counter++;
		  //Let's look if we have a current configuration
		  panel.aConfig= AVGuardPanel.getCurrentConfiguration((AVComputer)panel.computers.get(0));
		  // Polling ends when a configuration is found or at the 20th attempt; the == 20 test
		  // relies on counter being reset to 0 before each schedule.
		  if (panel.aConfig!=null) panel.timerBeenden();
		  else if (panel.counter==20) panel.timerBeenden();
	  }
  }

  /**
   * timerBeenden
   */
  private void timerBeenden() {
	  // Called from Task on the timer thread; cancelling stops further runs, and the dispose is
	  // posted to the Swing thread, where it ends the modal show in onOpen.
	  timer.cancel();
	  SwingUtilities.invokeLater(new Runnable() {
		  public void run() {
			  waitdialog.dispose();
		  }
	  });
  }

  /**
   * getLocalizedResourceFilename
   *
   * @return String
   */
  public String getLocalizedResourceFilename() {
    // Base name of the localized string bundle that the resource field reads from.
    return "de/lorlanix/avguard/panel/avguardpanel";
  }

  /**
   * getLocalizedMediaResourceFilename
   *
   * @return String
   */
  public String getLocalizedMediaResourceFilename() {
    // The same media path that IMAGES returns, so both classes load icons from one image set.
    return "de/lorlanix/avguard/media/images";
  }

}
