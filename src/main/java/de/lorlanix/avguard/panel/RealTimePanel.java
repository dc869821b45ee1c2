/*
 * Swing view with absolute positioning that shows the latest scanned-file count and the last
 * scanned file. After registerMessengerForPanels, the messenger pushes data in through the two
 * package-private setters. Those setters may be called off the event thread, so each one schedules
 * its label change with invokeLater.
 */
package de.lorlanix.avguard.panel;

import de.lorlanix.avguard.local.AVGuardRealtimeObject;
import de.lorlanix.common.local.RealtimeObject;
import de.lorlanix.framework.resources.AVLocalizedResourceable;
import de.lorlanix.framework.resources.AVResource;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Real-time view: the files scanned in the last interval and the last scanned file
 */
public class RealTimePanel extends JPanel implements AVLocalizedResourceable {

  private AVResource resource = AVResource.getResource(this);

  private JLabel labelScannedFiles;
  private JLabel labelLastFile;

  public RealTimePanel() {
    // With no layout manager, every label is placed by the bounds set on it.
    setLayout(null);
    setBackground(FONTS.BACKGROUNDCOLOR_LIGHT);
    setBorder(new TitledBorder(resource.getLocalizedResourceString("realtime_title")));

    JLabel label = new JLabel(resource.getLocalizedResourceString("realtime_scanned_files"));
    label.setBounds(10, 24, 260, 18);
    add(label);
    // Shows "-" until real-time data arrives.
    labelScannedFiles = new JLabel("-");
    labelScannedFiles.setBounds(280, 24, 160, 18);
    add(labelScannedFiles);

    label = new JLabel(resource.getLocalizedResourceString("realtime_last_file"));
    label.setBounds(10, 48, 220, 18);
    add(label);
    labelLastFile = new JLabel("-");
    labelLastFile.setBounds(10, 68, 560, 18);
    add(labelLastFile);
  }

  /**
   * registerMessengerForPanels
   *
   * @param messenger GuardMessenger that hands on the real-time data
   */
  public void registerMessengerForPanels(GuardMessenger messenger) {
    // The panel receives no data until it is registered with the messenger.
    messenger.setRealTimePanel(this);
  }

  /**
   * Shows the count of files scanned in the last interval
   */
  void setRealtimeObject(final RealtimeObject object) {
    // Only AVGuardRealtimeObject carries a count; any other object, including null, is ignored and
    // the label keeps its text.
    if (!(object instanceof AVGuardRealtimeObject)) {
      return;
    }
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // State 1 shows the value, and any other state shows "-"; for example, state 1 with value
        // 42 shows "42".
        labelScannedFiles.setText(object.getState() == 1 ? String.valueOf(((AVGuardRealtimeObject) object).getValue()) : "-");
      }
    });
  }

  /**
   * Shows the last scanned file
   */
  void setLastScannedFile(final String file) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // The tooltip repeats the path, so a path wider than the 560-pixel label can still be read
        // in full.
        labelLastFile.setText(file);
        labelLastFile.setToolTipText(file);
      }
    });
  }

  /**
   * Uses the same resource bundle as MainPanel.
   */
  public String getLocalizedResourceFilename() {
    return "de/lorlanix/avguard/panel/avguardpanel";
  }
}
