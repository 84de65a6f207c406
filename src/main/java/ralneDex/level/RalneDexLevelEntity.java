/*
 * Holds two int grids for one level, an original one and a solve one; the setters store the given
 * arrays as they are and the getters return them.
 */
package ralneDex.level;

public class RalneDexLevelEntity {
	/**
	 * this determines the current level and its entities
	 */
	private int originalLevel[][];
	private int solveLevel[][];
	
	public int[][] getOriginalLevel() {
		return originalLevel;
	}

	public void setOriginalLevel(int[][] originalLevel) {
		this.originalLevel = originalLevel;
	}

	public int[][] getSolveLevel() {
		return solveLevel;
	}

	public void setSolveLevel(int[][] solveLevel) {
		this.solveLevel = solveLevel;
	}


}
