package ralneDex.level;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads a map (.pri): each level is its rows of comma-separated cell codes, optionally followed by a
 * line "solution" and the same rows with the pieces where they solve it; a blank line ends a level.
 */
public class RalneDexIO {

	private ArrayList<RalneDexLevelEntity> levels = new ArrayList<RalneDexLevelEntity>();
	private String levelName;

	/**
	 * Reads a map from a file path or an http address; on failure the old map stays
	 * @return true when at least one level was read
	 */
	public boolean readLevel(String path) {
		ArrayList<RalneDexLevelEntity> newLevels = new ArrayList<RalneDexLevelEntity>();
		try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path)) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			ArrayList<int[]> rows = new ArrayList<int[]>();
			RalneDexLevelEntity entity = new RalneDexLevelEntity();
			String line;
			do {
				line = reader.readLine();
				String s = (line == null) ? "" : line.trim();
				if (s.equals("solution")) {
					entity.setOriginalLevel(rows.toArray(new int[0][]));
					rows.clear();
				} else if (s.length() > 0) {
					String[] cells = s.split(",");
					int[] row = new int[cells.length];
					for (int i = 0; i < cells.length; i++) {
						row[i] = Integer.parseInt(cells[i].trim());
					}
					rows.add(row);
				} else if (rows.size() > 0) {
					if (entity.getOriginalLevel() == null) {
						entity.setOriginalLevel(rows.toArray(new int[0][]));
					} else {
						entity.setSolveLevel(rows.toArray(new int[0][]));
					}
					newLevels.add(entity);
					entity = new RalneDexLevelEntity();
					rows.clear();
				}
			} while (line != null);
		} catch (IOException | RuntimeException ex) {
			return false;
		}
		if (newLevels.size() == 0) {
			return false;
		}
		this.levels = newLevels;
		String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
		this.levelName = name.endsWith(".pri") ? name.substring(0, name.length() - 4) : name;
		return true;
	}

	public String getLevelName() {
		return this.levelName;
	}

	public int getLevelSize() {
		return this.levels.size();
	}

	public int[][] getLevel(int i) {
		return this.levels.get(i).getOriginalLevel();
	}

	/**
	 * @return the solved grid of level i, null when none is known
	 */
	public int[][] getSolveLevel(int i) {
		return this.levels.get(i).getSolveLevel();
	}

	/**
	 * false also when there is no level i, as before a map is read
	 */
	public boolean hasSolution(int i) {
		return (i < this.levels.size()) && (this.getSolveLevel(i) != null);
	}

	/**
	 * Keeps a copy of the solved grid as the solution of level i
	 */
	public void addSolution(int[][] solveLevel, int i) {
		int[][] copy = new int[solveLevel.length][];
		for (int y = 0; y < solveLevel.length; y++) {
			copy[y] = solveLevel[y].clone();
		}
		this.levels.get(i).setSolveLevel(copy);
	}

}
