/*
 * Serves images and colours from JFace's global registries, creating each one on first request
 * under a key starting with "io.toro.coder.". Images are loaded from the classpath resource
 * /icons/<name>.png, and overlay images are built from two cached images. The three named colours
 * are copied from the Mongo highlighting defaults.
 */
package io.toro.coder.ui;

import io.toro.coder.mongo.ui.highlighting.MongoDslHighlightingConfiguration;

import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * The images and colours of TORO Coder. Images are read from {@code icons/<name>.png} and made once.
 */
public class CoderUIPlugin {

	private static final String KEY_PREFIX = "io.toro.coder.";

	public static Image getImage(String name) {
		ImageRegistry registry = JFaceResources.getImageRegistry();
		String key = KEY_PREFIX + name;
		if (registry.getDescriptor(key) == null) {
			registry.put(key, ImageDescriptor.createFromURL(CoderUIPlugin.class.getResource("/icons/" + name + ".png")));
		}
		return registry.get(key);
	}

	/**
	 * Same result as getImage.
	 */
	public static Image toImage(String name) {
		return getImage(name);
	}

	/**
	 * @param quadrant one of the quadrants of {@link org.eclipse.jface.viewers.IDecoration}
	 */
	public static Image getImageWithOverlay(String base, String overlay, int quadrant) {
		ImageRegistry registry = JFaceResources.getImageRegistry();
		// For base "a", overlay "b" and quadrant 0, the key is "io.toro.coder.a/b/0", so each
		// combination is cached once.
		String key = KEY_PREFIX + base + "/" + overlay + "/" + quadrant;
		if (registry.getDescriptor(key) == null) {
			// Registers the overlay's descriptor first, so the lookup of KEY_PREFIX + overlay on
			// the next line finds it.
			getImage(overlay);
			registry.put(key, new DecorationOverlayIcon(getImage(base), registry.getDescriptor(KEY_PREFIX + overlay), quadrant));
		}
		return registry.get(key);
	}

	/**
	 * @param key CODER_COLOR_STRING, CODER_COLOR_NUMBER or CODER_COLOR_KEYWORD
	 */
	public static Color getColor(String key) {
		ColorRegistry registry = JFaceResources.getColorRegistry();
		// A colour is computed only on its first request; an unknown key returns null and nothing
		// is stored for it.
		if (!registry.hasValueFor(key)) {
			MongoDslHighlightingConfiguration styles = new MongoDslHighlightingConfiguration();
			switch (key) {
				case "CODER_COLOR_STRING":
					registry.put(key, styles.stringTextStyle().getColor());
					break;
				case "CODER_COLOR_NUMBER":
					registry.put(key, styles.numberTextStyle().getColor());
					break;
				case "CODER_COLOR_KEYWORD":
					registry.put(key, styles.keywordTextStyle().getColor());
					break;
				default:
					return null;
			}
		}
		return registry.get(key);
	}
}
