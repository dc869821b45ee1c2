/*
 * Stand-in for the two hosts, the maker's agent and management console, which can't be had: it
 * does their part and no more. It loads the local plug-in as the agent does, and shows the Guard tab
 * in a console window with this machine as the one selected computer.
 */
package de.lorlanix.stubs.host;

import de.lorlanix.avguard.local.AVGuardLocal;
import de.lorlanix.avguard.panel.AVGuardPanel;
import de.lorlanix.framework.core.AVComputer;
import de.lorlanix.framework.core.AVLocalObjectInitException;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class Start {

	public static void main(String[] args) throws Exception {
		// the guard daemon's self-signed key, made by stubs/install.sh
		if (System.getProperty("javax.net.ssl.trustStore") == null) {
			System.setProperty("javax.net.ssl.trustStore", "/usr/lib/LorlaNix/gui/cert/avguard.jks");
			System.setProperty("javax.net.ssl.trustStorePassword", "avguard");
		}

		// the agent's part
		String refusal = null;
		try {
			new AVGuardLocal().init();
		}
		catch (AVLocalObjectInitException e) {
			refusal = e.getMessage();
			System.err.println("Guard Local: " + refusal);
		}

		// the console's part
		final AVGuardPanel panel = new AVGuardPanel();
		if (!panel.init()) {
			System.err.println("Guard panel: init failed");
			return;
		}
		final String message = refusal;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JFrame frame = new JFrame("Management console");
				JMenuBar menuBar = new JMenuBar();
				JMenu[] menu = panel.getMenu();
				for (int i = 0; i < menu.length; i++) {
					menuBar.add(menu[i]);
				}
				frame.setJMenuBar(menuBar);
				JToolBar bar = new JToolBar();
				JButton[] buttons = panel.getOptionButtons();
				for (int i = 0; i < buttons.length; i++) {
					bar.add(buttons[i]);
				}
				frame.getContentPane().add(bar, BorderLayout.NORTH);
				JTabbedPane tabs = new JTabbedPane();
				tabs.addTab(panel.getTitle(), panel.getIcon(), panel);
				frame.getContentPane().add(tabs, BorderLayout.CENTER);
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.setSize(640, 480);
				frame.setVisible(true);
				if (message != null) {
					JOptionPane.showMessageDialog(frame, message, "Guard Local", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		Vector computers = new Vector();
		computers.add(new AVComputer(java.net.InetAddress.getLocalHost().getHostName(), true));
		AVGuardPanel.getMessenger().setAVComputerList(computers);
	}
}
