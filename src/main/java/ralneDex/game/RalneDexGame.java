/*
 * Runs the game screen: one component switches between menu, puzzle, tutorial and action modes
 * using boolean flags that the set...Mode methods set, and each switch also moves shared buttons
 * and applies a visibility mask. Button clicks arrive as function strings that think hands to
 * thinkMouseFunction, which forwards them to the active mode's helper or, in puzzle mode, handles
 * level navigation, level codes, restarts and tips itself. Each tick, think advances the tip
 * timer, the level and the active mode; in puzzle mode it also detects a win, stores the solution,
 * unlocks the next level code and runs the bounce animation. render draws the background, the
 * level, mode-specific overlays and the buttons. Board state lives in getLevel() and getIo(),
 * which the helpers reach through this component.
 */
package ralneDex.game;

import ralneDex.RalneDexApplet;
import ralneDex.RalneDexComponent;
import ralneDex.RalneDexConstants;
import ralneDex.RalneDexMain;
import ralneDex.level.RalneDexLevelCode;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JTextField;

import org.apogames.ApoConstants;
import org.apogames.entity.ApoButton;
import org.apogames.help.ApoHelp;

/**
 * Klasse, die von {@link RalneDexComponent} ableitet und das Spiel selber regelt
 */
public class RalneDexGame extends RalneDexComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Versionsnummer
	 */
	private final String VERSION = "Beta 0.6";
	
	/**
	 * Zeit nach dem Lösen eines Levels, bis der Gewinnbildschirm angezeigt wird
	 */
	private final int TIME_FOR_WIN = 2000;
	/**
	 * Zeit für die Animation des Gewonnenstatus 
	 */
	private final int TIME_FOR_JUMP = 60;
	/**
	 * Wie lange muss der Spieler noch warten bis er den nächsten Tipp anrufen darf
	 */
	private final long NEXT_TIPP_TIME = 5*60*1000;
	/**
	 * Wie viele Tipps kann der Spieler acuh wirklich anfordern
	 */
	private final int MAX_TIPPS = 2;
	
	/**
	 * Instanz der {@link RalneDexMain} Klasse
	 */
	private RalneDexMain main;
	/**
	 * Sollte man das Spiel als Applet spielen, dann bekommt man hier sein Applet {@link RalneDexApplet}
	 */
	private RalneDexApplet applet;
	
	/**
	 * BufferedImage, welches beim Gewinnen eingeblendet wird 
	 */
	private BufferedImage iWin;
	/**
	 * BufferedImage, welches auf dem Feld/Level die Lösung anzeigt
	 */
	private BufferedImage iSolve;
	
	/**
	 * Nächster Zug, der dem Spieler als Tipp angezeitg wird ({@link RalneDexSolve})
	 */
	private RalneDexSolve solveStep;
	/**
	 * Wie viele Tipps hat der Spieler verwendet
	 */
	private int curTipps;
	/**
	 * Wie viele Tipps hat der Spieler insgesamt zum weitermachen
	 */
	private int curMaxTipps;
	/**
	 * Zeit bis zum nächsten Tipp
	 */
	private long nextTippTime;
	
	/**
	 * Verbleibende Zeit, bis nach dem Sieg der Gewinnbildschirm angezeigt wird ({@link #TIME_FOR_WIN})
	 */
	private int winTime;
	
	/**
	 * Die Variable ist für das Rauf- und Runterbewegen des Feldes beim Sieg zuständig
	 */
	private int upDown;
	/**
	 * Animation für das Rauf- und Runterspringen
	 */
	private boolean bUp;
	/**
	 * Verbleibende Zeit bis zum nächsten Schritt der Siegesanimation
	 */
	private int curTimeWin;
	
	/**
	 * Aktuelle ausgewählt Mappe, die vom Final {@link RalneDexConstants#LEVELS} kommt
	 */
	private int curLevelLoad;
	/**
	 * Aktuelles maximale Levelsize in Puzzle
	 */
	private int curMaxLevel;
	/**
	 * Aktueller Levelcode des maximal gelösten Levels ({@link #curMaxSolvedLevel})
	 */
	private String curLevelCode;
	/**
	 * Aktuelles maximal gelöstes Level (ist immer momentanes Level oder niedriger)
	 */
	private int curMaxSolvedLevel;
	
	/**
	 * Testfeld für die Levelcodes
	 */
	private JTextField textField;
	
	/**
	 * Soll die Lösung angezeigt werden
	 */
	private boolean bSolve;
	
	/**
	 * Soll das Menü geladen werden
	 */
	private boolean bMenu;
	/**
	 * Menüannimation im Menü, initialisieren neuer Level
	 */
	private RalneDexMenu menu;
	
	/**
	 * Tutorialmodus
	 */
	private boolean bTutorial;
	/**
	 * Created once in init and re-initialised on every switch to tutorial mode; while bTutorial is
	 * set it receives presses, drags, mouse functions, ticks and rendering.
	 */
	private RalneDexTutorial tutorial;
	
	/**
	 * Puzzlemodus
	 */
	private boolean bPuzzle;
	
	/**
	 * Actionmodus
	 */
	private boolean bAction;
	/**
	 * Created on the first switch to action mode and re-initialised on each later switch; while
	 * bAction is set it takes over think, render and mouse functions, and a won level does not
	 * block mouse input.
	 */
	private RalneDexAction action;
	

	/**
	 * Each constructor sets exactly one of main and applet; setEditor checks main first, then
	 * applet.
	 */
	public RalneDexGame(RalneDexMain main) {
		super(true, false, 25);
		this.main = main;
	}

	public RalneDexGame(RalneDexApplet applet) {
		super(true, false, 25);
		this.applet = applet;
	}

	/**
	 * Hides the level-code field and hands the current level's original layout to whichever host
	 * is set; if neither is set, only the field is hidden.
	 */
	public void setEditor() {
		this.textField.setVisible(false);
		if (this.main != null) {
			this.main.setEditor(this.getLevel().getOriginalLevel());
		} else if (this.applet != null) {
			this.applet.setEditor(this.getLevel().getOriginalLevel());
		}
	}

	/**
	 * In der Methode wird alles initialisiert, was die Klasse braucht
	 */
	@Override
	public void init() {
		// Each resource below is created only while it is still null, so init can run again
		// without adding a second text field or rebuilding the sixteen buttons; bSolve and
		// curLevelLoad are reset on every call.
		super.init();
		if (this.getIBackground() == null) {
			this.setIBackground(this.getLevel().getImage().getBackgroundGame(640, 480, "images/background.png", "images/menu.png"));
		}
		
		this.bSolve = false;
		
		if (this.iWin == null) {
			this.iWin = this.getLevel().getImage().getImageFromPath("images/win.png", false);
		}
		
		// Starts with the first map in RalneDexConstants.LEVELS.
		this.curLevelLoad = 0;
		if (this.textField == null) {
			this.textField = new JTextField("");
			int width = 60;
			// 560 is the centre column of the right-hand panel: 560 - 60/2 = 530, so the field
			// spans 530 to 590.
			this.textField.setLocation(560-width/2, 145);
			this.textField.setSize(width, 20);
			this.add(this.textField);
		}
		if (this.menu == null) {
			this.menu = new RalneDexMenu(this);
		}
		if (this.tutorial == null) {
			this.tutorial = new RalneDexTutorial(this);
		}
			
		// Button indexes are fixed and used everywhere: 0 quit, 1 editor, 2 restart, 3 load, 4/5
		// level left/right, 6 next level, 7/8 map left/right, 9 load level code, 10 help, 11 next
		// step, 12 menu, 13 tutorial, 14 puzzle, 15 action. The mode masks passed to
		// setButtonVisible use the same order.
		if (this.getButtons() == null) {
			this.setButtons(new ApoButton[16]);
			// Buttondefinitionen
			Color c = new Color(255,255,255,0);
			Font write = new Font("Dialog", Font.BOLD, 25);
			String text, function;
			int width, height, x, y;
			
			text = "quit";
			function = "quit";
			width = 480;
			height = 30;
			// 240 - 480/2 = 0, so the large menu entries span the whole 480-pixel-wide playing
			// field on the left.
			x = 240-width/2;
			y = RalneDexMenu.QUIT_Y;
			this.getButtons()[0] = new ApoButton(this.getLevel().getImage().getButtonImage(width*3, height, text, c, Color.black, c, new Color(0,128,255,100), new Color(255,0,0,100), write), x, y, width, height, function);
			// In applet mode quit is hidden here, and setButtonVisible hides it again after every
			// mode mask.
			if (ApoConstants.B_APPLET) {
				this.getButtons()[0].setBVisible(false);
			}

			text = "editor";
			function = "editor";
			width = 70;
			height = 20;
			// width - 10 - 140 puts editor directly left of the menu button, which sits at width -
			// 5 - 70.
			x = this.getWidth()-10-2*width;
			y = this.getHeight()-1*height-5;
			this.getButtons()[1] = new ApoButton(this.getLevel().getImage().getButtonImage(width*3, height, text, new Color(6,225,3), Color.black, Color.black, new Color(255,255,0,100), new Color(255,0,0,100)), x, y, width, height, function);

			// Button, um das Spiel neu zu starten
			text = "restart";
			function = "retry";
			width = 70;
			height = 20;
			x = 560-width/2;
			y = 280;
			this.getButtons()[2] = new ApoButton(this.getLevel().getImage().getButtonImage(width*3, height, text, new Color(6,225,3), Color.black, Color.black, new Color(255,255,0,100), new Color(255,0,0,100)), x, y, width, height, function);
			
			// Button für das Laden
			text = "load";
			function = "load";
			width = 70;
			height = 20;
			x = 560-width/2;
			y = 330;
			this.getButtons()[3] = new ApoButton(this.getLevel().getImage().getButtonImage(width*3, height, text, new Color(6,225,3), Color.black, Color.black, new Color(255,255,0,100), new Color(255,0,0,100)), x, y, width, height, function);
			if (ApoConstants.B_APPLET) {
				this.getButtons()[3].setBVisible(false);
			}
			
			text = "<";
			function = "levelLeft";
			width = 20;
			height = 20;
			x = 485;
			y = 250;
			this.getButtons()[4] = new ApoButton(this.getLevel().getImage().getButtonImage(width*3, height, text, new Color(6,225,3), Color.black, Color.black, new Color(255,255,0,100), new Color(255,0,0,100)), x, y, width, height, function);

			text = ">";
			function = "levelRight";
			width = 20;
			height = 20;
			x = this.getWidth()-5-1*width;
			y = 250;
			this.getButtons()[5] = new ApoButton(this.getLevel().getImage().getButtonImage(width*3, height, text, new Color(6,225,3), Color.black, Color.black, new Color(255,255,0,100), new Color(255,0,0,100)), x, y, width, height, function);

			// Next-Button
			text = "next Level";
			function = "nextLevel";
			width = 150;
			height = 20;
			x = 240-width/2;
			y = 300;
			this.getButtons()[6] = new ApoButton(this.getLevel().getImage().getButtonImage(width*3, height, text, new Color(6,225,3), Color.black, Color.black, new Color(255,255,0,100), new Color(255,0,0,100)), x, y, width, height, function);
			// Stays hidden until think reveals it after a puzzle win and its delay; several
			// methods use its visibility to mean the win has been shown.
			this.getButtons()[6].setBVisible(false);
			
			text = "<";
			function = "levelLoadLeft";
			width = 20;
			height = 20;
			x = 485;
			y = 225;
			this.getButtons()[7] = new ApoButton(this.getLevel().getImage().getButtonImage(width*3, height, text, new Color(6,225,3), Color.black, Color.black, new Color(255,255,0,100), new Color(255,0,0,100)), x, y, width, height, function);
			
			text = ">";
			function = "levelLoadRight";
			width = 20;
			height = 20;
			x = this.getWidth()-5-1*width;
			y = 225;
			this.getButtons()[8] = new ApoButton(this.getLevel().getImage().getButtonImage(width*3, height, text, new Color(6,225,3), Color.black, Color.black, new Color(255,255,0,100), new Color(255,0,0,100)), x, y, width, height, function);
			
			// Button zum Laden eines Levelcodes
			text = "load Levelcode";
			function = "loadLevelcode";
			width = 150;
			height = 20;
			x = 560-width/2;
			y = 170;
			this.getButtons()[9] = new ApoButton(this.getLevel().getImage().getButtonImage(width*3, height, text, new Color(6,225,3), Color.black, Color.black, new Color(255,255,0,100), new Color(255,0,0,100)), x, y, width, height, function);
			
			// Help-Button
			text = "?";
			function = "help";
			width = 20;
			height = 20;
			x = 560-width/2;
			y = 385;
			this.getButtons()[10] = new ApoButton(this.getLevel().getImage().getButtonImage(width*3, height, text, new Color(6,225,3), Color.black, Color.black, new Color(255,255,0,100), new Color(255,0,0,100)), x, y, width, height, function);
			
			// NextStep-Button
			text = "next Step";
			function = "nextStep";
			width = 150;
			height = 20;
			x = 560-width/2;
			y = 310;
			this.getButtons()[11] = new ApoButton(this.getLevel().getImage().getButtonImage(width*3, height, text, new Color(6,225,3), Color.black, Color.black, new Color(255,255,0,100), new Color(255,0,0,100)), x, y, width, height, function);
			this.getButtons()[11].setBVisible(false);
			
			// Button, um wieder zum Menü zu gelangen
			text = "menu";
			function = "menu";
			width = 70;
			height = 20;
			x = this.getWidth()-5-width;
			y = this.getHeight()-1*height-5;
			this.getButtons()[12] = new ApoButton(this.getLevel().getImage().getButtonImage(width*3, height, text, new Color(6,225,3), Color.black, Color.black, new Color(255,255,0,100), new Color(255,0,0,100)), x, y, width, height, function);
			if (ApoConstants.B_APPLET) {
				this.getButtons()[12].setBVisible(false);
			}
			
			// Tutorial spielen
			text = "tutorial";
			function = "tutorialMode";
			width = 480;
			height = 30;
			x = 240-width/2;
			y = RalneDexMenu.TUTORIAL_Y;
			this.getButtons()[13] = new ApoButton(this.getLevel().getImage().getButtonImage(width*3, height, text, c, Color.black, c, new Color(0,128,255,100), new Color(255,0,0,100), write), x, y, width, height, function);

			// Beliebige Puzzles spielen
			text = "puzzle";
			function = "puzzleMode";
			width = 480;
			height = 30;
			x = 240-width/2;
			y = RalneDexMenu.PUZZLE_Y;
			this.getButtons()[14] = new ApoButton(this.getLevel().getImage().getButtonImage(width*3, height, text, c, Color.black, c, new Color(0,128,255,100), new Color(255,0,0,100), write), x, y, width, height, function);
			
			// beliebig lange in Action Puzzles spielen
			text = "action";
			function = "actionMode";
			width = 480;
			height = 30;
			x = 240-width/2;
			y = RalneDexMenu.ACTION_Y;
			this.getButtons()[15] = new ApoButton(this.getLevel().getImage().getButtonImage(width*3, height, text, c, Color.black, c, new Color(0,128,255,100), new Color(255,0,0,100), write), x, y, width, height, function);
		}
	}

	/**
	 * Neuen Levelcode für eine neue Map setzen
	 * @param level Nummer des Levels, das den Levelcode bekommen soll
	 */
	protected void resetNewLevelCode(int level) {
		// The player may play five levels past the highest solved one. For example, level 3 gives
		// curMaxLevel 8, so indexes 0 to 7 are reachable. The matching code goes into the text
		// field, and the solution overlay is switched off.
		this.curMaxLevel = level+5;
		this.curMaxSolvedLevel = level;
		this.curLevelCode = RalneDexLevelCode.getLevelCode(this.curMaxSolvedLevel);
		this.textField.setText(this.curLevelCode);	
		this.bSolve = false;
	}
	
	public boolean isBSolve() {
		return bSolve;
	}

	public void setBSolve(boolean bSolve) {
		this.bSolve = bSolve;
	}

	/**
	 * Neuen Spielmodus starten
	 */
	public void setNormalMode() {
		this.bMenu = false;
		this.bPuzzle = true;
		this.bTutorial = false;
		this.bAction = false;
		
		// Tutorial and action mode move the restart and help buttons, so puzzle mode puts them
		// back at (525, 280) and y 385.
		this.getButtons()[2].setX(525);
		this.getButtons()[2].setY(280);
		this.getButtons()[10].setY(385);
		
		this.setButtonHelpVisible();
		
		this.setButtonVisible(RalneDexConstants.GAME_NORMAL);
		
		// Level laden
		this.newLevelLoad();
		
		// Puzzle mode always starts with the first five levels (0 to 4) unlocked, whatever was
		// solved earlier.
		this.resetNewLevelCode(0);
	}
	
	public void setMenuMode() {
		// The menu shows a level in the background: the selected map is loaded and a random level
		// is shown.
		this.bMenu = true;
		this.bPuzzle = false;
		this.bTutorial = false;
		this.bAction = false;
		this.setButtonHelpVisible();
		this.setButtonVisible(RalneDexConstants.GAME_MENU);
		// Level für den Menühintergrund laden
		this.newLevelLoad();
		// Truncation toward zero turns results between -1 and 0 into 0. With 10 levels the product
		// minus one lies in [-1, 9), which gives 0 to 8. The same number is both the unlocked base
		// and the step nextLevel takes from the current level.
		int random = (int)(Math.random()*this.getIo().getLevelSize()-1);
		this.resetNewLevelCode(random);
		this.nextLevel(random);
	}
	

	/**
	 * Tutorial mode moves restart to (525, 425) and help to y 370. resetNewLevelCode(1) unlocks
	 * indexes 0 to 5, and nextLevel(0) reloads the current level in place while resetting tip
	 * state.
	 */
	public void setTutorialMode() {
		this.bMenu = false;
		this.bPuzzle = false;
		this.bTutorial = true;
		this.bAction = false;
		this.getButtons()[2].setX(525);
		this.getButtons()[2].setY(425);
		this.getButtons()[10].setY(370);
		this.tutorial.init();
		this.setButtonHelpVisible();
		this.setButtonVisible(RalneDexConstants.GAME_TUTORIAL);
		this.resetNewLevelCode(1);
		this.nextLevel(0);
	}
	
	/**
	 * Loads no map itself. Restart moves to (485, 455), and the rest of the state comes from the
	 * action helper's init.
	 */
	public void setActionMode() {
		this.bMenu = false;
		this.bPuzzle = false;
		this.bTutorial = false;
		this.bAction = true;
		if (this.action == null) {
			this.action = new RalneDexAction(this);
		}
		this.action.init();
		this.getButtons()[2].setX(485);
		this.getButtons()[2].setY(455);
		this.setButtonHelpVisible();
		this.setButtonVisible(RalneDexConstants.GAME_ACTION);
	}
	
	/**
	 * Image der Lösung setzen
	 */
	private void setSolveImage() {
		// Nothing changes without io. Without a stored solution iSolve becomes null and
		// renderSolve draws no overlay.
		if (this.getIo() != null) {
			// The original layout must be captured before the solution is loaded into the shared
			// level; otherwise the restore at the end would reload the solution instead of the
			// player's board.
			int[][] originalLevel = this.getLevel().getOriginalLevel(); 
			if (this.getIo().getSolveLevel(this.getCurLevel()) != null) {
				// The solved level is drawn half transparent over the field, then the level is put back.
				this.getLevel().loadLevel(this.getIo().getSolveLevel(this.getCurLevel()));
				BufferedImage iLevel = new BufferedImage(480, 480, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = iLevel.createGraphics();
				this.getLevel().render(g, 0, 0);
				g.dispose();
				this.iSolve = this.getLevel().getImage().makeTransImage(iLevel);
				this.getLevel().loadLevel(originalLevel);
			} else {
				this.iSolve = null;
			}
		}
	}
	
	/**
	 * Alle Buttons abhängig von einem Spielmodus, der bei bVisible übergeben wird, hidden setzen oder zeigen 
	 * @param bVisible Buttons, die sichtbar sein dürfen (Richtig oder falsch aus {@link RalneDexConstants}  
	 */
	private void setButtonVisible(boolean[] bVisible) {
		// Loops over all buttons, and the last mask entry drives the text field, so a mask needs
		// one more entry than there are buttons. In applet mode quit, load and both map arrows are
		// hidden whatever the mask says.
		for (int i = 0; i < this.getButtons().length; i++) {
			this.getButtons()[i].setBVisible(bVisible[i]);
		}
		this.textField.setVisible(bVisible[bVisible.length - 1]);
		if (ApoConstants.B_APPLET) {
			this.getButtons()[0].setBVisible(false);
			this.getButtons()[3].setBVisible(false);
			this.getButtons()[7].setBVisible(false);
			this.getButtons()[8].setBVisible(false);
		}
	}
	
	/**
	 * Wird getriggert, wenn ein neues Level geladen wird
	 */
	private void newLevelLoad() {
		// Resets the win delay, hides next level and resets the tip counters. The map file is read
		// only when the loaded map's name plus ".pri" differs from the selected LEVELS entry;
		// otherwise the loaded map just restarts at level 0. If reading fails, the current level
		// and board stay as they were, but the tip timer and solution image are still refreshed.
		if (this.getIo() != null) {
			this.getButtons()[6].setBVisible(false);
			this.winTime = 0;
			// 100 is the value renderSolve treats as unlimited. restart and nextLevel lower it to
			// MAX_TIPPS from level index 50 on.
			this.curMaxTipps = 100;
			this.curTipps = 0;
			if (!(this.getIo().getLevelName()+".pri").equals(RalneDexConstants.LEVELS[this.curLevelLoad])) {
				if (ApoConstants.B_APPLET) {
					// The applet reads from LEVELS_URL; the desktop version reads from the levels
					// folder under the working directory.
					if (this.getIo().readLevel(RalneDexConstants.LEVELS_URL + RalneDexConstants.LEVELS[this.curLevelLoad])) {
						this.setCurLevel(0);
						this.setButtonHelpVisible();
						this.getLevel().loadLevel(this.getIo().getLevel(this.getCurLevel()));
					}
				} else {
					if (this.getIo().readLevel(System.getProperty("user.dir") + File.separator + "levels" + File.separator + RalneDexConstants.LEVELS[this.curLevelLoad])) {
						this.setCurLevel(0);
						this.setButtonHelpVisible();
						this.getLevel().loadLevel(this.getIo().getLevel(this.getCurLevel()));
					}
				}
			} else {
				this.setCurLevel(0);
				this.setButtonHelpVisible();
				this.getLevel().loadLevel(this.getIo().getLevel(this.getCurLevel()));
			}
			this.nextTippTime = 0;
			this.setSolveImage();
		}
	}
	
	/**
	 * Soll der Help-Button angezeigt werden
	 */
	private void setButtonHelpVisible() {
		// In the menu the help button is left as it is; elsewhere it shows only when io holds a
		// stored solution for the current level.
		if ((this.getIo() != null) && (!this.bMenu)) {
			if (this.getIo().hasSolution(this.getCurLevel())) {
				this.getButtons()[10].setBVisible(true);
			} else {
				this.getButtons()[10].setBVisible(false);
			}
		}
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		// Takes keyboard focus for this component on any press before the base class handles the
		// click.
		requestFocus();
		super.mousePressed(e);
	}
	
	@Override
	public void mouseActionDraggedReleased(int x, int y, int level, boolean bReleased) {
		// Once a level is won, drags are ignored in every mode except action mode; the tutorial
		// handles its own drags, and the menu ignores them.
		if ((this.getLevel().isBWin()) && (!this.bAction)) {
			return;
		}
		if (this.bTutorial) {
			this.tutorial.mouseActionDraggedReleased(x, y, level, bReleased);
			return;
		}
		if (this.bMenu) {
			return;
		}
		this.dragEntity(x, y, level, bReleased);
	}
	
	/**
	 * Drags the picked piece; on release it is set on the cell when that is empty
	 */
	protected void dragEntity(int x, int y, int level, boolean bReleased) {
		// Acts only when a piece was picked (entityX >= 0) and level is not 0. bFree records
		// whether the cell under the cursor is empty. On release, a getSolveX value of -1 or lower
		// clears the tip on show.
		if ((this.getEntityX() >= 0) && (level != 0)) {
			if (this.getLevel().getEntity(x, y) != null) {
				this.setBFree(false);
			} else {
				this.setBFree(true);
			}
			if (bReleased) {
				this.getLevel().setEntityToPosition(x, y, this.getEntityX(), this.getEntityY());
				if (this.getLevel().getSolveX() <= -1) {
					this.setSolveStep(null);
				}
			}
		}
		// The pick position is reset to -1 on every release, even when nothing was held, so render
		// stops drawing the held piece.
		if (bReleased) {
			this.setEntityX(-1);
			this.setEntityY(-1);
		}
	}
	
	public void setSolveStep(RalneDexSolve solveStep) {
		this.solveStep = solveStep;
	}

	@Override
	public void mouseActionPressed(int x, int y) {
		// Uses the same gating as drags: presses after a win count only in action mode, and the
		// menu ignores them.
		if ((this.getLevel().isBWin()) && (!this.bAction)) {
			return;
		}
		if (this.bTutorial) {
			this.tutorial.mouseActionPressed(x, y);
		} else if (this.bMenu) {
			return;
		} else {
			this.pickEntity(x, y);
		}
	}
	
	/**
	 * Picks up the piece on the cell
	 */
	protected void pickEntity(int x, int y) {
		// Only movable pieces can be picked. The cell and a translucent copy of its image are
		// stored, and render draws that copy at setX/setY while dragging. Any other press clears
		// the pick to -1.
		if ((this.getLevel().getEntity(x, y) != null) && (this.getLevel().getEntity(x, y).isBMoveable())) {
			this.setEntityX(x);
			this.setEntityY(y);
			this.setITransparent(this.getLevel().getImage().makeTransImage(this.getLevel().getImageFromEntity(x, y)));
		} else {
			this.setEntityX(-1);
			this.setEntityY(-1);
		}
	}

	/**
	 * Clears the overlay, the tip and the tip timer. The limit is 100 below level index 50 and
	 * MAX_TIPPS (2) from 50 on. The level restarts and next level is hidden.
	 */
	protected void restart() {
		this.bSolve = false;
		this.solveStep = null;
		this.nextTippTime = 0;
		this.curTipps = 0;
		this.curMaxTipps = 100;
		if (this.getCurLevel() >= 50) {
			this.curMaxTipps = MAX_TIPPS;
		}
		this.getLevel().restart();
		this.getButtons()[6].setBVisible(false);
	}
	
	/**
	 * A new map drops the old level's tip, takes its own solution image and shows help when it has one
	 */
	@Override
	public boolean levelLoad(String path) {
		// If the base load fails, tip state, solution image and help button keep their old values.
		if (!super.levelLoad(path)) {
			return false;
		}
		this.restart();
		this.setSolveImage();
		this.setButtonHelpVisible();
		return true;
	}
	
	@Override
	public void thinkMouseFunction() {
		// The helper of the active mode gets the function first and the puzzle branches are
		// skipped. The function is cleared at the end in every case, so helpers must read it
		// during their own call.
		if (this.getCurMouseFunction() == null) {
			return;
		}
		
		String function = this.getCurMouseFunction();
		if (this.bTutorial) {
			this.tutorial.thinkMouseFunction();
		} else if (this.bMenu) {
			this.menu.thinkMouseFunction();
		} else if (this.bAction) {
			this.action.thinkMouseFunction();
		} else if (function.equals("menu")) {
			this.setMenuMode();
		}else if (function.equals("editor")) {
			this.setEditor();
		} else if (function.equals("retry")) {
			this.restart();
		} else if (function.equals("load")) {
			// Next level is hidden after the load whether or not it succeeded.
			this.levelLoad(null);
			this.getButtons()[6].setBVisible(false);
		} else if (function.equals("levelLeft")) {
			this.nextLevel(-1);
		} else if (function.equals("levelRight")) {
			this.nextLevel(1);
		} else if (function.equals("levelLoadLeft")) {
			// The map arrows wrap around LEVELS; with three maps, left from 0 goes to 2. After
			// loading, the level code is rebuilt from the current level, which is 0 whenever a new
			// map was read.
			this.curLevelLoad--;
			if (this.curLevelLoad < 0) {
				this.curLevelLoad = RalneDexConstants.LEVELS.length - 1; 
			}
			this.newLevelLoad();
			this.resetNewLevelCode(this.getCurLevel());
		} else if (function.equals("levelLoadRight")) {
			this.curLevelLoad++;
			if (this.curLevelLoad >= RalneDexConstants.LEVELS.length) {
				this.curLevelLoad = 0; 
			}
			this.newLevelLoad();
			this.resetNewLevelCode(this.getCurLevel());
		} else if (function.equals("nextLevel")) {
			this.nextLevel(1);
		} else if (function.equals("loadLevelcode")) {
			this.getButtons()[6].setBVisible(false);
			final String s = this.textField.getText();
			// A decoded level is accepted only if it unlocks more than now and does not exceed the
			// level count. For example, with curMaxLevel 8, code level 2 gives 7 > 8 and is
			// rejected (the field gets the last code back), while code level 6 gives 11 and is
			// accepted. curMaxLevel is then capped at the level count.
			final int level = RalneDexLevelCode.decodeLevelCode(s);
			if ((level + 5 > this.curMaxLevel) && (level <= this.getIo().getLevelSize())) {
				this.curLevelCode = RalneDexLevelCode.getLevelCode(level);
				this.curMaxLevel = level+5;
				this.curMaxSolvedLevel = level;
			} else {
				this.textField.setText(this.curLevelCode);
			}
			if (this.curMaxLevel >= this.getIo().getLevelSize()) {
				this.curMaxLevel = this.getIo().getLevelSize();
			}
		} else if (function.equals("help")) {
			// Tips are given only while next level is hidden, that is, not after a puzzle win has
			// been shown.
			if (!this.getButtons()[6].isBVisible()) {
				this.setSolveStep();
			}
		}
		this.setCurMouseFunction(null);
	}

	/**
	 * Turns the overlay on. A new tip is computed and counted only when none is on show, the count
	 * is below the limit and a solution exists, so repeated clicks while a tip is shown spend
	 * nothing.
	 */
	protected void setSolveStep() {
		this.bSolve = true;
		
		if ((this.bSolve) && (this.solveStep == null) && (this.curTipps < this.curMaxTipps) && (this.getIo().getSolveLevel(this.getCurLevel()) != null)) {
			this.solveStep = this.getLevel().getSolveStep(this.getIo().getSolveLevel(this.getCurLevel()));
			this.curTipps++;
		}
	}

	/**
	 * Tip state and the win delay are reset before the move. The level changes only when more than
	 * one exists.
	 */
	protected void nextLevel(int next) {
		this.getButtons()[6].setBVisible(false);
		this.setBSolve(false);
		this.solveStep = null;
		this.curTipps = 0;
		this.curMaxTipps = 100;
		this.nextTippTime = 0;
		if (this.getIo().getLevelSize() > 1) {
			this.setCurLevel(this.getCurLevel() + next);
			// Past the end, or at or beyond curMaxLevel, the level wraps to 0. Below 0 it goes to
			// the last unlocked level, the smaller of size - 1 and curMaxLevel - 1. For example,
			// with 20 levels and curMaxLevel 8, -1 from 0 gives 7, and +1 from 7 gives 8, which
			// wraps to 0.
			if (this.getCurLevel() >= this.getIo().getLevelSize()) {
				this.setCurLevel(0);
			} else if (this.getCurLevel() < 0) {
				int min = this.getIo().getLevelSize() - 1;
				if (this.curMaxLevel <= min) {
					min = this.curMaxLevel - 1;
				}
				this.setCurLevel(min);
			}
			if (this.getCurLevel() >= this.curMaxLevel) {
				this.setCurLevel(0);
			}
			this.setButtonHelpVisible();
			this.winTime = 0;
			this.getLevel().loadLevel(this.getIo().getLevel(this.getCurLevel()));
			this.setSolveImage();
			if (this.getCurLevel() >= 50) {
				this.curMaxTipps = MAX_TIPPS;
			}
		}
	}
	
	@Override
	public void think(int delta) {
		// A pending mouse function uses the whole tick; the timer, level and animations advance
		// only on ticks without one.
		if (this.getCurMouseFunction() != null) {
			this.thinkMouseFunction();
		} else {
			// Every 300000 ms (five minutes) one more tip is allowed, up to 200. Subtracting the
			// period keeps the remainder, so long deltas lose no time.
			this.nextTippTime += delta;
			if (this.nextTippTime >= NEXT_TIPP_TIME) {
				this.nextTippTime -= NEXT_TIPP_TIME;
				if (this.curMaxTipps < 200) {
					this.curMaxTipps++;
				}
			}
			
			this.getLevel().think(delta);
			if (this.bAction) {
				this.action.think(delta);
			} else if (this.bTutorial) {
				this.tutorial.think(delta);
			} else if (this.bMenu) {
				this.menu.think(delta);
			} else if ((this.getLevel().isBWin()) && (this.winTime <= 0) && (!this.getButtons()[6].isBVisible())) {
				this.getIo().addSolution(this.getLevel().getSolveLevel(), this.getCurLevel());
				if (this.curMaxSolvedLevel < this.getCurLevel() + 1) {
					this.resetNewLevelCode(this.getCurLevel() + 1);
				}
				this.solveStep = null;
				this.winTime = TIME_FOR_WIN;
				this.bUp = true;
				this.upDown = 0;
				this.curTimeWin = TIME_FOR_JUMP;
			}
			
			// The countdown and bounce run in any mode with a won level, but only puzzle mode
			// reveals next level when the countdown reaches 0.
			if (this.getLevel().isBWin()) {
				this.winTime -= delta;
				if (this.winTime <= 0) {
					this.winTime = 0;
					if (this.bPuzzle) {
						if (!this.getButtons()[6].isBVisible()) {	
							this.getButtons()[6].setBVisible(true);
						}
					}
				}
				// Every 60 ms upDown moves one step, and the direction flips once it goes above 0
				// or below -5. Traced from 0 going up: 1 (flip), 0, -1 ... -6 (flip), -5 ... 1, so
				// the vertical offset render uses cycles between 1 and -6.
				this.curTimeWin -= delta;
				if (this.curTimeWin <= 0) {
					this.curTimeWin = TIME_FOR_JUMP;
					if (this.bUp) {
						this.upDown++;
					} else {
						this.upDown--;
					}
					if ((this.upDown > 0) || (this.upDown < -5)) {
						this.bUp = !this.bUp;
					}
				}
			}
		}
	}
	
	@Override
	public void render(Graphics2D g) {
		// Falls back to a black fill when no background image is set.
		if (this.getIBackground() != null) {
			g.drawImage(this.getIBackground(), 0, 0, null);
		} else {
			g.setColor(Color.black);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
		}
		
		if (this.bAction) {
			this.action.render(g, 0, 0);
			// The held piece is drawn after the action view so it appears above it; setX -1 means
			// no target position.
			if ((this.getSetX() != -1) && (this.getEntityX() != -1)) {
				g.drawImage(this.getITransparent(), this.getSetX(), this.getSetY(), null);
			}
		} else {
			if (this.getLevel() != null) {
				if (this.getLevel().isBWin()) {
					// A won level is drawn shifted down by the bounce offset.
					this.getLevel().render(g, 0, this.upDown);
				} else {
					this.getLevel().render(g, 0, 0);
				}
			}
			
			if (this.bPuzzle) {
				// Level information rendern
				if (this.getIo().getLevelSize() > 0) {
					this.renderLevelInfo(g);
				}
				this.renderLine(g);
				if ((this.getLevel().isBWin()) && (this.winTime <= 0)) {
					this.renderWin(g);
				}
				// The tip panel starts at y 420 in puzzle mode and y 405 in tutorial mode. The
				// held piece is drawn after the overlay so it stays on top.
				this.renderSolve(g, 0, 420);
				if ((this.getSetX() != -1) && (this.getEntityX() != -1)) {
					g.drawImage(this.getITransparent(), this.getSetX(), this.getSetY(), null);
				}
				
			} else if (this.bMenu) {
				this.menu.render(g, 0, 0);
			} else if (this.bTutorial) {
				this.tutorial.render(g, 0, 0);
				this.renderSolve(g, 0, 405);
				if ((this.getSetX() != -1) && (this.getEntityX() != -1)) {
					g.drawImage(this.getITransparent(), this.getSetX(), this.getSetY(), null);
				}
			}
		}
		
		g.setColor(Color.white);
		// The version text is drawn in every mode at the bottom-left, before the buttons are drawn
		// over everything.
		g.drawString(VERSION, 2, 478);
		
		super.renderButtons(g);
	}

	/**
	 * Striche als Umrandungen der einzelnen Bereiche im rechten Informationsteil
	 * @param g Graphics2D, in welche gezeichnet werden soll 
	 */
	private void renderLine(Graphics2D g) {
		// Horizontal dividers across the right panel (x 481 to 638) separate the level code,
		// level, maps, help and bottom areas.
		g.setColor(Color.black);
		g.drawLine(481, 450, 638, 450);
		g.drawLine(481, 122, 638, 122);
		g.drawLine(481, 195, 638, 195);
		g.drawLine(481, 358, 638, 358);
		g.drawLine(481, 305, 638, 305);
	}
	
	/**
	 * Informationen über das aktuelle Level werden im rechten Bereich angezeigt
	 * @param g Graphics2D, in welche gezeichnet werden soll
	 */
	private void renderLevelInfo(Graphics2D g) {
		g.setColor(Color.black);
		g.setFont(RalneDexConstants.FONT_NORMAL);
		String s;
		int w;
		// Level text
		s = "Level";
		w = g.getFontMetrics().stringWidth(s);
		g.drawString(s, 560-w/2, 220);
		// Levelname
		s = this.getIo().getLevelName();
		w = g.getFontMetrics().stringWidth(s);
		g.drawString(s, 560-w/2, 241);
		// xx von xx
		if (this.curMaxLevel < this.getIo().getLevelSize()) {
			s = (this.getCurLevel()+1) + " von " + this.curMaxLevel;
		} else {
			s = (this.getCurLevel()+1) + " von " + this.getIo().getLevelSize();
		}
		w = g.getFontMetrics().stringWidth(s);
		g.drawString(s, 560-w/2, 266);
		// Maps
		if (!ApoConstants.B_APPLET) {
			s = "Maps";
			w = g.getFontMetrics().stringWidth(s);
			g.drawString(s, 560-w/2, 323);
		}
		// Help
		if (this.getIo().hasSolution(this.getCurLevel())) {
			s = "Help";
			w = g.getFontMetrics().stringWidth(s);
			g.drawString(s, 560-w/2, 375);
		}
		// Levelcode
		if (this.getIo().hasSolution(this.getCurLevel())) {
			s = "Levelcode";
			w = g.getFontMetrics().stringWidth(s);
			g.drawString(s, 560-w/2, 140);
		}
	}
	
	/**
	 * Wenn das Level gewonnen wurde, wird diese Methode aufgerufen 
	 * @param g Graphics2D, in welche gezeichnet wird
	 */
	private void renderWin(Graphics2D g) {
		g.drawImage(this.iWin, 0, 0, null);
	}
	
	/**
	 * The overlay is drawn at 0,0 only while bSolve is set, and the tip is drawn at the level's
	 * current offset. The text is placed at column 560 whatever x is passed; y sets the first row.
	 * The limit and countdown are shown only while curMaxTipps is below 100. The countdown is
	 * 300000 minus the elapsed time, formatted by ApoHelp.getTimeToDraw.
	 */
	private void renderSolve(Graphics2D g, int x, int y) {
		if ((this.bSolve) && (this.iSolve != null)) {
			g.drawImage(this.iSolve, 0, 0, null);
		}
		if (this.solveStep != null) {
			this.solveStep.render(g, this.getLevel().getCurX(), this.getLevel().getCurY());
		}

		// Tipps ausgeben
		g.setColor(Color.black);
		x = 560;
		if (this.curMaxTipps < 100) {
			this.drawString(g, "Tipps: " + this.curTipps + " / " + this.curMaxTipps, x, y);
			this.drawString(g, "Next Tip in " + ApoHelp.getTimeToDraw((int)(NEXT_TIPP_TIME-this.nextTippTime)), x, y + 20);
		} else {
			this.drawString(g, "Tipps: " + this.curTipps, x, y);
		}
	}
}
