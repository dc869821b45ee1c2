/*
 * Supplies image icons from a localized media resource through static getIcon calls. The first
 * getIcon call creates the single IMAGES instance, whose constructor obtains an AVResource for
 * itself and turns the "infobutton" media into an icon kept in a static field. getIcon then maps
 * an integer id to that icon, or reports an error and returns an empty icon.
 */
package de.lorlanix.avguard.messages;

import de.lorlanix.framework.core.AVErrorHandler;
import de.lorlanix.framework.resources.AVLocalizedMediaResourceable;
import de.lorlanix.framework.resources.AVResource;

import java.awt.Image;

import javax.swing.ImageIcon;

public class IMAGES
  implements AVLocalizedMediaResourceable
{
  private static AVResource resource = null;

  public static final int INFOBUTTON_IMAGE = 1;

  private static ImageIcon INFOBUTTON = null;

  private static IMAGES images = null;

  private IMAGES()
  {
    // Must run before the icon is built, since the next line reads media from this resource.
    resource = AVResource.getResource( this );

    // The cast assumes the media returned for "infobutton" is an Image.
    INFOBUTTON = new ImageIcon( (Image) resource.getLocalizedResourceMedia( "infobutton" ) );
  }

  public String getLocalizedMediaResourceFilename()
  {
    return "de/lorlanix/common/media/images";
  }

  public static ImageIcon getIcon( int name )
  {
    // The instance is created only once, on the first call, and its constructor fills the static
    // icon field.
    if ( images == null )
    {
      images = new IMAGES();
    }
    switch( name )
    {
    case INFOBUTTON_IMAGE:
      return INFOBUTTON;
    // For example, getIcon(2) posts "image not found 2" and returns an empty ImageIcon, so callers
    // never receive null.
    default:
      String[] errorStrings = { "image not found " + name };
      AVErrorHandler.getHandler().postErrorStrings( errorStrings );
      return new ImageIcon();
    }
  }
}
