package io.toro.coder.ui.util;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.TextStyle;

public class CoderStyler {

	/**
	 * @return a styler that sets the given foreground colour
	 */
	public static StyledString.Styler getColorStyler(Color color) {
		return new StyledString.Styler() {
			@Override
			public void applyStyles(TextStyle textStyle) {
				textStyle.foreground = color;
			}
		};
	}
}
