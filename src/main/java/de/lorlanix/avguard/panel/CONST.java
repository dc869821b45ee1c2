package de.lorlanix.avguard.panel;

import java.awt.Color;

/**
 * Constants used by the guard panel
 */

public class CONST {

    /**
     * Modus if the scanning is stopped
     */
    public static final boolean STOPPED=false;

    /**
     * Modus if the scanning is  running
     */
    public static final boolean RUNNING=true;

    /**
     * green background color
     */
    public static final Color RUNNING_GREEN = new Color(0x10,0x60,0x11);

    /**
     * red background color
     */
    public static final Color STOPPED_RED = new Color(0xbd,0x00,0x29);

  /**
   * background color of the configuration
   */
  public static final Color CONFIGBACKGROUNDCOLOR=FONTS.BACKGROUNDCOLOR_LIGHT;

  /**
   * font height
   */
  public static final int FONTHEIGHT=7;


}
