/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.framework.gui;

import de.lorlanix.common.panel.AVAbstractComputerManager;
import de.lorlanix.framework.core.AVAbstractMessenger;
import de.lorlanix.framework.core.AVRegisterId;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** A tab of the management console. The console calls init(), then shows the tab. */
public abstract class AVAbstractOEMPanel extends JPanel {

	public abstract boolean init();

	public abstract JMenu[] getMenu();

	public abstract String getTitle();

	public abstract Icon getIcon();

	public abstract JButton[] getOptionButtons();

	public abstract AVOEMConfigEntry[] getConfigEntries();

	public abstract void onOpen();

	public abstract boolean onClose();

	/** Puts the messenger on the bus; a computer manager talks to the messengers of ids. */
	protected boolean registerMessenger(AVAbstractMessenger messenger, AVRegisterId[] ids) {
		if (messenger instanceof AVAbstractComputerManager) {
			((AVAbstractComputerManager) messenger).setPeers(ids);
		}
		return AVAbstractMessenger.register(messenger);
	}

	/**
	 * The console's configuration dialog on this tab's config entries: a tree, and the page of the
	 * selected entry. onOpen() runs before it shows, onClose() on OK.
	 */
	public void openConfigDialog() {
		onOpen();
		final JDialog dialog = new JDialog();
		dialog.setTitle(getTitle());
		dialog.setModal(true);
		final JPanel page = new JPanel(new BorderLayout());
		page.setPreferredSize(new Dimension(480, 320));
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		AVOEMConfigEntry[] entries = getConfigEntries();
		for (int i = 0; i < entries.length; i++) {
			root.add(toNode(entries[i]));
		}
		final JTree tree = new JTree(root);
		tree.setRootVisible(false);
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				AVOEMConfigPanel shown = page.getComponentCount() > 0 ? (AVOEMConfigPanel) page.getComponent(0) : null;
				if (shown != null && e.getOldLeadSelectionPath() != null && !shown.onPanelDeselect()) {
					return;
				}
				Object entry = ((DefaultMutableTreeNode) e.getPath().getLastPathComponent()).getUserObject();
				page.removeAll();
				if (((AVOEMConfigEntry) entry).getPanel() != null) {
					page.add(((AVOEMConfigEntry) entry).getPanel(), BorderLayout.CENTER);
				}
				page.revalidate();
				page.repaint();
			}
		});
		tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) root.getFirstChild().getChildAt(0)).getPath()));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (onClose()) {
					dialog.dispose();
				}
			}
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		buttons.add(ok);
		buttons.add(cancel);
		JScrollPane treePane = new JScrollPane(tree);
		treePane.setPreferredSize(new Dimension(200, 320));
		dialog.getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePane, page), BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	private static DefaultMutableTreeNode toNode(AVOEMConfigEntry entry) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(entry);
		for (int i = 0; i < entry.getChildren().size(); i++) {
			node.add(toNode((AVOEMConfigEntry) entry.getChildren().get(i)));
		}
		return node;
	}
}
