/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.panel.avlog;

import de.lorlanix.common.local.log.Log;
import de.lorlanix.common.panel.AVAbstractComputerManager;
import de.lorlanix.common.panel.AVManageable;
import de.lorlanix.framework.core.AVComputer;

import java.awt.BorderLayout;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Shows the log file that the local side registered under registerName names for the one selected computer. */
public class AVLogPanel extends JPanel implements AVManageable {

	private final JLabel title = new JLabel();

	private final JTextArea text = new JTextArea();

	public AVLogPanel(String registerName) {
		super(new BorderLayout());
		text.setEditable(false);
		add(title, BorderLayout.NORTH);
		add(new JScrollPane(text), BorderLayout.CENTER);
	}

	public void computersChanged(AVAbstractComputerManager computerManager, int reason) {
		showLog(computerManager);
	}

	public void computerValuesChanged(AVAbstractComputerManager computerManager, int reason) {
		if (reason == 2) {
			showLog(computerManager);
		}
	}

	private void showLog(AVAbstractComputerManager computerManager) {
		Vector computers = computerManager.getAVComputerList();
		Log log = null;
		if (computers != null && computers.size() == 1) {
			log = (Log) computerManager.getValue((AVComputer) computers.get(0), "logattributes");
		}
		if (log == null) {
			title.setText("no log");
			text.setText("");
			return;
		}
		title.setText(log.getIdentifier() + ": " + log.getPath());
		try {
			text.setText(new String(Files.readAllBytes(Paths.get(log.getPath()))));
		}
		catch (Exception e) {
			text.setText(e.toString());
		}
	}
}
