/*
 * Stand-in for BlackBerry's net.rim.device.api.system.Application, which is
 * the device's and not served: only the members the game calls. There is no
 * device here to send key events, so the listener is not called; the tests
 * call the canvas's keyDown/keyUp as the device would.
 */
package net.rim.device.api.system;

public class Application {
	private static Application app = new Application();

	public static Application getApplication() {
		return app;
	}

	public void addKeyListener(KeyListener listener) {
	}
}
