/*
 * Stand-in for BlackBerry's net.rim.device.api.ui.Keypad, which is the
 * device's and not served: only the members the game calls. Here a key
 * code is the key itself (4098 the menu key, 27 escape).
 */
package net.rim.device.api.ui;

public final class Keypad {
	public static final int KEY_ESCAPE = 27;

	public static int key(int keyCode) {
		// Unlike BlackBerry's, which extracts the key, this returns the code unchanged.
		return keyCode;
	}
}
