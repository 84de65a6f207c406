package ralneDex;

import java.awt.Font;

/**
 * Constants of the game: maps, fonts and which buttons each mode shows
 */
public class RalneDexConstants {

	/**
	 * Map files in the folder "levels"
	 */
	public static final String[] LEVELS = {"easy.pri", "hard.pri"};

	/**
	 * Folder an applet reads the maps from; the applet's parameter "levels" sets it
	 */
	public static String LEVELS_URL = "http://games.example/prism/levels/";

	public static final Font FONT_NORMAL = new Font("Dialog", Font.BOLD, 13);
	public static final Font FONT_BIG = new Font("Dialog", Font.BOLD, 22);

	/**
	 * One entry per button of RalneDexGame (0 quit, 1 editor, 2 restart, 3 load, 4 and 5 level arrows,
	 * 6 next level, 7 and 8 map arrows, 9 load levelcode, 10 help, 11 next step, 12 menu,
	 * 13 tutorial, 14 puzzle, 15 action), the last one for the level code text field
	 */
	public static final boolean[] GAME_MENU = {true, false, false, false, false, false, false, false, false, false, false, false, false, true, true, true, false};
	public static final boolean[] GAME_NORMAL = {false, true, true, true, true, true, false, true, true, true, true, false, true, false, false, false, true};
	public static final boolean[] GAME_TUTORIAL = {false, false, true, false, false, false, false, false, false, false, true, false, true, false, false, false, false};
	public static final boolean[] GAME_ACTION = {false, false, true, false, false, false, false, false, false, false, false, false, true, false, false, false, false};

}
