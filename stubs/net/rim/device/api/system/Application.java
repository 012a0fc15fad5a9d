/*
 * Stand-in for BlackBerry's net.rim.device.api.system.Application, which is
 * the device's and not served: only the members the game calls. It keeps the
 * key listeners; on the phone the device calls them, here a test does.
 */
package net.rim.device.api.system;

import java.util.Vector;

public class Application {
	private static Application app = new Application();
	Vector keyListeners = new Vector();

	public static Application getApplication() {
		return app;
	}

	public void addKeyListener(KeyListener listener) {
		keyListeners.addElement(listener);
	}
}
