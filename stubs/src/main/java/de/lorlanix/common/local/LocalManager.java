/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local;

import de.lorlanix.common.local.config.ConfigMessage;
import de.lorlanix.common.local.config.SendConfig;
import de.lorlanix.common.local.javacsoap.JavaCSoap;
import de.lorlanix.common.local.log.Log;
import de.lorlanix.common.local.log.LogAttributesMessage;
import de.lorlanix.common.messages.RequestMessage;
import de.lorlanix.framework.core.AVAbstractMessenger;
import de.lorlanix.framework.core.AVComputer;
import de.lorlanix.framework.core.AVComputerListMessage;
import de.lorlanix.framework.core.AVErrorHandler;
import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;
import de.lorlanix.framework.core.AVRegisterId;

import java.util.Vector;

/**
 * The local side's messenger: talks to the application through its JavaCSoap and ActionTranslator,
 * and to the console registered under the recipient name. Once initialised, it polls on its own
 * thread until another messenger is registered under its name.
 */
public class LocalManager extends AVAbstractMessenger {

	private final AVRegisterId recipientId;

	private JavaCSoap jcs;

	private ActionTranslator at;

	private LocalAction action;

	private Vector computers;

	private Log log;

	private int logLevel = 5;

	public LocalManager(String registerName, String recipientName) {
		super(registerName);
		recipientId = new AVRegisterId(recipientName);
	}

	public void init(JavaCSoap jcs, ActionTranslator at, LocalAction action) {
		this.jcs = jcs;
		this.at = at;
		this.action = action;
		Thread poller = new Thread(new Runnable() {
			public void run() {
				poll();
			}
		}, getRegisterId() + " poller");
		poller.setDaemon(true);
		poller.start();
	}

	/** Runs until a registration replaced this messenger; the first check is one interval after init. */
	private void poll() {
		do {
			try {
				Thread.sleep(at.getRealTimeInterval());
				Vector local = getLocalComputers();
				if (local.size() > 0) {
					postMessage(new RealtimeMessage(new AVMessageRecipient(recipientId, local),
							at.getRealtimeObject(jcs)));
				}
				if (!jcs.isStopped()) {
					jcs.request();
				}
				if (log != null && local.size() > 0 && at.getLogChanged(jcs)) {
					sendLogAttributes(new AVMessageRecipient(recipientId, local));
				}
			}
			catch (Exception e) {
				AVErrorHandler.getHandler().postError(e);
			}
		}
		while (isRegistered(this));
	}

	private Vector getLocalComputers() {
		Vector local = new Vector();
		Vector list = computers;
		for (int i = 0; list != null && i < list.size(); i++) {
			if (((AVComputer) list.get(i)).isLocal()) {
				local.add(list.get(i));
			}
		}
		return local;
	}

	protected void receiveMessage(AVMessage message) {
		if (message instanceof AVComputerListMessage) {
			computers = ((AVComputerListMessage) message).getComputerList();
			action.doAction(message);
		}
		else if (message instanceof RequestMessage) {
			int request = ((RequestMessage) message).getRequest();
			if (request == 100) {
				at.stop(jcs, false);
			}
			else if (request == 101) {
				new StarterStopper(this).start(at.getStartCommand(jcs));
			}
		}
		else if (message instanceof ConfigMessage) {
			at.setConfig(((ConfigMessage) message).getConfig(), this, jcs);
			new SendConfig(this, new AVMessageRecipient(recipientId, computers), jcs, at);
		}
		else {
			action.doAction(message);
		}
	}

	public Vector getComputers() {
		return computers;
	}

	public AVRegisterId getRecipientId() {
		return recipientId;
	}

	public JavaCSoap getJavaCSoap() {
		return jcs;
	}

	public ActionTranslator getActionTranslator() {
		return at;
	}

	public Log getLog() {
		return log;
	}

	public void setLog(Log log) {
		this.log = log;
	}

	public void setLogLevel(int level) {
		logLevel = level;
	}

	/** Tells the console which log file to show; null when there is none. */
	public void sendLogAttributes(AVMessageRecipient recipient) {
		postMessage(new LogAttributesMessage(recipient, log));
	}
}
