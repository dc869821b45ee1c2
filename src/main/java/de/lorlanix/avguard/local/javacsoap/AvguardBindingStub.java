/*
 * Client stub that turns each port method into one rpc/encoded SOAP 1.1 call with no input
 * arguments. The static block builds one operation descriptor per method, once. Each method passes
 * its fixed table index to _call, which builds an Axis Call for that descriptor aimed at the
 * cached endpoint. _invoke sends the call, and the result is then converted to the Java return
 * type. getCurrentStats returns nothing; after the invoke it reads five named output parameters
 * from the same Call.
 */
package de.lorlanix.avguard.local.javacsoap;

import javax.xml.namespace.QName;

import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.XMLType;

/**
 * Binding stub of the guard daemon's port: one rpc/encoded operation per port method.
 */
public class AvguardBindingStub extends org.apache.axis.client.Stub implements AvguardPortType {

	/**
	 * Each position is the index one port method hands to _call, so reordering entries means
	 * changing those indices too; for example, ping always uses 3 and stop uses 5.
	 */
	static OperationDesc[] _operations;

	static {
		_operations = new OperationDesc[7];
		_operations[0] = _oper("getCurrentConffile", XMLType.XSD_STRING, java.lang.String.class);
		_operations[1] = _oper("getLogChanged", XMLType.XSD_BOOLEAN, boolean.class);
		_operations[2] = _oper("getCurrentStats", XMLType.AXIS_VOID, void.class);
		// The reply carries these five values as OUT parameters, not as a return value;
		// getCurrentStats reads them back by exactly these names.
		_operations[2].addParameter(_out("numDaemons", XMLType.XSD_INT, int.class));
		_operations[2].addParameter(_out("accessMask", XMLType.XSD_INT, int.class));
		_operations[2].addParameter(_out("scannedFiles", XMLType.XSD_LONG, long.class));
		_operations[2].addParameter(_out("scannedBytes", XMLType.XSD_LONG, long.class));
		_operations[2].addParameter(_out("blockedCount", XMLType.XSD_LONG, long.class));
		// Declared with the boxed Integer class, so ping's converted result is an Integer object,
		// while getLogChanged below unwraps its boolean.
		_operations[3] = _oper("ping", XMLType.XSD_INT, java.lang.Integer.class);
		_operations[4] = _oper("reload", XMLType.AXIS_VOID, void.class);
		_operations[5] = _oper("stop", XMLType.AXIS_VOID, void.class);
		_operations[6] = _oper("getLastScannedFile", XMLType.XSD_STRING, java.lang.String.class);
	}

	private static OperationDesc _oper(String name, QName returnType, Class returnClass) {
		OperationDesc oper = new OperationDesc();
		oper.setName(name);
		oper.setReturnType(returnType);
		oper.setReturnClass(returnClass);
		// Operations with a result expect it in an element named "return" in the empty namespace;
		// void operations get no return element name.
		if (returnClass != void.class) {
			oper.setReturnQName(new QName("", "return"));
		}
		oper.setStyle(org.apache.axis.constants.Style.RPC);
		oper.setUse(org.apache.axis.constants.Use.ENCODED);
		return oper;
	}

	private static ParameterDesc _out(String name, QName type, Class javaType) {
		// The two false flags keep the parameter in the SOAP body rather than in a header; OUT
		// means the server fills it and the client sends nothing for it.
		return new ParameterDesc(new QName("", name), ParameterDesc.OUT, type, javaType, false, false);
	}

	/**
	 * Only stores the endpoint and service; nothing is contacted until a port method runs.
	 */
	public AvguardBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
		super.service = service;
		super.cachedEndpoint = endpointURL;
	}

	private org.apache.axis.client.Call _call(int index) throws java.rmi.RemoteException {
		// Without an endpoint, the call fails here before any Call is built.
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		try {
			org.apache.axis.client.Call _call = super._createCall();
			_call.setTargetEndpointAddress(super.cachedEndpoint);
			// A timeout or port name is applied only if one was set on the stub; the locator sets
			// the port name right after construction.
			if (super.cachedTimeout != null) {
				_call.setTimeout(super.cachedTimeout);
			}
			if (super.cachedPortName != null) {
				_call.setPortName(super.cachedPortName);
			}
			_call.setOperation(_operations[index]);
			_call.setUseSOAPAction(true);
			_call.setSOAPActionURI("");
			_call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
			// Every operation is qualified with the urn:avguard namespace, and the SOAPAction
			// header is sent empty.
			_call.setOperationName(new QName("urn:avguard", _operations[index].getName()));
			return _call;
		}
		catch (java.lang.Throwable _t) {
			throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
		}
	}

	private java.lang.Object _invoke(org.apache.axis.client.Call _call) throws java.rmi.RemoteException {
		// None of the seven operations takes input, so the argument array is always empty.
		java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});
		// A RemoteException that comes back as the response object is rethrown, so callers see it
		// as a failure and not as a value.
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException)_resp;
		}
		return _resp;
	}

	private java.lang.Object _output(org.apache.axis.client.Call _call, String name, Class javaType) {
		// Looks up the output parameter by its unqualified name and converts it; for int.class or
		// long.class this yields an Integer or a Long, which the casts in getCurrentStats rely on.
		return org.apache.axis.utils.JavaUtils.convert(_call.getOutputParams().get(new QName("", name)), javaType);
	}

	public java.lang.String getCurrentConffile() throws java.rmi.RemoteException {
		return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_invoke(_call(0)), java.lang.String.class);
	}

	public boolean getLogChanged() throws java.rmi.RemoteException {
		// Converting to boolean.class yields a Boolean, which is unwrapped here.
		return ((java.lang.Boolean) org.apache.axis.utils.JavaUtils.convert(_invoke(_call(1)), boolean.class)).booleanValue();
	}

	public void getCurrentStats(javax.xml.rpc.holders.IntHolder numDaemons, javax.xml.rpc.holders.IntHolder accessMask, javax.xml.rpc.holders.LongHolder scannedFiles, javax.xml.rpc.holders.LongHolder scannedBytes, javax.xml.rpc.holders.LongHolder blockedCount) throws java.rmi.RemoteException {
		// The same Call is kept in a local variable because the output parameters are read from it
		// after the invoke.
		org.apache.axis.client.Call _call = _call(2);
		_invoke(_call);
		numDaemons.value = ((java.lang.Integer) _output(_call, "numDaemons", int.class)).intValue();
		accessMask.value = ((java.lang.Integer) _output(_call, "accessMask", int.class)).intValue();
		scannedFiles.value = ((java.lang.Long) _output(_call, "scannedFiles", long.class)).longValue();
		scannedBytes.value = ((java.lang.Long) _output(_call, "scannedBytes", long.class)).longValue();
		blockedCount.value = ((java.lang.Long) _output(_call, "blockedCount", long.class)).longValue();
	}

	public java.lang.Integer ping() throws java.rmi.RemoteException {
		return (java.lang.Integer) org.apache.axis.utils.JavaUtils.convert(_invoke(_call(3)), java.lang.Integer.class);
	}

	public void reload() throws java.rmi.RemoteException {
		// The response is discarded; only a failure, thrown as RemoteException, reaches the
		// caller.
		_invoke(_call(4));
	}

	public void stop() throws java.rmi.RemoteException {
		_invoke(_call(5));
	}

	public java.lang.String getLastScannedFile() throws java.rmi.RemoteException {
		return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_invoke(_call(6)), java.lang.String.class);
	}
}
