/*
 * Tests the main menu and its screens, each test starting and ending at the main menu. The tests
 * cover the startup screens, turning the menu, the volume bar, scrolling text and BlackBerry keys.
 * Phone.keys sends a press and a release, and Phone.tap sends a pointer press and release.
 * Phone.open presses 6 until the entry is selected and then presses 5.
 */
package Main;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.game.GameCanvas;

import org.junit.Before;
import org.junit.Test;

import net.rim.device.api.ui.Keypad;

/** The menu screens, each test from the main menu back to it. */
public class MenuTest {
	MainCanvas c;

	@Before
	public void start() throws Exception {
		c = Phone.start();
		assertEquals(Menu.MainMenu, Menu.status);
	}

	@Test
	public void startShowsTwoLogosAndLoadingBeforeTheMainMenu() {
		// Phone.start records each new status while the game starts.
		assertEquals(Arrays.asList(Menu.Logo1, Menu.Logo2, Menu.Loading, Menu.MainMenu), Phone.startScreens);
		assertNotNull(c.menu.menuStr);
	}

	@Test
	public void mainMenuTurnsWithKeysAndArrowsAndOpensEachEntry() {
		// The five entries wrap, so 6 on entry 5 gives 1.
		int[] seen = new int[6];
		for (int i = 0; i < 6; i++) {
			seen[i] = c.menu.menuId;
			Phone.keys('6');
		}
		assertArrayEquals(new int[] {1, 2, 3, 4, 5, 1}, seen);
		Phone.keys('4');
		assertEquals(1, c.menu.menuId);
		// The left arrow at 40,283 steps back from 1 to 5, and the right arrow steps forward to 1.
		Phone.tap(40, 283);
		assertEquals(5, c.menu.menuId);
		Phone.tap(440, 283);
		assertEquals(1, c.menu.menuId);
		// Entry 2 goes back on the left soft key, and the others go back on the right.
		int[] back = {Set.SOFT_R, Set.SOFT_L, Set.SOFT_R, Set.SOFT_R, Set.SOFT_R};
		for (int id = 1; id <= 5; id++) {
			while (c.menu.menuId != id) Phone.keys('6');
			// Even entries open with 5 and odd ones with a tap on the centre.
			if (id % 2 == 0) Phone.keys('5');
			else Phone.tap(240, 283);
			assertEquals(id, Menu.status);
			Phone.keys(back[id - 1]);
			assertEquals(Menu.MainMenu, Menu.status);
		}
	}

	@Test
	public void soundSetsTheVolumeFromNoneToSix() {
		Phone.open(Menu.Music);
		assertEquals(Menu.Music, Menu.status);
		Phone.keys('6', '6', '6', '6');
		assertEquals(6, c.menu.Vol);
		Phone.keys('4', '4', '4', '4', '4', '4', '4');
		assertEquals(0, c.menu.Vol);
		// Box k starts at x = 120 + 40k, so this tap sets 3; the taps at 70 and 410 step down and
		// up by one.
		Phone.tap(120 + 40 * 2 + 5, 160);
		assertEquals(3, c.menu.Vol);
		Phone.tap(70, 160);
		assertEquals(2, c.menu.Vol);
		Phone.tap(410, 160);
		assertEquals(3, c.menu.Vol);
		Phone.keys(Set.SOFT_L);
		assertEquals(Menu.MainMenu, Menu.status);
	}

	@Test
	public void aboutAndHelpShowWrappedTextThatScrolls() {
		Phone.open(Menu.About);
		assertTrue(c.menu.lines.size() > 1);
		Phone.keys(Set.SOFT_R);
		Phone.open(Menu.Help);
		for (int i = 0; i < c.menu.lines.size(); i++)
			assertTrue(Menu.f.stringWidth((String) c.menu.lines.elementAt(i)) <= c.menu.textW);
		// most is the furthest scroll: the whole text height less the view height.
		int most = c.menu.lines.size() * Menu.f.getHeight() - c.menu.textH;
		assertTrue(most > c.menu.stringRate);
		// One DOWN scrolls by stringRate, and the two UPs stop at 0.
		c.menu.Logic(GameCanvas.DOWN_PRESSED);
		assertEquals(c.menu.stringRate, c.menu.stringYOff);
		c.menu.Logic(GameCanvas.UP_PRESSED);
		c.menu.Logic(GameCanvas.UP_PRESSED);
		assertEquals(0, c.menu.stringYOff);
		// Dragging up 10 pixels scrolls 10, and a far drag stops at most.
		c.pointerPressed(240, 200);
		c.pointerDragged(240, 190);
		assertEquals(10, c.menu.stringYOff);
		c.pointerDragged(240, -1000);
		assertEquals(most, c.menu.stringYOff);
		c.pointerReleased(240, -1000);
		Phone.keys(Set.SOFT_R);
		assertEquals(Menu.MainMenu, Menu.status);
	}

	@Test
	public void blackBerryMenuAndEscapeKeysActAsTheSoftKeys() {
		Phone.open(Menu.Music);
		// 4098 is the menu key. keyDown and keyUp return true for keys they handle, and '5' is not
		// handled.
		assertTrue(c.keyDown(4098, 0));
		assertTrue(c.keyUp(4098, 0));
		assertEquals(Menu.MainMenu, Menu.status);
		Phone.open(Menu.Help);
		assertTrue(c.keyDown(Keypad.KEY_ESCAPE, 0));
		assertEquals(Menu.MainMenu, Menu.status);
		assertFalse(c.keyDown('5', 0));
	}
}
