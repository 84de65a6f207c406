/*
 * Plays action mode through the game's frame and mouse calls. After the level intro passes, it
 * watches for a star on the border of the 15x15 board. It moves the radiator and a mirror so one
 * star is lit, then checks that the star is counted as saved and becomes a wall. It then waits for
 * a new unlit star and checks that it burns out near STARS_LIGHT_TIME and costs one life. The
 * second test builds level-5 action boards directly and checks that all four star codes appear.
 */
package ralneDex.game;

import static org.junit.jupiter.api.Assertions.*;

import ralneDex.RalneDexConstants;
import ralneDex.RalneDexMain;
import ralneDex.entity.RalneDexEntity;
import ralneDex.entity.RalneDexMirror;
import ralneDex.entity.RalneDexRadiator;
import ralneDex.entity.RalneDexStarz;
import ralneDex.level.RalneDexLevel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class RalneDexActionTest {

	/**
	 * Set by the first test before any helper runs; every helper reads the board through it.
	 */
	private RalneDexGame game;

	/**
	 * The cells of the 15x15 board's border that hold a star, as {x, y}
	 */
	private List<int[]> stars() {
		List<int[]> stars = new ArrayList<int[]>();
		for (int y = 0; y < 15; y++) {
			for (int x = 0; x < 15; x++) {
				// Only the four border lines are scanned, so a star inside the board is never
				// returned.
				if ((x == 0 || y == 0 || x == 14 || y == 14) && (this.game.getLevel().getEntity(x, y) instanceof RalneDexStarz)) {
					stars.add(new int[] {x, y});
				}
			}
		}
		return stars;
	}

	private RalneDexStarz star(int[] cell) {
		return (RalneDexStarz)this.game.getLevel().getEntity(cell[0], cell[1]);
	}

	/**
	 * Drags the first radiator, or mirror of that direction, to the cell with the game's mouse calls
	 */
	private void move(Class<?> type, int direction, int x, int y) {
		// The board is scanned row by row (a is y, b is x), and the first match wins. A radiator
		// matches whatever its direction; a mirror matches only when getDirection equals the given
		// direction. With no match, nothing moves.
		for (int a = 0; a < 15; a++) {
			for (int b = 0; b < 15; b++) {
				RalneDexEntity entity = this.game.getLevel().getEntity(b, a);
				if (type.isInstance(entity) && ((entity instanceof RalneDexRadiator) || ((RalneDexMirror)entity).getDirection() == direction)) {
					this.game.mouseActionPressed(b, a);
					this.game.mouseActionDraggedReleased(x, y, 1, true);
					return;
				}
			}
		}
	}

	/**
	 * Sets the radiator, which shines up, and a mirror so the light hits the star
	 * @return false for a star these moves can't reach
	 */
	private boolean light(int[] star) {
		int x = star[0];
		int y = star[1];
		// A top-row star gets the radiator just below it, at (x,1). A side star above row 13 gets
		// a mirror in its own row next to the edge, with the radiator one row below that mirror.
		// For example, star {0,4} puts a direction-2 mirror at (1,4) and the radiator at (1,5).
		// Bottom-row stars, and side stars in rows 13 and 14, return false.
		if (y == 0) {
			this.move(RalneDexRadiator.class, 0, x, 1);
		} else if ((x == 0 || x == 14) && y < 13) {
			this.move(RalneDexMirror.class, (x == 0) ? 2 : 1, (x == 0) ? 1 : 13, y);
			this.move(RalneDexRadiator.class, 0, (x == 0) ? 1 : 13, y + 1);
		} else {
			return false;
		}
		return true;
	}

	@Test
	public void starIsSavedWhenLitAndCostsALifeWhenItBurnsOut() throws Exception {
		this.game = new RalneDexGame((RalneDexMain)null);
		this.game.init();
		this.game.setMenuMode();
		RalneDexGameTest.press(this.game, "actionMode");
		RalneDexGameTest.assertButtons(this.game, RalneDexConstants.GAME_ACTION);
		// The action object is private, so it is read by reflection; renaming the field breaks
		// this line.
		Field field = RalneDexGame.class.getDeclaredField("action");
		field.setAccessible(true);
		RalneDexAction action = (RalneDexAction)field.get(this.game);
		assertEquals(3, action.getLife());
		// 120 frames of 25 ms cover 3000 ms, during which no star may appear.
		for (int time = 0; time < 3000; time += 25) {
			this.game.think(25);
			assertTrue(this.stars().isEmpty(), "no star while \"Level 1\" shows");
		}

		int[] lit = null;
		// Up to 60000 ms of frames. Each frame tries every border star until light() places the
		// pieces for one, and the first star placed is kept.
		for (int time = 0; (lit == null) && (time < 60000); time += 25) {
			this.game.think(25);
			for (int[] star : this.stars()) {
				if ((lit == null) && this.light(star)) {
					lit = star;
				}
			}
		}
		assertNotNull(lit);
		assertTrue(this.star(lit).isBRightLine());
		int saved = action.getSaveLight();
		// The save is counted only on the frame after the pieces were placed.
		this.game.think(25);
		assertEquals(saved + 1, action.getSaveLight());
		assertEquals(1, this.game.getLevel().getOriginalLevel()[lit[1]][lit[0]], "a saved star turns to wall");

		// Stars present now are remembered, so the search below takes only a star that appears
		// later and is not lit.
		List<int[]> before = this.stars();
		int[] dark = null;
		for (int time = 0; (dark == null) && (time < 60000); time += 25) {
			this.game.think(25);
			for (int[] star : this.stars()) {
				if (before.stream().noneMatch(old -> old[0] == star[0] && old[1] == star[1]) && !this.star(star).isBRightLine()) {
					dark = star;
				}
			}
		}
		assertNotNull(dark);
		// Frames run until the cell no longer holds a star. That frame must cost exactly one life,
		// and the elapsed time must be at most 50 ms (two frames) short of STARS_LIGHT_TIME.
		for (int time = 0; time <= RalneDexAction.STARS_LIGHT_TIME; time += 25) {
			int life = action.getLife();
			this.game.think(25);
			if (!(this.game.getLevel().getEntity(dark[0], dark[1]) instanceof RalneDexStarz)) {
				assertEquals(life - 1, action.getLife());
				assertTrue(time >= RalneDexAction.STARS_LIGHT_TIME - 50, "burnt out after " + time);
				return;
			}
		}
		fail("the dark star never burnt out");
	}

	@Test
	public void levelFiveGetsStarsOfEveryColour() {
		RalneDexLevel level = new RalneDexLevel();
		Set<Integer> codes = new HashSet<Integer>();
		// Forty fresh level-5 boards. Each must hold exactly one code of 39 or above after
		// addStar, and across all runs the codes 39, 40, 41 and 42 must each appear.
		for (int i = 0; i < 40; i++) {
			level.makeLevelForAction(5);
			level.addStar(5);
			List<Integer> stars = new ArrayList<Integer>();
			for (int[] row : level.getOriginalLevel()) {
				for (int code : row) {
					if (code >= 39) {
						stars.add(code);
					}
				}
			}
			assertEquals(1, stars.size());
			codes.addAll(stars);
		}
		assertEquals(Set.of(39, 40, 41, 42), codes);
	}

}
