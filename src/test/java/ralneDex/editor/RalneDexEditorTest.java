/*
 * Drives the level editor with no game behind it. Pieces are placed by stepping the selected
 * entity with button presses and then clicking cells. The background solver is then started, and
 * the test waits for it by saving the level and reading the file back until a solution appears.
 * Finally it checks that editing a cell drops the saved solution.
 */
package ralneDex.editor;

import static org.junit.jupiter.api.Assertions.*;

import ralneDex.game.RalneDexGame;
import ralneDex.level.RalneDexIO;
import ralneDex.level.RalneDexLevel;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class RalneDexEditorTest {

	@TempDir
	Path dir;

	/**
	 * Each round sets the button function and runs one 25 ms frame, so one round counts as one
	 * press of that button.
	 */
	private void press(RalneDexEditor editor, String function, int times) {
		for (int i = 0; i < times; i++) {
			editor.setCurMouseFunction(function);
			editor.think(25);
		}
	}

	@Test
	public void placeSolveAndSaveALevel() throws Exception {
		RalneDexEditor editor = new RalneDexEditor((RalneDexGame)null);
		editor.init();
		// A 7-wide, 6-high grid indexed [y][x], with walls (1) on its border and a radiator (3) at
		// x=1, y=3.
		int[][] empty = new int[6][7];
		for (int y = 0; y < 6; y++) {
			for (int x = 0; x < 7; x++) {
				empty[y][x] = (y == 0 || y == 5 || x == 0 || x == 6) ? 1 : 0;
			}
		}
		empty[3][1] = 3;
		editor.setLevel(empty);
		// from the mirror (9) down past 0 to the white star (39)
		this.press(editor, "entityLeft", 13);
		// The star goes to (5,1). The click on border cell (0,1) must not replace the wall there,
		// as the assertion below shows.
		editor.mouseActionPressed(5, 1);
		editor.mouseActionPressed(0, 1);
		// Thirteen presses the other way bring the selection back from the white star to the
		// mirror (9).
		this.press(editor, "entityRight", 13);
		editor.mouseActionPressed(2, 4);
		int[][] level = editor.getLevel().getOriginalLevel();
		assertEquals(39, level[1][5]);
		assertEquals(1, level[1][0], "the border stays walls");
		assertEquals(9, level[4][2]);

		this.press(editor, "solve", 1);
		String path = this.dir.resolve("mine.pri").toString();
		RalneDexIO io = new RalneDexIO();
		// The solver runs in the background. Each of up to 500 rounds, 10 ms apart, runs a frame,
		// saves the level, rereads it, and stops once the file holds a solution.
		for (int i = 0; i < 500 && (io.getLevelSize() == 0 || !io.hasSolution(0)); i++) {
			Thread.sleep(10);
			editor.think(25);
			assertTrue(editor.saveLevel(path));
			assertTrue(io.readLevel(path));
		}
		assertTrue(io.hasSolution(0), "the solution is saved with the level");
		assertEquals("mine", io.getLevelName());
		assertArrayEquals(level, io.getLevel(0));
		RalneDexLevel check = new RalneDexLevel();
		check.loadLevel(io.getSolveLevel(0));
		assertTrue(check.isWinCheck());

		// Placing a piece after solving changes the level, so the next save must have no solution.
		editor.mouseActionPressed(3, 3);
		assertTrue(editor.saveLevel(path));
		assertTrue(io.readLevel(path));
		assertFalse(io.hasSolution(0), "a change drops the old solution");
	}

}
