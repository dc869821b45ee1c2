/*
 * Acts as the local manager for this module. It wires a GuardJavaCSoap, a translator and a
 * GuardLocalAction into the base class, and forwards last-scanned-file names from the SOAP side as
 * messages addressed to the local computer.
 */
package de.lorlanix.avguard.local;

import de.lorlanix.avguard.messages.LastScannedFileMessage;
import de.lorlanix.common.local.LocalManager;
import de.lorlanix.framework.core.AVComputer;
import de.lorlanix.framework.core.AVErrorHandler;
import de.lorlanix.framework.core.AVMessageRecipient;

import java.util.Vector;

public class GuardMessenger extends LocalManager{

	public GuardMessenger( String name, String recipient ) {
		super( name, recipient );
	}


	/**
	 * False means one of the three constructors threw, for example GuardJavaCSoap failing to build
	 * its port.
	 */
	public boolean init() {
		try {
			super.init( new GuardJavaCSoap( this ),
					new GuardActionTranslator(),
					new GuardLocalAction(this) );
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}


	/**
	 * Sends only to the first computer in the list that reports itself as local; a null file, an
	 * empty or null list, or no local entry means nothing is sent.
	 */
	public void sendCurrentFile( String file ) {

		Vector computers = null;

		if ( file == null )  {
			return;
		}


		computers = getComputers( );

		if ( computers == null || computers != null && computers.size() <= 0 ) {
			return;
		}

		LastScannedFileMessage message = null;

		Vector v = null;
		// An element that is not an AVComputer throws inside the try and is skipped, so the search
		// continues with the next element.
		for ( int i = 0; i < computers.size(); i++ ) {
			try {
				if ( ((AVComputer) computers.elementAt( i )).isLocal() ) {
					v = new Vector();
					v.add(  computers.elementAt( i ) );
					break;
				}
			}
			catch (Exception e1) {
			}
		}

		// send message
		if ( v != null && v.size() > 0 ) {
			message = new LastScannedFileMessage (
			new AVMessageRecipient( getRecipientId( ), v  ) );
			message.setLastRequestedFile( file );

			// A failed post is reported through the error handler rather than thrown.
			if ( !postMessage( message ) ) {
				AVErrorHandler.getHandler( ).postErrorString( this,
				"failed to post message: " + message.toString( ) );
				return;
				}
		}

	}

}
