/*
 * Tests play through the emulated canvas. Each test enters stage 0 from stage select with
 * Phone.play. back() returns to stage select with the right soft key after a finished level, or
 * otherwise through the game menu's quit entry. The tests cover aiming and firing, losing, the
 * in-game menu and pausing when the screen is hidden.
 */
package Main;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Playing a stage, from stage select into the level and back. */
public class GameTest {
	MainCanvas c;
	Bubble b;

	@Before
	public void play() throws Exception {
		c = Phone.start();
		if (Menu.status == Menu.MainMenu) Phone.open(Menu.Stage);
		b = Phone.play(0);
	}

	@After
	public void back() throws Exception {
		if (c.bbl.end) Phone.keys(Set.SOFT_R);
		else Phone.quit();
		Phone.waitFor(() -> Menu.status == Menu.Stage, 10000);
	}

	@Test
	public void aimsWithKeysDragsAndHoldingBesideTheShooterAndFiresWithKeyOrTap() throws Exception {
		c.keyPressed(Canvas.KEY_NUM4);
		// Holding 4 keeps turning the arrow, and releasing it stops the turn, checked over 200 ms.
		Phone.waitFor(() -> b.angle <= -6, 2000);
		c.keyReleased(Canvas.KEY_NUM4);
		int a = b.angle;
		Thread.sleep(200);
		assertEquals(a, b.angle);
		// A drag of 30 pixels to the right, in two steps, turns the arrow by 2 in all.
		c.pointerPressed(240, 150);
		c.pointerDragged(260, 150);
		c.pointerDragged(270, 150);
		assertEquals(a + 2, b.angle);
		c.pointerReleased(270, 150);
		// Holding a press low at 300,300 turns the arrow toward positive angles without firing.
		c.pointerPressed(300, 300);
		Phone.waitFor(() -> b.angle >= 6, 2000);
		c.pointerReleased(300, 300);
		assertFalse(b.flying);
		// Holding 2 brings the arrow back to 0 and keeps it there.
		c.keyPressed(Canvas.KEY_NUM2);
		Phone.waitFor(() -> b.angle == 0, 2000);
		Thread.sleep(100);
		assertEquals(0, b.angle);
		c.keyReleased(Canvas.KEY_NUM2);
		Phone.keys(Canvas.KEY_NUM5);
		assertTrue(b.flying);
		Phone.waitFor(() -> !b.flying, 3000);
		// A tap in the field fires.
		Phone.tap(240, 150);
		assertTrue(b.flying);
		Phone.waitFor(() -> b.useTime >= 1, 3000);
	}

	@Test
	public void losesByTheDeadLineOrByTimeAndGoesBackToStageSelect() throws Exception {
		// A column of alternating kinds down to row 7 makes the next kind-1 shot stick past the
		// dead line.
		b.grid = new int[Bubble.ROWS][10];
		for (int r = 0; r < 8; r++) b.grid[r][4] = 2 + r % 2;
		b.curKind = 1;
		Phone.keys('5');
		Phone.waitFor(() -> b.end, 3000);
		assertTrue(b.lose);
		Phone.keys(Set.SOFT_R);
		Phone.waitFor(() -> Menu.status == Menu.Stage, 10000);
		b = Phone.play(0);
		// Backdating the clock by the whole limit ends the level on time.
		b.lastTimeMil -= Menu.timeLimit[0] * 1000L;
		Phone.waitFor(() -> b.end, 1000);
		assertTrue(b.lose);
	}

	@Test
	public void gameMenuPausesMutedRestartsSetsSoundShowsHelpAndResumesWithoutCountingThePause() throws Exception {
		// The left soft key opens the game menu and mutes the player.
		Phone.keys(Set.SOFT_L);
		assertEquals(MainCanvas.GameMenu, c.status);
		assertEquals(0, SetValue.mpl.level);
		// Down twice and up once lands on entry 1.
		Phone.keys('8', '8', '2');
		assertEquals(1, c.menuId);
		Phone.keys('5');
		assertEquals(MainCanvas.Music, c.status);
		int vol = c.menu.Vol;
		c.keyPressed(Set.KEY_LEFT);
		assertEquals(vol - 1, c.menu.Vol);
		// A volume box k, counted from 0, starts at x = 120 + 40k, so this tap sets 6.
		Phone.tap(120 + 40 * 5 + 5, 160);
		assertEquals(6, c.menu.Vol);
		Phone.keys(Set.SOFT_L);
		// The first tap on the third row selects entry 2, and a second tap opens it.
		Phone.tap(240, 77 + 2 * 45 + 10);
		assertEquals(2, c.menuId);
		Phone.tap(240, 77 + 2 * 45 + 10);
		assertEquals(MainCanvas.Help, c.status);
		Phone.keys(Set.SOFT_R);
		assertEquals(MainCanvas.GameMenu, c.status);
		// Time spent in the menu pushes lastTimeMil forward, so the pause is not counted.
		long clock = b.lastTimeMil;
		Thread.sleep(300);
		Phone.keys(Set.SOFT_R);
		assertEquals(MainCanvas.Bubble, c.status);
		assertTrue(b.lastTimeMil - clock >= 300);
		// Resuming sets the player level to 100 * Vol / 6, which is 100 at Vol 6.
		assertEquals(100, SetValue.mpl.level);
		// Restarting refills the emptied cell 0,0 and restarts the clock no later than now.
		b.grid[0][0] = 0;
		Phone.keys(Set.SOFT_L);
		Thread.sleep(100);
		Phone.keys('5');
		assertEquals(MainCanvas.Bubble, c.status);
		assertEquals(1, b.grid[0][0]);
		assertTrue(b.lastTimeMil <= System.currentTimeMillis());
	}

	@Test
	public void hidingThePhoneDuringPlayPausesAndShowingItResumes() {
		// Hiding the canvas during play opens the game menu, and showing it again resumes play.
		c.hideNotify();
		assertEquals(MainCanvas.GameMenu, c.status);
		c.showNotify();
		assertEquals(MainCanvas.Bubble, c.status);
	}
}
