package de.lorlanix.avguard.panel;

import java.awt.Color;

/**
 * Colors used by the guard panel
 */

public class FONTS {

  /**
   * default background color
   */
  public static final Color BACKGROUNDCOLOR_LIGHT=new Color(238,238,238);

  /**
   * greenish blue background color
   */
  public static final Color BACKGROUNDCOLOR_GREEN_BLUE=new Color(92,157,170);

  /**
   * light gray background color
   */
  public static final Color BACKGROUNDCOLOR_LIGHTGRAY=new Color(238,238,238);

  /**
   * dark gray
   */
  public static final Color BACKGROUNDCOLOR_DARKGRAY=Color.DARK_GRAY;

}
