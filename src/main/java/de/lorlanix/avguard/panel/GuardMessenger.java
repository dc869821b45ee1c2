package de.lorlanix.avguard.panel;

import de.lorlanix.avguard.messages.LastScannedFileMessage;
import de.lorlanix.avguard.panel.config.ConfigObject;
import de.lorlanix.common.local.RealtimeMessage;
import de.lorlanix.common.local.config.ConfigMessage;
import de.lorlanix.common.panel.AVAbstractComputerManager;
import de.lorlanix.framework.core.AVMessage;

import java.util.Vector;

/**
 * Console-side messenger of the Guard tab: keeps what the local sides send and hands the real-time
 * data of the selected computer to the real-time view.
 */
public class GuardMessenger extends AVAbstractComputerManager {

  /**
   * Mode of the last current configuration received; 2 (commercial) makes ADSPY selectable.
   */
  public static int ProductMode = ConfigObject.NO_COMMERCIAL;

  private RealTimePanel realtimePanel = null;

  public GuardMessenger(String registerName) {
    super(registerName);
  }

  /**
   * The view that gets the real-time objects and last scanned files
   */
  void setRealTimePanel(RealTimePanel panel) {
    realtimePanel = panel;
  }

  /**
   * ProductMode is taken from every current config message, whatever computer it is about, before
   * the selection check below, so it changes even when nothing reaches the view.
   */
  protected void receiveMessage(AVMessage message) {
    super.receiveMessage(message);
    if (message instanceof ConfigMessage && ((ConfigMessage) message).isCurrent()) {
      // The config of a current message is cast to this package's ConfigObject, so any other
      // config type throws ClassCastException here.
      ProductMode = ((ConfigObject) ((ConfigMessage) message).getConfig()).getMode();
    }
    if (realtimePanel == null || !isAboutSelectedComputer(message)) {
      return;
    }
    // Two separate ifs, not else-if, so a message of both types updates both labels.
    if (message instanceof LastScannedFileMessage) {
      realtimePanel.setLastScannedFile(((LastScannedFileMessage) message).getLastRequestedFile());
    }
    if (message instanceof RealtimeMessage) {
      realtimePanel.setRealtimeObject(((RealtimeMessage) message).getRealtimeObject());
    }
  }

  /**
   * true if exactly one computer is selected and the message is about it
   */
  private boolean isAboutSelectedComputer(AVMessage message) {
    Vector selected = getAVComputerList();
    Vector about = message.getRecipient().getComputers();
    // With no computer or several computers selected this is false, so the view gets nothing.
    return selected != null && selected.size() == 1 && about != null && about.contains(selected.get(0));
  }
}
