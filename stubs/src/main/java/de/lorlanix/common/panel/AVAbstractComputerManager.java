/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.panel;

import de.lorlanix.common.local.RealtimeMessage;
import de.lorlanix.common.local.config.ConfigMessage;
import de.lorlanix.common.local.config.ConfigObject;
import de.lorlanix.common.local.log.LogAttributesMessage;
import de.lorlanix.framework.core.AVAbstractMessenger;
import de.lorlanix.framework.core.AVComputer;
import de.lorlanix.framework.core.AVComputerListMessage;
import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;
import de.lorlanix.framework.core.AVRegisterId;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The console side's messenger of a tab: keeps the computers the console selected, the values the
 * local sides sent for each of them, and global values, and tells its manageables.
 */
public abstract class AVAbstractComputerManager extends AVAbstractMessenger {

	private Vector computers = null;

	private AVRegisterId[] peers = new AVRegisterId[0];

	private final Hashtable values = new Hashtable();

	private final Hashtable globalValues = new Hashtable();

	private final Vector manageables = new Vector();

	public AVAbstractComputerManager(String registerName) {
		super(registerName);
		globalValues.put("firstconfigreceived", Boolean.FALSE);
	}

	public void setPeers(AVRegisterId[] peers) {
		this.peers = peers;
	}

	public void registerManageableComponent(AVManageable manageable) {
		manageables.add(manageable);
	}

	/** The computers selected in the console, or null when none is. */
	public Vector getAVComputerList() {
		return computers;
	}

	/** The console selected these computers: the manageables and the local sides are told. */
	public void setAVComputerList(Vector computers) {
		this.computers = computers == null || computers.isEmpty() ? null : computers;
		for (int i = 0; i < manageables.size(); i++) {
			((AVManageable) manageables.get(i)).computersChanged(this, 0);
		}
		for (int i = 0; i < peers.length; i++) {
			postMessage(new AVComputerListMessage(new AVMessageRecipient(peers[i], computers), computers));
		}
	}

	public Object getValue(AVComputer computer, String key) {
		return values.get(computer.getName() + "/" + key);
	}

	public Object getGlobalValue(String key) {
		return globalValues.get(key);
	}

	/** Sends the configuration to the selected computers. */
	public void setCurrentConfiguration(ConfigObject config) {
		for (int i = 0; computers != null && i < peers.length; i++) {
			postMessage(new ConfigMessage(new AVMessageRecipient(peers[i], computers), config, true));
		}
	}

	protected void receiveMessage(AVMessage message) {
		Vector about = message.getRecipient().getComputers();
		int reason;
		if (message instanceof ConfigMessage) {
			ConfigMessage config = (ConfigMessage) message;
			if (config.isCurrent()) {
				setValues(about, "currentconfiguration", config.getConfig());
			}
			else {
				globalValues.put("defaultconfiguration", config.getConfig());
			}
			globalValues.put("firstconfigreceived", Boolean.TRUE);
			reason = 5;
		}
		else if (message instanceof RealtimeMessage) {
			setValues(about, "realtimeobject", ((RealtimeMessage) message).getRealtimeObject());
			reason = 1;
		}
		else if (message instanceof LogAttributesMessage) {
			setValues(about, "logattributes", ((LogAttributesMessage) message).getLog());
			reason = 2;
		}
		else {
			return;
		}
		for (int i = 0; i < manageables.size(); i++) {
			((AVManageable) manageables.get(i)).computerValuesChanged(this, reason);
		}
	}

	private void setValues(Vector about, String key, Object value) {
		for (int i = 0; about != null && i < about.size(); i++) {
			String name = ((AVComputer) about.get(i)).getName() + "/" + key;
			if (value == null) {
				values.remove(name);
			}
			else {
				values.put(name, value);
			}
		}
	}
}
