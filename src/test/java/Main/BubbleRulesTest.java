/*
 * Tests a level's rules on a Bubble made directly instead of through the menus: wall bounces,
 * sticking, popping three of a kind, dropping cut-loose fruit, winning with best-time saving, and
 * losing. Each test starts from an empty grid that holds one blocking fruit at row 0, column 0.
 * stick() places a fruit by setting the flying fruit's kind and cell position and then calling
 * Bubble.stick.
 */
package Main;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules a level rests on, on a Bubble of its own beside the running game. */
public class BubbleRulesTest {
	Bubble b;

	@BeforeClass
	public static void phone() throws Exception {
		Phone.start();//the saved best times need the phone's record store
	}

	@Before
	public void level() {
		b = new Bubble();
		b.initGame();
		// readyMil is a clock time that Phone.play waits to pass, so zero counts as already past.
		b.readyMil = 0;
		b.grid = new int[Bubble.ROWS][10];
		b.grid[0][0] = 6;//keeps the level from being won
	}

	/** Sticks a fruit of this kind as if it flew into the cell. */
	void stick(int kind, int r, int c) {
		b.flyKind = kind;
		b.flyX = b.cellX(r, c);
		b.flyY = b.cellY(r);
		b.stick();
	}

	@Test
	public void theFlyingFruitBouncesOffTheSideWalls() {
		b.arrowRotate(-90);
		// Turning by -90 stops at -MAX_ANGLE.
		assertEquals(-Bubble.MAX_ANGLE, b.angle);
		b.fire();
		double least = b.flyX;
		// dx turns positive at the wall bounce; until then the fruit never comes within half a
		// fruit's width of the left edge.
		while (b.dx < 0) {
			b.logic();
			least = Math.min(least, b.flyX);
		}
		assertTrue(b.flying);
		assertTrue(least >= b.startX + b.ballW / 2);
	}

	@Test
	public void aFruitSticksToTheTopAndToTheFruitItTouches() {
		b.curKind = 1;
		b.nextKind = 2;
		b.fire();
		// fire() moves the next kind into curKind, so the first shot carries kind 1 and the second
		// carries kind 2.
		assertEquals(2, b.curKind);
		while (b.flying) b.logic();
		assertEquals(1, b.grid[0][4]);
		b.fire();
		while (b.flying) b.logic();
		assertEquals(2, b.grid[1][4]);
		assertFalse(b.end);
	}

	@Test
	public void threeOfAKindPopButTwoStay() {
		b.grid[0][4] = 1;
		stick(1, 0, 5);
		assertEquals(1, b.grid[0][4]);
		assertEquals(1, b.grid[0][5]);
		stick(1, 1, 4);
		// The third touching 1 pops all three, while the blocker of kind 6 stays and nothing is
		// left hanging to fall.
		assertEquals(0, b.grid[0][4] + b.grid[0][5] + b.grid[1][4]);
		assertEquals(6, b.grid[0][0]);
		assertEquals(0, b.falls.size());
	}

	@Test
	public void fruitCutLooseFallsAway() {
		b.grid[0][4] = b.grid[0][5] = 1;
		b.grid[1][4] = b.grid[2][4] = 3;
		// Popping the row-0 1s leaves the 3s in rows 1 and 2 unheld, so they become two falling
		// fruit, and 30 logic() steps clear them.
		stick(1, 0, 3);
		assertEquals(0, b.grid[1][4] + b.grid[2][4]);
		assertEquals(2, b.falls.size());
		for (int i = 0; i < 30; i++) b.logic();
		assertEquals(0, b.falls.size());
		assertFalse(b.end);
	}

	@Test
	public void clearingTheLevelWinsAndKeepsTheBestTimeOnlyWhenBetter() {
		// -1 means no best time yet; the times 50, 60 and 40 should keep 50, then 50, then 40.
		Menu.besttime[0] = -1;
		int[] times = {50, 60, 40};
		int[] best = {50, 50, 40};
		for (int i = 0; i < 3; i++) {
			// Emptying the blocker lets this pop clear the grid, which wins.
			b.grid[0][0] = 0;
			b.grid[0][4] = b.grid[0][5] = 1;
			b.useTime = times[i];
			stick(1, 1, 4);
			assertTrue(b.end);
			assertFalse(b.lose);
			assertEquals(best[i], Menu.besttime[0]);
		}
		assertTrue(Menu.levelState[0]);
		// The best time also reaches the record store, as record 1.
		GameRMS rs = new GameRMS(MainCanvas.SAVE_BESTTIME_NAME);
		assertEquals(40, rs.ReadInt(1));
		rs.closeRMS();
	}

	@Test
	public void losesByAFruitBelowTheDeadLineOrWhenTimeIsUp() {
		// 2 + r % 2 alternates kinds 2 and 3 down to row 7, so no three match.
		for (int r = 0; r < 8; r++) b.grid[r][4] = 2 + r % 2;
		stick(1, 7, 5);
		assertFalse(b.end);
		// Row 7 is still in play; a fruit stuck in row 8 loses.
		stick(1, 8, 4);
		assertTrue(b.lose);
		assertTrue(b.end);
		level();
		// Backdating the clock by the limit less 1500 ms leaves 1.5 s; the second 1500 ms
		// backdating uses it up.
		b.lastTimeMil -= Menu.timeLimit[0] * 1000L - 1500;
		b.logic();
		assertFalse(b.end);
		b.lastTimeMil -= 1500;
		b.logic();
		assertTrue(b.lose);
		assertTrue(b.end);
	}
}
