/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local.javacsoap;

/**
 * A SOAP client whose requester is polled by the LocalManager; each result goes to its receiver.
 * A failed request stops the polling until continueRequests().
 */
public abstract class JavaCSoap {

	private volatile boolean stopped = false;

	public JavaCSoap() {
	}

	protected abstract JavaCSoapRequester getRequester();

	protected abstract JavaCSoapReceiver getReceiver();

	public void request() {
		Object data = getRequester().requestData();
		if (data == null) {
			stopped = true;
			return;
		}
		getReceiver().dataReceived(data);
	}

	public boolean isStopped() {
		return stopped;
	}

	public void continueRequests() {
		stopped = false;
	}
}
