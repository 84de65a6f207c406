/*
 * Checks how RalneDexLevel traces light and tests for a win, on 7x7 grids walled with 1. From the
 * tests' own results: 3 is a radiator shining right and 4 one shining down. 9 and 10 are mirrors;
 * 6, 7 and 8 are red, yellow and blue faders; 18 and 19 are prisms; 12 and 14 are splitters. Stars
 * 39 to 42 are white, yellow, red and blue.
 */
package ralneDex.level;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * How light runs through the pieces, and the win check
 */
public class RalneDexLevelTest {

	/**
	 * One level is shared. Each wins call reloads it, and the last test goes on using the level
	 * its wins call loaded.
	 */
	private final RalneDexLevel level = new RalneDexLevel();

	/**
	 * A 7x7 walled level with the inner rows given
	 */
	private boolean wins(int[]... inner) {
		int[][] grid = new int[7][7];
		for (int y = 0; y < 7; y++) {
			for (int x = 0; x < 7; x++) {
				// Inner cells (1..5, 1..5) come from inner[y-1][x-1], so each of the five rows
				// needs five entries.
				grid[y][x] = (y == 0 || y == 6 || x == 0 || x == 6) ? 1 : inner[y - 1][x - 1];
			}
		}
		this.level.loadLevel(grid);
		return this.level.isWinCheck();
	}

	@Test
	public void radiatorLightsAWhiteStarInItsLine() {
		// The radiator at (1,1) shines along row 1 to the star at (5,1). A star in row 2 stays
		// dark, and radiator 4 sends its light down column 1 instead.
		assertTrue(wins(new int[] {3, 0, 0, 0, 39}, new int[5], new int[5], new int[5], new int[5]));
		assertFalse(wins(new int[] {3, 0, 0, 0, 0}, new int[] {0, 0, 0, 0, 39}, new int[5], new int[5], new int[5]));
		assertFalse(wins(new int[] {4, 0, 0, 0, 39}, new int[5], new int[5], new int[5], new int[5]), "a radiator shining down misses it");
	}

	@Test
	public void mirrorsTurnTheLight() {
		// right into mirror 9 goes up, into mirror 10 goes down
		assertTrue(wins(new int[] {0, 0, 0, 39, 0}, new int[5], new int[] {3, 0, 0, 9, 0}, new int[5], new int[5]));
		assertFalse(wins(new int[] {0, 0, 0, 39, 0}, new int[5], new int[] {3, 0, 0, 10, 0}, new int[5], new int[5]));
		assertTrue(wins(new int[5], new int[5], new int[] {3, 0, 0, 10, 0}, new int[5], new int[] {0, 0, 0, 39, 0}));
		// down into mirror 10 goes right
		assertTrue(wins(new int[] {4, 0, 0, 0, 0}, new int[5], new int[] {10, 0, 0, 0, 39}, new int[5], new int[5]));
	}

	@Test
	public void fadersColourWhiteLightAndStopOtherColours() {
		// A fader colours white light and lets light of its own colour through. Light of another
		// colour stops at it, and a star lights only in its own colour.
		assertTrue(wins(new int[] {3, 6, 0, 0, 41}, new int[5], new int[5], new int[5], new int[5]), "red fader, red star");
		assertFalse(wins(new int[] {3, 6, 0, 0, 39}, new int[5], new int[5], new int[5], new int[5]), "red light on a white star");
		assertFalse(wins(new int[] {3, 0, 0, 0, 41}, new int[5], new int[5], new int[5], new int[5]), "white light on a red star");
		assertTrue(wins(new int[] {3, 8, 8, 0, 42}, new int[5], new int[5], new int[5], new int[5]), "blue passes a blue fader");
		assertFalse(wins(new int[] {3, 6, 8, 0, 42}, new int[5], new int[5], new int[5], new int[5]), "red stops at a blue fader");
		assertTrue(wins(new int[] {3, 7, 0, 0, 40}, new int[5], new int[5], new int[5], new int[5]), "yellow fader, yellow star");
	}

	@Test
	public void prismSplitsWhiteLightIntoThreeColours() {
		// light moving right into prism 18: blue up, red on, yellow down
		int[] top = {0, 0, 42, 0, 0};
		int[] bottom = {0, 0, 40, 0, 0};
		assertTrue(wins(top, new int[5], new int[] {3, 0, 18, 0, 41}, new int[5], bottom));
		assertFalse(wins(bottom, new int[5], new int[] {3, 0, 18, 0, 41}, new int[5], top), "colours swapped");
		assertFalse(wins(top, new int[5], new int[] {3, 8, 18, 0, 41}, new int[5], bottom), "coloured light is not split");
		assertFalse(wins(top, new int[5], new int[] {3, 0, 19, 0, 41}, new int[5], bottom), "a prism for another side");
	}

	@Test
	public void sharingSplitsFromItsOpenSideOnly() {
		// Stars at (3,1) and (3,5) sit above and below the splitter at (3,3). Splitter 14 lights
		// both from the left. Splitter 12 lights both only when fed from the right, by code 5;
		// light from the left stops there.
		int[] star = {0, 0, 39, 0, 0};
		assertTrue(wins(star, new int[5], new int[] {3, 0, 14, 0, 0}, new int[5], star));
		assertTrue(wins(star, new int[5], new int[] {0, 0, 12, 0, 5}, new int[5], star), "12 splits light from the right");
		assertFalse(wins(star, new int[5], new int[] {3, 0, 12, 0, 0}, new int[5], star));
		assertFalse(wins(new int[5], new int[5], new int[] {3, 0, 12, 0, 39}, new int[5], new int[5]), "the closed side stops the light");
	}

	@Test
	public void starStopsTheLightAndEveryStarMustBeLit() {
		// The star at (3,1) takes the light, so (5,1) stays dark. With no star the board counts as
		// won.
		assertFalse(wins(new int[] {3, 0, 39, 0, 39}, new int[5], new int[5], new int[5], new int[5]));
		assertTrue(wins(new int[5], new int[5], new int[5], new int[5], new int[5]), "no star, nothing to light");
	}

	@Test
	public void movingAPieceRetracesTheLightAndChecksTheWin() {
		// The radiator at (1,1) is one row above the star at (5,2). setEntityToPosition takes the
		// target cell first and then the source. Moving the empty (1,2) onto the occupied (1,1)
		// changes nothing. Moving the radiator from (1,1) to (1,2) lights the star, and restart
		// puts it back.
		assertFalse(wins(new int[] {3, 0, 0, 0, 0}, new int[] {0, 0, 0, 0, 39}, new int[5], new int[5], new int[5]));
		this.level.setEntityToPosition(1, 1, 1, 2);
		assertFalse(this.level.isBWin(), "an occupied cell takes no piece");
		assertEquals(3, this.level.getSolveLevel()[1][1]);
		this.level.setEntityToPosition(1, 2, 1, 1);
		assertTrue(this.level.isBWin());
		assertEquals(0, this.level.getSolveLevel()[1][1]);
		this.level.restart();
		assertFalse(this.level.isBWin());
		assertEquals(3, this.level.getSolveLevel()[1][1]);
	}

}
