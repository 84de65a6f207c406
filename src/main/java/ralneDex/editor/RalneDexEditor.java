package ralneDex.editor;

import ralneDex.RalneDexComponent;
import ralneDex.RalneDexConstants;
import ralneDex.entity.RalneDexEntity;
import ralneDex.game.RalneDexGame;
import ralneDex.level.RalneDexLevelLoad;
import ralneDex.solver.RalneDexSolver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apogames.ApoConstants;
import org.apogames.entity.ApoButton;

/**
 * The level editor: places pieces, lets RalneDexSolver search a solution and saves the level
 */
public class RalneDexEditor extends RalneDexComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Highest code RalneDexLevelLoad builds
	 */
	private final int MAX_ENTITY = 42;

	/**
	 * The game that "game" goes back to
	 */
	private RalneDexGame game;

	/**
	 * Builds the piece shown in the right panel
	 */
	private RalneDexLevelLoad levelLoad;
	/**
	 * Code of the piece a click places, 0 empties the cell, and that piece (null for 0)
	 */
	private int curEntity;
	private RalneDexEntity entity;

	private RalneDexSolver solver;
	/**
	 * The solution found for the level as it is now, null when none
	 */
	private int[][] solution;
	private String solveText;

	public RalneDexEditor(RalneDexGame game) {
		super(true, false, 25);
		this.game = game;
	}

	@Override
	public void init() {
		super.init();
		this.setIBackground(this.getLevel().getImage().getBackgroundGame(640, 480, "images/background.png", "images/menu.png"));
		this.levelLoad = new RalneDexLevelLoad(this.getLevel().getImage());
		this.curEntity = 9;
		this.entity = this.levelLoad.addEntity(0, 0, this.curEntity, false);
		this.solveText = "";
		String[] text = {"<", ">", "solve", "save", "game"};
		String[] function = {"entityLeft", "entityRight", "solve", "save", "game"};
		int[][] bounds = {{505, 81, 20, 20}, {595, 81, 20, 20}, {525, 170, 70, 20}, {525, 280, 70, 20}, {565, 455, 70, 20}};
		this.setButtons(new ApoButton[text.length]);
		for (int i = 0; i < text.length; i++) {
			int[] b = bounds[i];
			this.getButtons()[i] = new ApoButton(this.getLevel().getImage().getButtonImage(b[2]*3, b[3], text[i], new Color(6,225,3), Color.black, Color.black, new Color(255,255,0,100), new Color(255,0,0,100)), b[0], b[1], b[2], b[3], function[i]);
		}
		// Like the game's load button, save is hidden in an applet.
		this.getButtons()[3].setBVisible(!ApoConstants.B_APPLET);
	}

	/**
	 * Takes the game's place with the level; the first time it builds its buttons
	 */
	public void showInstead(int[][] level) {
		if (this.getButtons() == null) {
			this.init();
		}
		this.setLevel(level);
		this.game.changeTo(this);
	}

	/**
	 * Shows the level to edit
	 */
	public void setLevel(int[][] level) {
		this.getLevel().loadLevel(level);
		this.setChanged();
	}

	/**
	 * A change makes an old or running search worthless
	 */
	private void setChanged() {
		this.solver = null;
		this.solution = null;
		this.solveText = "";
	}

	@Override
	public void mouseActionPressed(int x, int y) {
		// The border stays walls, since light lines have no bounds check.
		if ((x > 0) && (y > 0) && (x < this.getLevel().getWidth() - 1) && (y < this.getLevel().getHeight() - 1)) {
			this.getLevel().addEntity(x, y, this.curEntity);
			this.setChanged();
		}
	}

	@Override
	public void mouseActionDraggedReleased(int x, int y, int button, boolean bReleased) {
	}

	@Override
	public void thinkMouseFunction() {
		String function = this.getCurMouseFunction();
		if (function == null) {
			return;
		}
		if (function.equals("entityLeft")) {
			this.curEntity = (this.curEntity + MAX_ENTITY) % (MAX_ENTITY + 1);
		} else if (function.equals("entityRight")) {
			this.curEntity = (this.curEntity + 1) % (MAX_ENTITY + 1);
		} else if (function.equals("solve")) {
			this.solution = null;
			this.solver = new RalneDexSolver();
			this.solver.solveLevel(this.getLevel().getOriginalLevel());
			this.solveText = "solving ...";
		} else if (function.equals("save")) {
			this.save();
		} else if (function.equals("game")) {
			this.game.setNormalMode();
			this.changeTo(this.game);
		}
		this.entity = this.levelLoad.addEntity(0, 0, this.curEntity, false);
		this.setCurMouseFunction(null);
	}

	@Override
	public void think(int delta) {
		this.thinkMouseFunction();
		this.getLevel().think(delta);
		if ((this.solver != null) && (!this.solver.isBSolve())) {
			if (this.solver.isBWin()) {
				this.solution = this.solver.getSolveLevel();
				this.solveText = "solution found";
			} else {
				this.solveText = "no solution";
			}
			this.solver = null;
		}
	}

	/**
	 * Asks for a file in "levels" and saves the level there
	 */
	private void save() {
		JFileChooser chooser = new JFileChooser(System.getProperty("user.dir") + File.separator + "levels");
		chooser.setFileFilter(new FileNameExtensionFilter("RalneDex maps", "pri"));
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			String path = chooser.getSelectedFile().getPath();
			this.saveLevel(path.endsWith(".pri") ? path : path + ".pri");
		}
	}

	/**
	 * Writes the level, and its solution when one was found, in the map format RalneDexIO reads
	 * @return true when written
	 */
	public boolean saveLevel(String path) {
		StringBuilder text = new StringBuilder();
		this.appendRows(text, this.getLevel().getOriginalLevel());
		if (this.solution != null) {
			text.append("solution\n");
			this.appendRows(text, this.solution);
		}
		try (Writer writer = new FileWriter(path)) {
			writer.write(text.toString());
		} catch (IOException ex) {
			this.solveText = "not saved";
			return false;
		}
		this.solveText = "saved";
		return true;
	}

	private void appendRows(StringBuilder text, int[][] level) {
		for (int[] row : level) {
			for (int i = 0; i < row.length; i++) {
				text.append((i > 0) ? "," : "").append(row[i]);
			}
			text.append("\n");
		}
	}

	@Override
	public void render(Graphics2D g) {
		g.drawImage(this.getIBackground(), 0, 0, null);
		this.getLevel().render(g, 0, 0);
		g.setColor(Color.black);
		g.setFont(RalneDexConstants.FONT_NORMAL);
		this.drawString(g, "Editor", 560, 30);
		if (this.entity != null) {
			this.entity.render(g, 544, 75);
		} else {
			g.drawRect(544, 75, 31, 31);
		}
		this.drawString(g, "code " + this.curEntity, 560, 130);
		this.drawString(g, this.solveText, 560, 215);
		this.drawString(g, "click a cell", 560, 340);
		this.drawString(g, "to place the piece", 560, 360);
		this.renderButtons(g);
	}

}
