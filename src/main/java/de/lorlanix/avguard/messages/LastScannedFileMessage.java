/*
 * Carries a single file name to a message recipient, set and read through a plain setter and
 * getter.
 */
package de.lorlanix.avguard.messages;

import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

public class LastScannedFileMessage
  extends AVMessage
{
  /**
   * Stays null until setLastRequestedFile is called.
   */
  private String lastScannedFile = null;
  public LastScannedFileMessage( AVMessageRecipient rcpt )
  {
    super( rcpt );
  }

  public void setLastRequestedFile( String filename )
  {
    lastScannedFile = filename;
  }

  public String getLastRequestedFile()
  {
    return lastScannedFile;
  }
}
