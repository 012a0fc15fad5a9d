/*
 * Stand-in for BlackBerry's net.rim.device.api.system.KeyListener, which is
 * the device's and not served: the callbacks MainCanvas implements.
 */
package net.rim.device.api.system;

public interface KeyListener {
	boolean keyChar(char character, int keyCode, int time);

	boolean keyDown(int keyCode, int time);

	boolean keyRepeat(int keyCode, int time);

	boolean keyStatus(int keyCode, int time);

	boolean keyUp(int keyCode, int time);
}
