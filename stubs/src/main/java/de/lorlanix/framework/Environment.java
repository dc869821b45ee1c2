/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.framework;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

public class Environment {

	/** The framework's own images are blank placeholders here. */
	public static Object getFrameworkResource(String name) {
		return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
	}

	public static Dimension getScreenSize() {
		if (GraphicsEnvironment.isHeadless()) {
			return new Dimension(1024, 768);
		}
		return Toolkit.getDefaultToolkit().getScreenSize();
	}
}
