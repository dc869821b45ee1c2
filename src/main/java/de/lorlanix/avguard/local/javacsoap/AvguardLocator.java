/*
 * Creates binding stubs for a given port address, giving each one the port name "avguard" so that
 * its calls carry that port.
 */
package de.lorlanix.avguard.local.javacsoap;

/**
 * Service locator of the guard daemon's port.
 */
public class AvguardLocator extends org.apache.axis.client.Service {

	public AvguardLocator() {
	}

	private java.lang.String avguardWSDDServiceName = "avguard";

	public java.lang.String getavguardWSDDServiceName() {
		return avguardWSDDServiceName;
	}

	public AvguardPortType getavguard(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
		try {
			AvguardBindingStub _stub = new AvguardBindingStub(portAddress, this);
			_stub.setPortName(getavguardWSDDServiceName());
			return _stub;
		}
		catch (org.apache.axis.AxisFault e) {
			// If building the stub fails with an AxisFault, null is returned instead of an
			// exception, so callers must check for null.
			return null;
		}
	}
}
