/*
 * Carries an array of detect elements to a recipient, together with an integer mode that defaults
 * to NO_COMMERCIAL.
 */
package de.lorlanix.avguard.messages;

import de.lorlanix.common.local.config.LorlanixDetectElement;
import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

import java.io.Serializable;

public class PrefixMessage
  extends AVMessage
  implements Serializable
{
  LorlanixDetectElement[] prefixes = null;

  /**
   * These are public, non-final instance fields, so each message has its own copies.
   */
  public int NO_COMMERCIAL = 1;
  public int COMMERCIAL = 2;

  private int mode = NO_COMMERCIAL;

  public PrefixMessage( AVMessageRecipient rcpt, LorlanixDetectElement[] prefs )
  {
    super( rcpt );
    // The array is stored as given, and getPrefixes returns that same reference.
    prefixes = prefs;
  }

  public LorlanixDetectElement[] getPrefixes()
  {
    return prefixes;
  }

  public void setMode( int aMode )
  {
    // Any int is accepted; the value is not checked against the two constants.
    mode = aMode;
  }

  public int getMode()
  {
    return mode;
  }

  public String toString()
  {
    // Returns a fixed class name that does not reflect the prefixes or the mode.
    return "de.lorlanix.avguard.messages.PrefixMessage";
  }

}
