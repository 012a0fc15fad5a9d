/*
 * Tests stage select, each test starting and ending there. The tests cover moving the selection,
 * asking for the passwords of stages not yet cleared, and a saved best time that is read back and
 * opens the next stage. Phone.play sets levelSelectId and presses 5, and Phone.quit leaves through
 * the game menu.
 */
package Main;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** Stage select, passwords and saved best times, each test from stage select back to it. */
public class StageTest {
	MainCanvas c;

	@Before
	public void start() throws Exception {
		c = Phone.start();
		if (Menu.status == Menu.MainMenu) Phone.open(Menu.Stage);
		assertEquals(Menu.Stage, Menu.status);
	}

	@Test
	public void stageSelectMovesWithKeysTapsAndDragsAndLoadsAStage() throws Exception {
		c.menu.levelSelectId = 0;
		Phone.keys('6');
		assertEquals(1, c.menu.levelSelectId);
		// Down adds 2 (1, 3, 5); then up gives 3 and left gives 2.
		Phone.keys('8', '8');
		assertEquals(5, c.menu.levelSelectId);
		Phone.keys('2', '4');
		assertEquals(2, c.menu.levelSelectId);
		// Selecting stage 2 scrolls the list to offset 75.
		Phone.waitFor(() -> c.menu.levelOffset == 75, 2000);
		Phone.tap(300, 100);
		assertEquals(3, c.menu.levelSelectId);
		// Dragging 150 pixels up raises the offset from 75 to 225, and the release selects stage
		// 6.
		c.pointerPressed(100, 250);
		c.pointerDragged(100, 100);
		assertEquals(225, c.menu.levelOffset);
		c.pointerReleased(100, 100);
		assertEquals(6, c.menu.levelSelectId);
		// below the last row: the last stage, and a second tap chooses it
		Phone.tap(100, 300);
		assertEquals(8, c.menu.levelSelectId);
		Phone.tap(100, 300);
		// Choosing stage 8 here asks for a password, and the right soft key closes the prompt.
		assertTrue(c.menu.inputingPW);
		Phone.keys(Set.SOFT_R);
		assertFalse(c.menu.inputingPW);
		Bubble b = Phone.play(0);
		assertEquals(0, b.curLevel);
		assertEquals(3, b.status);
		Phone.quit();
	}

	@Test
	public void passwordOfAStageNotYetClearedIsAskedAndChecked() throws Exception {
		// With stage 0 not cleared, stage 1 asks for its password.
		Menu.levelState[0] = false;
		c.menu.levelSelectId = 1;
		Phone.keys('5');
		assertTrue(c.menu.inputingPW);
		// The input keeps four characters, so the 5 is dropped.
		Phone.keys('1', '2', '3', '4', '5');
		assertEquals("1234", c.menu.PW_Input_Str);
		// The left soft key submits; the wrong entry is cleared and pw_word_id becomes 2.
		Phone.keys(Set.SOFT_L);
		assertEquals(2, c.menu.pw_word_id);
		assertEquals("", c.menu.PW_Input_Str);
		Phone.keys(Set.SOFT_R);
		assertFalse(c.menu.inputingPW);
		// Digits, letter keys and a right soft key among them build exactly levelCode[0], which
		// opens stage 1.
		Phone.keys('5', 'd', 'f', 'x', '9', Set.SOFT_R, 's');
		assertEquals(Menu.levelCode[0], c.menu.PW_Input_Code);
		Phone.keys(Set.SOFT_L);
		Phone.waitFor(() -> c.status == MainCanvas.Bubble, 10000);
		assertEquals(1, c.bbl.curLevel);
		Phone.quit();
	}

	@Test
	public void bestTimeIsSavedAndReadBackAtStartTheNextStageOpensAndMusicFollowsTheSoundSetting() throws Exception {
		c.menu.Vol = 4;
		Bubble b = Phone.play(0);
		// Vol 4 gives a music level of 100 * 4 / 6 = 66 in integer division.
		assertEquals(100 * 4 / 6, SetValue.mpl.level);
		b.grid = new int[Bubble.ROWS][10];
		// Two 1s and a kind-1 shot make three, which clears the grid and wins.
		b.grid[0][4] = b.grid[0][5] = b.curKind = 1;
		Phone.keys('5');
		Phone.waitFor(() -> b.end, 5000);
		assertFalse(b.lose);
		int best = Menu.besttime[0];
		assertTrue(best > 0);
		Phone.keys(Set.SOFT_R);
		Phone.waitFor(() -> Menu.status == Menu.Stage, 10000);
		// Back at stage select the music is off.
		assertEquals(0, SetValue.mpl.level);
		// the next start reads it back
		Menu.besttime[0] = -1;
		Menu.levelState[0] = false;
		// With loadstep past half of maxload, readGame restores stage 0's best time and cleared
		// flag from storage, while stage 1 stays at -1 and locked.
		c.menu.loadstep = c.menu.maxload / 2 + 1;
		c.readGame();
		c.menu.loadstep = 0;
		assertEquals(best, Menu.besttime[0]);
		assertTrue(Menu.levelState[0]);
		assertEquals(-1, Menu.besttime[1]);
		assertFalse(Menu.levelState[1]);
		// stage 2 is shown unlocked now, and opens without its code
		c.menu.levelSelectId = 1;
		Phone.keys('5');
		assertFalse(c.menu.inputingPW);
		Phone.waitFor(() -> c.status == MainCanvas.Bubble, 10000);
		assertEquals(1, c.bbl.curLevel);
		Phone.quit();
	}
}
