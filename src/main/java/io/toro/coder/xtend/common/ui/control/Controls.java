package io.toro.coder.xtend.common.ui.control;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.xtext.xbase.lib.Procedures;

public class Controls {

	/**
	 * Calls the handler when the key is pressed on the control with both modifiers held.
	 */
	public static void onKeyPressed(Control control, int modifier1, int modifier2, char key,
			Procedures.Procedure1<KeyEvent> handler) {
		control.addKeyListener(KeyListener.keyPressedAdapter(event -> {
			if ((event.stateMask & modifier1) != 0 && (event.stateMask & modifier2) != 0 && event.keyCode == key) {
				handler.apply(event);
			}
		}));
	}
}
