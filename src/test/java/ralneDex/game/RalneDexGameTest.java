/*
 * Tests puzzle mode through RalneDexGame as a player would. Buttons are pressed by setting their
 * function name and running a 25 ms frame, cells are dragged with the mouse calls, and frames are
 * rendered into 640x480 images to check drawing. Each test starts from a fresh game in menu mode.
 * The static helpers are also used by the action, applet and tutorial tests in this package.
 */
package ralneDex.game;

import static org.junit.jupiter.api.Assertions.*;

import ralneDex.RalneDexConstants;
import ralneDex.RalneDexMain;
import ralneDex.level.RalneDexLevelCode;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The puzzle jobs, through RalneDexGame as RalneDexMain starts it
 */
public class RalneDexGameTest {

	private RalneDexGame game;

	@BeforeEach
	public void start() {
		this.game = new RalneDexGame((RalneDexMain)null);
		this.game.init();
		this.game.setMenuMode();
	}

	/**
	 * Clicks a button's function and runs one frame
	 */
	static void press(RalneDexGame game, String function) {
		game.setCurMouseFunction(function);
		game.think(25);
	}

	/**
	 * The expected array must have an entry for every button; entries are compared index by index.
	 */
	static void assertButtons(RalneDexGame game, boolean[] visible) {
		for (int i = 0; i < game.getButtons().length; i++) {
			assertEquals(visible[i], game.getButtons()[i].isBVisible(), "button " + i);
		}
	}

	/**
	 * Drags the pieces with the game's mouse calls to where the map's solution has them
	 */
	static void playSolution(RalneDexGame game) {
		// Each move takes the first cell, in row order, that is empty now but filled in the
		// solution. It drags over the first piece with the same code that the solution does not
		// want where it stands. Moves stop after 20, or as soon as the level is won. A move that
		// finds no such piece does nothing.
		int[][] solution = game.getIo().getSolveLevel(game.getCurLevel());
		for (int move = 0; move < 20 && !game.getLevel().isBWin(); move++) {
			int[][] cur = game.getLevel().getSolveLevel();
			search:
			for (int y = 0; y < cur.length; y++) {
				for (int x = 0; x < cur[0].length; x++) {
					// Cells the solution leaves empty, or that already hold a piece, need no move.
					if (solution[y][x] == 0 || cur[y][x] != 0) {
						continue;
					}
					for (int sy = 0; sy < cur.length; sy++) {
						for (int sx = 0; sx < cur[0].length; sx++) {
							// Only a piece that is out of place is taken, so pieces already in
							// their solution cells stay put.
							if (cur[sy][sx] == solution[y][x] && solution[sy][sx] != cur[sy][sx]) {
								game.mouseActionPressed(sx, sy);
								game.mouseActionDraggedReleased(x, y, 1, false);
								game.mouseActionDraggedReleased(x, y, 1, true);
								break search;
							}
						}
					}
				}
			}
		}
	}

	private BufferedImage render() {
		BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		this.game.render(image.createGraphics());
		return image;
	}

	private JTextField textField() {
		// Child 0 is the text field that shows and accepts the level code.
		return (JTextField)this.game.getComponent(0);
	}

	@Test
	public void startShowsMenuOverALevelWithMovingLights() {
		assertButtons(this.game, RalneDexConstants.GAME_MENU);
		assertFalse(this.textField().isVisible());
		assertEquals("easy", this.game.getIo().getLevelName());
		// The top-left 480x480 pixels must change after a 200 ms frame, with no input in between.
		int[] before = this.render().getRGB(0, 0, 480, 480, null, 0, 480);
		this.game.think(200);
		assertFalse(Arrays.equals(before, this.render().getRGB(0, 0, 480, 480, null, 0, 480)), "the light strips move");
	}

	@Test
	public void puzzleIsWonByDraggingThenNextLevel() {
		press(this.game, "puzzleMode");
		assertButtons(this.game, RalneDexConstants.GAME_NORMAL);
		assertEquals(0, this.game.getCurLevel());
		playSolution(this.game);
		assertTrue(this.game.getLevel().isBWin());
		// One frame after the win, the next-level button is still hidden. A hundred more frames
		// (2500 ms) must show it, with the code for level 1 in the text field.
		this.game.think(25);
		assertFalse(this.game.getButtons()[6].isBVisible(), "next Level waits for the bounce");
		for (int i = 0; i < 100; i++) {
			this.game.think(25);
		}
		assertTrue(this.game.getButtons()[6].isBVisible());
		assertEquals(1, RalneDexLevelCode.decodeLevelCode(this.textField().getText()));
		press(this.game, "nextLevel");
		assertEquals(1, this.game.getCurLevel());
		assertFalse(this.game.getLevel().isBWin());
	}

