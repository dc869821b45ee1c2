package de.lorlanix.avguard.panel;

import de.lorlanix.common.local.RealtimeObject;
import de.lorlanix.common.panel.AVAbstractComputerManager;
import de.lorlanix.common.panel.AVManageable;
import de.lorlanix.framework.core.AVComputer;
import de.lorlanix.framework.resources.AVLocalizedResourceable;
import de.lorlanix.framework.resources.AVResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Main card of the Guard tab: whether the guard of the selected computer runs, above the
 * real-time view
 */
public class MainPanel extends JPanel implements AVManageable, AVLocalizedResourceable {

  private AVResource resource = AVResource.getResource(this);

  private GuardMessenger guardMessenger;

  private JLabel status;

  public MainPanel(RealTimePanel realtimePanel) {
    super(new BorderLayout());
    // IMAGES.getIcon gives null until an IMAGES is built
    new IMAGES();
    status = new JLabel();
    status.setOpaque(true);
    status.setForeground(Color.WHITE);
    add(status, BorderLayout.NORTH);
    add(realtimePanel, BorderLayout.CENTER);
    // Called before a messenger is registered, so the panel always starts in the undetermined
    // state.
    showStatus();
  }

  /**
   * registerMessengerForPanels
   *
   * @param messenger GuardMessenger whose values are shown
   */
  public void registerMessengerForPanels(GuardMessenger messenger) {
    // Registering does not refresh the status; that waits for the next computersChanged or
    // computerValuesChanged call with reason 1.
    guardMessenger = messenger;
  }

  public void computersChanged(AVAbstractComputerManager computerManager, int reason) {
    showStatus();
  }

  public void computerValuesChanged(AVAbstractComputerManager computerManager, int reason) {
    // Only reason 1 refreshes the status; every other reason leaves the label as it is.
    if (reason == 1) {
      showStatus();
    }
  }

  /**
   * Run or stop for the one selected computer; undetermined when not exactly one computer is
   * selected or nothing was received for it yet.
   */
  private void showStatus() {
    RealtimeObject object = null;
    Vector computers = guardMessenger == null ? null : guardMessenger.getAVComputerList();
    if (computers != null && computers.size() == 1) {
      // The value stored under "realtimeobject" is cast to RealtimeObject, so any other type
      // stored there throws ClassCastException.
      object = (RealtimeObject) guardMessenger.getValue((AVComputer) computers.get(0), "realtimeobject");
    }
    final ImageIcon icon;
    final String text;
    final Color color;
    if (object == null) {
      icon = IMAGES.getIcon(IMAGES.UNBESTIMMTER_ZUSTAND_IMAGE);
      text = resource.getLocalizedResourceString("mainpanel_undetermined");
      color = FONTS.BACKGROUNDCOLOR_DARKGRAY;
    }
    else if (object.getState() == 1) {
      icon = IMAGES.getIcon(IMAGES.RUNICON_IMAGE);
      text = resource.getLocalizedResourceString("mainpanel_running");
      color = CONST.RUNNING_GREEN;
    }
    else {
      icon = IMAGES.getIcon(IMAGES.STOPICON_IMAGE);
      text = resource.getLocalizedResourceString("mainpanel_stopped");
      color = CONST.STOPPED_RED;
    }
    // The values are worked out on the calling thread and only the label changes run on the event
    // thread; they are final so the Runnable can capture them.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        status.setIcon(icon);
        status.setText(text);
        status.setBackground(color);
      }
    });
  }

  public String getLocalizedResourceFilename() {
    return "de/lorlanix/avguard/panel/avguardpanel";
  }
}
