package Main;

import java.util.ArrayList;
import java.util.List;

import org.microemu.app.Headless;

/** Test helper: one headless MicroEmulator running GameMID in this test JVM, driven as a player would. */
class Phone {
	static MainCanvas canvas;
	/** Menu screens seen, in order, while the game started. */
	static List<Integer> startScreens = new ArrayList<>();

	static synchronized MainCanvas start() throws Exception {
		// One emulator for the whole JVM: later calls return the same canvas, so each test must
		// leave the screens where the next one expects them.
		if (canvas == null) {
			// The memory record store keeps saved times only for this JVM.
			Thread t = new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
					"--resizableDevice", "480", "320", "Main.GameMID"}));
			// A daemon, so the emulator thread does not keep the JVM alive after the tests.
			t.setDaemon(true);
			t.start();
			waitFor(() -> {
				if (GameMID.gm == null || GameMID.gm.canvas == null) return false;
				// Polling every 10 ms records each screen once as it changes.
				if (startScreens.isEmpty() || startScreens.get(startScreens.size() - 1) != Menu.status)
					startScreens.add(Menu.status);
				// Done only on the main menu with its loading finished.
				return Menu.status == Menu.MainMenu && !GameMID.gm.canvas.menu.init;
			}, 30000);
			canvas = GameMID.gm.canvas;
		}
		return canvas;
	}

	interface Cond { boolean ok(); }

	static void waitFor(Cond c, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!c.ok()) {
			// An AssertionError, so a timeout fails the test.
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(10);
		}
	}

	static void keys(int... codes) {
		for (int k : codes) {
			canvas.keyPressed(k);
			canvas.keyReleased(k);
		}
	}

	static void tap(int x, int y) {
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
	}

	/** From the main menu, opens entry id (1 Stage .. 5 Exit) with 6 and 5. */
	static void open(int id) {
		while (canvas.menu.menuId != id) keys('6');
		keys('5');
	}

	/** From stage select, chooses a playable stage and waits until it is on screen and past its ready pause. */
	static Bubble play(int stage) throws Exception {
		canvas.menu.levelSelectId = stage;
		keys('5');
		waitFor(() -> canvas.status == MainCanvas.Bubble, 10000);
		waitFor(() -> System.currentTimeMillis() > canvas.bbl.readyMil, 10000);
		return canvas.bbl;
	}

	/** From play or the game menu, quits to stage select through the game menu's last entry. */
	static void quit() throws Exception {
		if (canvas.status == MainCanvas.Bubble) keys(Set.SOFT_L);
		while (canvas.menuId != 3) keys('8');
		keys('5');
		waitFor(() -> Menu.status == Menu.Stage, 10000);
	}
}
