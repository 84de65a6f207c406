/*
 * Walks the first tutorial step. Tutorial mode loads map level 0, and help sets a tip. Playing the
 * solution wins, and button 11 appears one frame later. nextStep loads level 1 and hides that
 * button again on the next frame, and menu returns to the menu buttons.
 */
package ralneDex.game;

import static org.junit.jupiter.api.Assertions.*;

import ralneDex.RalneDexConstants;
import ralneDex.RalneDexMain;

import org.junit.jupiter.api.Test;

public class RalneDexTutorialTest {

	@Test
	public void lessonIsSolvedByDraggingThenNextStep() {
		RalneDexGame game = new RalneDexGame((RalneDexMain)null);
		game.init();
		game.setMenuMode();
		RalneDexGameTest.press(game, "tutorialMode");
		RalneDexGameTest.assertButtons(game, RalneDexConstants.GAME_TUTORIAL);
		assertEquals(0, game.getCurLevel());
		assertArrayEquals(game.getIo().getLevel(0), game.getLevel().getOriginalLevel());
		RalneDexGameTest.press(game, "help");
		assertNotEquals(-1, game.getLevel().getSolveX());
		RalneDexGameTest.playSolution(game);
		assertTrue(game.getLevel().isBWin());
		game.think(25);
		assertTrue(game.getButtons()[11].isBVisible());
		RalneDexGameTest.press(game, "nextStep");
		assertEquals(1, game.getCurLevel());
		assertArrayEquals(game.getIo().getLevel(1), game.getLevel().getOriginalLevel());
		game.think(25);
		assertFalse(game.getButtons()[11].isBVisible());
		RalneDexGameTest.press(game, "menu");
		RalneDexGameTest.assertButtons(game, RalneDexConstants.GAME_MENU);
	}

}
