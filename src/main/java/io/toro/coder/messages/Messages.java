/*
 * Returns the fixed text "Format" on each call to format().
 */
package io.toro.coder.messages;

public class Messages {

	public static String format() {
		return "Format";
	}
}
