/*
 * Wraps a local SOAP service at a fixed loopback HTTPS endpoint, turning each remote call into a
 * plain return value and absorbing any exception as null or false. The port is built through a
 * lazily created, shared locator and kept in a static field, so every instance uses the port built
 * by the most recent constructor. The inner requester fetches the last scanned file over a newly
 * built port. The inner receiver passes any String it gets to the GuardMessenger given at
 * construction, which forwards it to the local computer.
 */
package de.lorlanix.avguard.local;

import de.lorlanix.avguard.local.javacsoap.AvguardLocator;
import de.lorlanix.avguard.local.javacsoap.AvguardPortType;
import de.lorlanix.common.local.javacsoap.JavaCSoap;
import de.lorlanix.common.local.javacsoap.JavaCSoapReceiver;
import de.lorlanix.common.local.javacsoap.JavaCSoapRequester;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.LongHolder;

import org.apache.axis.client.Stub;

public class GuardJavaCSoap extends JavaCSoap {

	/**
	 * Static, so it is shared by all instances and replaced whenever another GuardJavaCSoap is
	 * constructed.
	 */
	private static AvguardPortType guardInterface = null;
	private static AvguardLocator 	locator = null;

	private MyReceiver myReceiver = null;

	private MyRequester myRequester = null;

	private GuardMessenger messenger = null;

	/**
	 * Built once when the class loads, before any constructor runs; a string that cannot be parsed
	 * yields null instead of an exception.
	 */
	private static final URL endpointURL = getEndpointURL("https://127.0.0.1:50359");


	/**
	 * Any ServiceException from building the port propagates, which makes GuardMessenger.init
	 * return false.
	 */
	public GuardJavaCSoap(GuardMessenger messenger) throws Exception {
		super();

		getServiceLocator();
		guardInterface = getGuardIntInstance(endpointURL);
		this.messenger = messenger;
	}


	public void newLastScannedFile( String file ) 	{
		messenger.sendCurrentFile( file );
	}


	/**
	 * Yields null both when the service fails and when it returns null.
	 */
	public String getCurrentConffile(){
		try {
			return guardInterface.getCurrentConffile();
		}
		catch (Exception e) {
		}
		return null;
	}


	public boolean getLogChanged() {
		try {
			return guardInterface.getLogChanged();
		}
		catch (Exception e) {
		}
		return false;
	}



	/**
	 * Pings first, so an unreachable service gives null without attempting the stats call; null
	 * also results if that call throws.
	 */
	public StatsContainer getCurrentStats() {

		if ( !ping() ) {
			return null;
		}

		IntHolder numDaemons = new IntHolder( 0 );
		IntHolder accessMask = new IntHolder( 0 );
		LongHolder scannedFiles = new LongHolder( 0l );
		LongHolder scannedBytes = new LongHolder( 0l );
		LongHolder blockedCount = new LongHolder( 0l );

		try {
			// The holders act as out parameters; the service overwrites their zero starting
			// values, which are then copied into the container.
			guardInterface.getCurrentStats( numDaemons, accessMask, scannedFiles, scannedBytes, blockedCount );
		}
		catch (Exception e) {
			return null;
		}

		StatsContainer stats = new StatsContainer();
		stats.numDaemons	= numDaemons.value;
		stats.accessMask	= accessMask.value;
		stats.scannedFiles	= scannedFiles.value;
		stats.scannedBytes	= scannedBytes.value;
		stats.blockedCount	= blockedCount.value;

		return stats;
	}


	/**
	 * Any nonzero integer counts as alive; zero or an exception, such as an unreachable endpoint,
	 * gives false.
	 */
	public boolean ping() {
		try {
			if ( guardInterface.ping( ).intValue( ) != 0 ) {
				return true;
			} else
				return false;
		}
		catch (Exception e) {
		}
		return false;
	}


	/**
	 * True means only that the call returned without throwing.
	 */
	public boolean reload() {
		try {
			guardInterface.reload();
			return true;
		}
		catch (Exception e) {
		}
		return false;
	}

	public boolean stop() {
		try {
			guardInterface.stop();
			return true;
		}
		catch (Exception e) {
		}
		return false;
	}

	/**
	 * Builds a fresh port on every request instead of using the shared one, and returns null if
	 * that fails.
	 */
	protected class MyRequester implements JavaCSoapRequester {
		public Object requestData() {
			Object o = null;
			try {
				o = getGuardIntInstance( endpointURL ).getLastScannedFile( );
			}
			catch (Exception e) {
			}
			return o;
		}
	}

	/**
	 * Anything that is not a String, including null, is dropped.
	 */
	protected class MyReceiver implements JavaCSoapReceiver {
		public void dataReceived( Object o ) {
			if ( o != null && o instanceof String ) {
				newLastScannedFile( (String)o	);
			}
		}
	}
	/**
	 * Created lazily, once per GuardJavaCSoap; getRequester follows the same pattern.
	 */
	protected JavaCSoapReceiver getReceiver( ) {
		if ( myReceiver == null ) {
			myReceiver = new MyReceiver( );
		}
		return myReceiver;
	}


	protected JavaCSoapRequester getRequester( ) {
		if ( myRequester == null ) {
			myRequester = new MyRequester( );
		}
		return myRequester;
	}
	private static AvguardLocator getServiceLocator( ) {
		if ( locator == null ) {
			locator = new AvguardLocator( );
		}
		return locator;
	}

	private static AvguardPortType getGuardIntInstance( URL url )
	throws ServiceException {
		// Each call asks the single shared locator for a new port bound to the given URL.
		AvguardPortType pt = getServiceLocator( ).getavguard( url );
		((Stub) pt).setTimeout( 0 );
		return pt;
	}

	private static final URL getEndpointURL( String urlString ) {
		try {
			return new URL( urlString );
		}
		catch ( MalformedURLException e ) {
			return null;
		}
	}

}
