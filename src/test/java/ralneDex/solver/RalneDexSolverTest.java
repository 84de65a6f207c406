/*
 * Runs RalneDexSolver, which works in the background. The solve helper starts it, polls isBSolve
 * every 10 ms for up to 20 seconds, then requires it to have finished. The tests check that a map
 * level is solved into a grid the game's win check accepts, and that the input array is left as it
 * was. A level with no solution must report no win. The solver's own win check must agree with the
 * game where light stops at a star or at a splitter's closed side.
 */
package ralneDex.solver;

import static org.junit.jupiter.api.Assertions.*;

import ralneDex.level.RalneDexIO;
import ralneDex.level.RalneDexLevel;

import org.junit.jupiter.api.Test;

public class RalneDexSolverTest {

	static RalneDexSolver solve(int[][] level) throws InterruptedException {
		RalneDexSolver solver = new RalneDexSolver();
		solver.solveLevel(level);
		// 2000 polls of 10 ms bound the wait at 20 seconds.
		for (int i = 0; i < 2000 && solver.isBSolve(); i++) {
			Thread.sleep(10);
		}
		assertFalse(solver.isBSolve());
		return solver;
	}

	@Test
	public void solvesALevelAsTheGameCountsIt() throws InterruptedException {
		RalneDexIO io = new RalneDexIO();
		assertTrue(io.readLevel("levels/easy.pri"));
		int[][] mix = io.getLevel(5);
		String before = java.util.Arrays.deepToString(mix);
		RalneDexSolver solver = solve(mix);
		assertTrue(solver.isBWin());
		assertEquals(before, java.util.Arrays.deepToString(mix), "the level handed in stays");
		RalneDexLevel level = new RalneDexLevel();
		level.loadLevel(solver.getSolveLevel());
		assertTrue(level.isWinCheck());
	}

	@Test
	public void findsNoSolutionWhenThereIsNone() throws InterruptedException {
		// a red star and only white light
		int[][] level = {{1, 1, 1, 1, 1}, {1, 3, 0, 41, 1}, {1, 9, 0, 0, 1}, {1, 1, 1, 1, 1}};
		assertFalse(solve(level).isBWin());
	}

	@Test
	public void lightStopsAtStarsAndAtTheClosedSideOfASplitterAsInTheGame() {
		// the first star takes the light
		int[][] stars = {{1, 1, 1, 1, 1, 1, 1}, {1, 3, 0, 39, 0, 39, 1}, {1, 1, 1, 1, 1, 1, 1}};
		// light from below the splitter would come back round its mirrors into its open side
		int[][] loop = {{1, 1, 1, 1, 1, 1, 1}, {1, 0, 9, 0, 10, 0, 1}, {1, 0, 0, 0, 0, 0, 1}, {1, 0, 10, 0, 14, 39, 1},
				{1, 0, 0, 0, 0, 0, 1}, {1, 0, 0, 0, 2, 0, 1}, {1, 1, 1, 1, 1, 1, 1}};
		// Neither level may count as won, neither by the game's check nor by the solver's.
		for (int[][] level : new int[][][] {stars, loop}) {
			RalneDexLevel game = new RalneDexLevel();
			game.loadLevel(level);
			assertFalse(game.isWinCheck());
			assertFalse(new RalneDexSolverLevel().winCheckForLevel(level));
		}
	}

}
