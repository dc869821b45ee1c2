/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.framework.resources;

import de.lorlanix.framework.core.AVErrorHandler;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;

/** Reads an object's localized strings and images from the classpath. */
public class AVResource {

	private final Object owner;

	private AVResource(Object owner) {
		this.owner = owner;
	}

	public static AVResource getResource(Object owner) {
		return new AVResource(owner);
	}

	/** A missing key is reported and comes back as the key itself. */
	public String getLocalizedResourceString(String key) {
		try {
			String bundle = ((AVLocalizedResourceable) owner).getLocalizedResourceFilename();
			return ResourceBundle.getBundle(bundle).getString(key);
		}
		catch (MissingResourceException e) {
			AVErrorHandler.getHandler().postErrorString(owner, "missing resource string " + key);
			return key;
		}
	}

	/** Returns an Image; a missing one is reported and comes back blank. */
	public Object getLocalizedResourceMedia(String key) {
		String folder = ((AVLocalizedMediaResourceable) owner).getLocalizedMediaResourceFilename();
		URL url = AVResource.class.getClassLoader().getResource(folder + "/" + key + ".png");
		try {
			return ImageIO.read(url);
		}
		catch (Exception e) {
			AVErrorHandler.getHandler().postErrorString(owner, "missing image " + folder + "/" + key);
			return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		}
	}
}