	@Test
	public void restartPutsThePiecesBack() {
		press(this.game, "puzzleMode");
		int[][] start = this.game.getLevel().getOriginalLevel();
		// Dragging the piece at (1,2) to (1,3) makes the current grid differ from the start, which
		// retry must restore.
		this.game.mouseActionPressed(1, 2);
		this.game.mouseActionDraggedReleased(1, 3, 1, true);
		assertNotEquals(Arrays.deepToString(start), Arrays.deepToString(this.game.getLevel().getSolveLevel()));
		press(this.game, "retry");
		assertArrayEquals(start, this.game.getLevel().getSolveLevel());
	}

	@Test
	public void levelArrowsStayInTheUnlockedLevels() {
		press(this.game, "puzzleMode");
		press(this.game, "levelRight");
		assertEquals(1, this.game.getCurLevel());
		// From level 1, one left gives 0 and the next wraps to 4, the last of five unlocked
		// levels. Right from 4 wraps back to 0.
		press(this.game, "levelLeft");
		press(this.game, "levelLeft");
		assertEquals(4, this.game.getCurLevel(), "left of level 0 is the last of the 5 unlocked");
		press(this.game, "levelRight");
		assertEquals(0, this.game.getCurLevel());
	}

	@Test
	public void mapArrowsLoadTheOtherMap() {
		press(this.game, "puzzleMode");
		// Right wraps between the two maps, easy and hard, and a new map starts at level 0.
		press(this.game, "levelLoadRight");
		assertEquals("hard", this.game.getIo().getLevelName());
		assertEquals(0, this.game.getCurLevel());
		press(this.game, "levelLoadRight");
		assertEquals("easy", this.game.getIo().getLevelName());
		press(this.game, "levelLoadLeft");
		assertEquals("hard", this.game.getIo().getLevelName());
	}

	@Test
	public void levelCodeUnlocksAndAWrongOneIsPutBack() {
		press(this.game, "puzzleMode");
		assertEquals(0, RalneDexLevelCode.decodeLevelCode(this.textField().getText()));
		// The code for level 4 unlocks all eight levels, seen by wrapping left from 0 to 7. A code
		// that fails to decode is replaced by the code still in force.
		this.textField().setText(RalneDexLevelCode.getLevelCode(4));
		press(this.game, "loadLevelcode");
		press(this.game, "levelLeft");
		assertEquals(7, this.game.getCurLevel(), "all 8 levels are open");
		this.textField().setText("zzzzz1");
		press(this.game, "loadLevelcode");
		assertEquals(4, RalneDexLevelCode.decodeLevelCode(this.textField().getText()));
	}

	@Test
	public void helpShowsTheNextMove() {
		press(this.game, "puzzleMode");
		press(this.game, "levelRight");
		// -1 means no tip. After help, the tip cell must be empty now and filled in the solution.
		assertEquals(-1, this.game.getLevel().getSolveX());
		BufferedImage before = this.render();
		press(this.game, "help");
		int[][] solution = this.game.getIo().getSolveLevel(1);
		int x = this.game.getLevel().getSolveX();
		int y = this.game.getLevel().getSolveY();
		assertNotEquals(-1, x);
		assertNotEquals(0, solution[y][x], "the tip points at a cell the solution fills");
		assertEquals(0, this.game.getLevel().getSolveLevel()[y][x]);
		// Cells are 32 px from the board's corner at getCurX/getCurY, and +16 picks the cell's
		// centre; x=2 gives getCurX()+80.
		int px = this.game.getLevel().getCurX() + x * 32 + 16;
		int py = this.game.getLevel().getCurY() + y * 32 + 16;
		assertNotEquals(before.getRGB(px, py), this.render().getRGB(px, py), "the solution is drawn over the empty cell");
	}

	@Test
	public void loadReadsAMapAndMenuGoesBack(@TempDir Path dir) throws IOException {
		press(this.game, "puzzleMode");
		Path noSolution = dir.resolve("plain.pri");
		// The first seven lines of hard.pri make a map with no solution, so the help button (10)
		// is hidden. Loading the full file brings it back.
		Files.write(noSolution, Files.readAllLines(Path.of("levels", "hard.pri")).subList(0, 7));
		this.game.levelLoad(noSolution.toString());
		assertFalse(this.game.getButtons()[10].isBVisible(), "no help without a solution");
		this.game.levelLoad("levels/hard.pri");
		assertEquals("hard", this.game.getIo().getLevelName());
		assertArrayEquals(this.game.getIo().getLevel(0), this.game.getLevel().getOriginalLevel());
		assertTrue(this.game.getButtons()[10].isBVisible());
		press(this.game, "menu");
		assertButtons(this.game, RalneDexConstants.GAME_MENU);
		assertFalse(this.textField().isVisible());
	}

}
