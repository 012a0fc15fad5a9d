/*
 * Tests the Exit screen: the right soft key returns to the main menu, and the left soft key makes
 * the emulator drop GameMID as its current MIDlet.
 */
package Main;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitGoesBackOnRightSoftKeyAndEndsTheMidletOnLeft() throws Exception {
		MainCanvas c = Phone.start();
		Phone.open(Menu.Exit);
		assertEquals(Menu.Exit, Menu.status);
		Phone.keys(Set.SOFT_R);
		assertEquals(Menu.MainMenu, Menu.status);
		Phone.open(Menu.Exit);
		assertSame(GameMID.gm, MIDletBridge.getCurrentMIDlet());
		Phone.keys(Set.SOFT_L);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != GameMID.gm, 5000);
	}
}
