/*
 * Remote interface of the daemon's port, with seven calls that take no input: three reads, ping,
 * reload and stop, plus getCurrentStats, which returns its five statistics through holders instead
 * of a return value.
 */
package de.lorlanix.avguard.local.javacsoap;

/**
 * SOAP port of the guard daemon (rpc style, namespace urn:avguard).
 */
public interface AvguardPortType extends java.rmi.Remote {
	public java.lang.String getCurrentConffile() throws java.rmi.RemoteException;
	public boolean getLogChanged() throws java.rmi.RemoteException;
	/**
	 * The holders must be non-null; the stub writes one value into each after the call succeeds.
	 */
	public void getCurrentStats(javax.xml.rpc.holders.IntHolder numDaemons, javax.xml.rpc.holders.IntHolder accessMask, javax.xml.rpc.holders.LongHolder scannedFiles, javax.xml.rpc.holders.LongHolder scannedBytes, javax.xml.rpc.holders.LongHolder blockedCount) throws java.rmi.RemoteException;
	public java.lang.Integer ping() throws java.rmi.RemoteException;
	public void reload() throws java.rmi.RemoteException;
	public void stop() throws java.rmi.RemoteException;
	public java.lang.String getLastScannedFile() throws java.rmi.RemoteException;
}
