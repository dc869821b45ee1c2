/*
 * Tests the Guard tab panel alongside a local messenger on the bus that records start and stop
 * requests instead of acting on them. Each test sets a computer list on the panel's shared
 * messenger and then checks the resulting menu state, the configuration fetched for that computer,
 * or the labels shown after realtime and last-file messages. One test checks that opening the
 * panel twice leaves only one polling timer alive. Menu items and buttons are found by their
 * localized texts, so changing a bundle text changes what the helpers look for.
 */
package de.lorlanix.avguard.panel;

import static org.junit.Assert.*;

import de.lorlanix.avguard.local.AVGuardRealtimeObject;
import de.lorlanix.avguard.local.VersionStuff;
import de.lorlanix.avguard.messages.LastScannedFileMessage;
import de.lorlanix.common.local.RealtimeMessage;
import de.lorlanix.common.messages.RequestMessage;
import de.lorlanix.framework.core.AVAbstractMessenger;
import de.lorlanix.framework.core.AVComputer;
import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;
import de.lorlanix.framework.core.AVRegisterId;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Before;
import org.junit.Test;

/**
 * The Guard tab as the console builds it, with the local side behind the licence check on the bus.
 */
public class AVGuardPanelTest {

  private static final ResourceBundle TEXT = ResourceBundle.getBundle("de/lorlanix/avguard/panel/avguardpanel");

  private AVGuardPanel panel;
  /**
   * Request numbers in arrival order.
   */
  private Vector requests = new Vector();

  @Before
  public void setUp() {
    panel = new AVGuardPanel();
    assertTrue(panel.init());
    de.lorlanix.avguard.local.GuardMessenger local =
        new de.lorlanix.avguard.local.GuardMessenger("hbedv_avguard_local", "hbedv_avguard_panel") {
      protected void receiveMessage(AVMessage message) {
        // requests are only recorded, so that no guard is started or stopped here
        if (message instanceof RequestMessage) {
          requests.add(new Integer(((RequestMessage) message).getRequest()));
        } else {
          super.receiveMessage(message);
        }
      }
    };
    assertTrue(local.init());
    AVAbstractMessenger.register(local);
    try {
      VersionStuff.getPrefixInfo(); // the first call meets the licence refusal
    } catch (NullPointerException e) {
    }
  }

  private JMenuItem item(String key) {
    // Searches only the first menu; separators come back as null items, hence the null check.
    for (int i = 0; i < panel.getMenu()[0].getItemCount(); i++) {
      JMenuItem item = panel.getMenu()[0].getItem(i);
      if (item != null && item.getText().equals(TEXT.getString(key))) {
        return item;
      }
    }
    // Fails with the key as the message when no item matches.
    throw new AssertionError(key);
  }

  private static Vector computers(AVComputer... computers) {
    return new Vector(Arrays.asList(computers));
  }

  @Test
  public void menuStartAndStopReachTheLocalSide() {
    AVGuardPanel.getMessenger().setAVComputerList(computers(new AVComputer("testhost", true)));
    item("avguard_menu_config_start").doClick();
    item("avguard_menu_config_stop").doClick();
    // Start sends request 101 and stop 100, and the recording messenger receives them in that
    // order.
    assertEquals(Arrays.asList(101, 100), requests);
  }

  @Test
  public void configurationFromTheLocalSideEnablesConfigItemsForOneComputer() {
    AVComputer computer = new AVComputer("testhost", true);
    AVGuardPanel.getMessenger().setAVComputerList(computers(computer));
    // Selecting one computer makes the panel hold that computer's configuration, here the /etc
    // path the local side reports.
    assertEquals("/etc/avguard.conf", AVGuardPanel.getCurrentConfiguration(computer).configPath);
    assertNotNull(AVGuardPanel.getDefaultConfiguration());
    assertTrue(item("avguard_menu_config").isEnabled());
    assertTrue(item("avguard_menu_config_save").isEnabled());

    // With a second computer in the list the configure and save items are disabled, while start
    // stays enabled.
    AVGuardPanel.getMessenger().setAVComputerList(computers(computer, new AVComputer("other", false)));
    assertFalse(item("avguard_menu_config").isEnabled());
    assertFalse(item("avguard_menu_config_save").isEnabled());
    assertTrue(item("avguard_menu_config_start").isEnabled());
  }

  @Test
  public void realtimeObjectAndLastScannedFileShowForTheSelectedComputer() throws Exception {
    // a computer that is not local, so that the local side's own polling does not report on it
    AVComputer computer = new AVComputer("remote", false);
    AVGuardPanel.getMessenger().setAVComputerList(computers(computer));
    AVMessageRecipient recipient = new AVMessageRecipient(new AVRegisterId("hbedv_avguard_panel"), computers(computer));
    AVGuardRealtimeObject object = new AVGuardRealtimeObject(1);
    object.setValue(7);
    LastScannedFileMessage file = new LastScannedFileMessage(recipient);
    file.setLastRequestedFile("/home/user/eicar.com");
    AVGuardPanel.getMessenger().postMessage(new RealtimeMessage(recipient, object));
    AVGuardPanel.getMessenger().postMessage(file);
    // An empty task run with invokeAndWait returns only after the event thread has run everything
    // queued before it, so the label updates from both messages are visible.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
    Vector texts = new Vector();
    labels(panel, texts);
    // The labels must include the count 7, the file path and the running text.
    assertTrue(texts.toString(), texts.containsAll(Arrays.asList("7", "/home/user/eicar.com", TEXT.getString("mainpanel_running"))));
  }

  @Test
  public void reopeningWhileWaitingForTheConfigurationLeavesOnePollingTimer() throws Exception {
    // a selection that no local side hears of, so that no configuration arrives and the wait dialog shows
    GuardMessenger console = new GuardMessenger("console");
    console.setAVComputerList(computers(new AVComputer("remote", false)));
    panel.computersChanged(console, 0);
    // closes the wait dialog as the user does, then the defaultconifgopen message
    Timer closer = new Timer(50, e -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof AVGuardPanel.WaitDialog && w.isShowing()) {
          button((Container) w, TEXT.getString("Close")).doClick();
        } else if (w instanceof JDialog && w.isShowing()) {
          w.dispose();
        }
      }
    });
    closer.start();
    panel.onOpen();
    // Kept so that it can be checked after the second onOpen replaced it.
    final java.util.Timer first = panel.timer;
    panel.onOpen();
    closer.stop();
    panel.timer.cancel();
    // Scheduling a fresh task fails with IllegalStateException only when the timer was cancelled
    // or its thread ended, so this proves the second onOpen stopped the first timer.
    assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
      public void run() {
      }
    }, 0));
  }

  private static AbstractButton button(Container container, String text) {
    // Depth-first search returning the first button with the text, or null.
    for (Component component : container.getComponents()) {
      if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
        return (AbstractButton) component;
      }
      if (component instanceof Container) {
        AbstractButton found = button((Container) component, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static void labels(Container container, Vector texts) {
    for (Component component : container.getComponents()) {
      // Collects label texts depth first; the children of a JLabel are not searched.
      if (component instanceof JLabel) {
        texts.add(((JLabel) component).getText());
      } else if (component instanceof Container) {
        labels((Container) component, texts);
      }
    }
  }
}
