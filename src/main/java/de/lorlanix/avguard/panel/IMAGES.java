/*
 * Loads the guard's icons through the localized media resource into static fields and returns them
 * by integer id. The static fields are filled only when an IMAGES instance is constructed, so
 * before the first construction getIcon returns null for every known id. Each construction reloads
 * all nine icons and replaces the shared resource.
 */
package de.lorlanix.avguard.panel;

import de.lorlanix.framework.core.AVErrorHandler;
import de.lorlanix.framework.resources.AVLocalizedMediaResourceable;
import de.lorlanix.framework.resources.AVResource;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Collection of images /icons for the guard
 */
public class IMAGES implements AVLocalizedMediaResourceable{

	/**
	 * Static and shared; each constructor call sets it, using the instance only to reach
	 * getLocalizedMediaResourceFilename.
	 */
	private static AVResource resource = null;

    /**
     * The ids are not contiguous (1, 2, 3, 7, 8, 10, 11, 13, 14), and only these values have a
     * case in getIcon.
     */
    public static final int STOPICON_IMAGE     =1;
	private static ImageIcon STOPICON = null;

    public static final int RUNICON_IMAGE      =2;
    private static ImageIcon RUNICON = null;

    public static final int UNBESTIMMTER_ZUSTAND_IMAGE    =3;
    private static ImageIcon UNBESTIMMTER_ZUSTAND = null;

    public static final int REALTIME_IMAGE     =7;
    private static ImageIcon REALTIME = null;

    public static final int OPTION_REPORT_IMAGE  =8;
    private static ImageIcon OPTION_REPORT = null;

    public static final int REDLINE_IMAGE      =10;
    private static ImageIcon REDLINE = null;

    public static final int INFOBUTTON_IMAGE   =11;
    private static ImageIcon INFOBUTTON = null;

    public static final int PFEILHOCH_IMAGE    =13;
    private static ImageIcon PFEILHOCH = null;

    public static final int PFEILRUNTER_IMAGE  =14;
    private static ImageIcon PFEILRUNTER = null;


    /**
     * Construtor- read all the images from the file and put them
     * in the Images
     */
    public IMAGES() {
    	// Get the appropriate resource Object
    	resource = AVResource.getResource(this);

        // Each key names an image in the media bundle given by getLocalizedMediaResourceFilename;
        // the cast expects the resource to return an Image.
        STOPICON = new ImageIcon((Image) resource.getLocalizedResourceMedia("stop_s"));
        RUNICON = new ImageIcon((Image) resource.getLocalizedResourceMedia("run_s"));
        UNBESTIMMTER_ZUSTAND = new ImageIcon((Image) resource.getLocalizedResourceMedia("unbestimmter_zustand"));
        REALTIME = new ImageIcon((Image) resource.getLocalizedResourceMedia("realtime"));
        OPTION_REPORT = new ImageIcon((Image) resource.getLocalizedResourceMedia("option_report"));
        REDLINE = new ImageIcon((Image) resource.getLocalizedResourceMedia("redline"));
        INFOBUTTON = new ImageIcon((Image) resource.getLocalizedResourceMedia("infobutton"));
        PFEILHOCH = new ImageIcon((Image) resource.getLocalizedResourceMedia("pfeilhoch"));
        PFEILRUNTER = new ImageIcon((Image) resource.getLocalizedResourceMedia("pfeilrunter"));

    }

	/**
	 * getLocalizedMediaResourceFilename
	 *
	 * @return String
	 */
	public String getLocalizedMediaResourceFilename() {
		return "de/lorlanix/avguard/media/images";
	}

    /**
     * Returns the static instance itself, so every caller that asks for an id shares the same
     * ImageIcon object.
     */
    public static ImageIcon getIcon(int name)
    {
      switch (name) {
        case STOPICON_IMAGE: {
          return STOPICON;
        }
        case RUNICON_IMAGE: {
          return RUNICON;
        }
        case UNBESTIMMTER_ZUSTAND_IMAGE: {
          return UNBESTIMMTER_ZUSTAND;
        }
        case REALTIME_IMAGE: {
          return REALTIME;
        }
        case OPTION_REPORT_IMAGE: {
          return OPTION_REPORT;
        }
        case REDLINE_IMAGE: {
          return REDLINE;
        }
        case INFOBUTTON_IMAGE: {
          return INFOBUTTON;
        }
        case PFEILHOCH_IMAGE: {
          return PFEILHOCH;
        }
        case PFEILRUNTER_IMAGE: {
          return PFEILRUNTER;
        }
        // An unknown id such as 4 or 12 posts an error message that includes the id and returns an
        // empty ImageIcon instead of null.
        default: {
          String[] str = {"Bild nicht gefunden " + name};
          AVErrorHandler.getHandler().postErrorStrings(str);
          return new ImageIcon();
        }
      }
    }

}
