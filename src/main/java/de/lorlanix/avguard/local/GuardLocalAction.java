/*
 * Reacts to computer-list messages by comparing each list with earlier ones through a diff object
 * kept in a field. When the comparison reports at least one added computer, it builds a SendConfig
 * addressed to every computer the manager knows. Other message types and lists for which the diff
 * returns null are ignored.
 */
package de.lorlanix.avguard.local;

import de.lorlanix.common.local.AVComputerListDiff;
import de.lorlanix.common.local.AVComputerListDiffList;
import de.lorlanix.common.local.LocalAction;
import de.lorlanix.common.local.LocalManager;
import de.lorlanix.common.local.config.SendConfig;
import de.lorlanix.framework.core.AVComputerListMessage;
import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

import java.util.Vector;

public class GuardLocalAction extends LocalAction {

	/**
	 * The same diff object handles every message, so any state it keeps carries over from one
	 * message to the next.
	 */
	AVComputerListDiff computersDiff = new AVComputerListDiff();

	boolean sendprefixes = false;

	/**
	 * Constructor for GuardLocalAction.
	 */
	public GuardLocalAction(LocalManager manager) {
		super(manager);
	}

	/**
	 * @see de.lorlanix.common.local.LocalAction#doAction(AVMessage)
	 */
	public void doAction(AVMessage message) {
		if ( message == null || !(message instanceof AVComputerListMessage ) )  {
			return;
		}

		AVComputerListDiffList diff = computersDiff.generateDeltaList( ((AVComputerListMessage)message).getComputerList() );

		if ( diff == null ) {
			return;
		}


		// Only the added computers decide whether to act; removed ones are not examined here.
		Vector computers = diff.getAddedComputers();

		if ( computers != null && computers.size( ) > 0 ) {
			// The recipient is the manager's whole computer list, not just the newly added
			// computers.
			new SendConfig( getLocalManager( ),
			new AVMessageRecipient(
			getLocalManager( ).getRecipientId( ),
			getLocalManager( ).getComputers( ) ),
			getLocalManager( ).getJavaCSoap( ),
			getLocalManager( ).getActionTranslator( )
			);
		}
	}
}
