package ralneDex.solver;

import java.util.ArrayList;

/**
 * Searches, on its own thread, for cells for every movable piece so that
 * RalneDexSolverLevel.winCheckForLevel accepts the board.
 */
public class RalneDexSolver implements Runnable {
  private int[][] originalLevel;
  private int[][] solveLevel;
  private ArrayList<RalneDexSolverEntity> entities;
  // Volatile, since the caller's thread polls them while the search writes them.
  private volatile boolean bSolve;
  private volatile boolean bWin;

  private RalneDexSolverLevel level = new RalneDexSolverLevel();

  /**
   * Returns bool is solving in process
   *
   * @return bSolve
   */
  public boolean isBSolve() {
    return bSolve;
  }

  /**
   * Returns bool is win level
   *
   * @return bWin
   */
  public boolean isBWin() {
    return bWin;
  }

  /**
   * Returns level creates by solver
   *
   * @return solveLevel
   */
  public int[][] getSolveLevel() {
    return solveLevel;
  }

  /**
   * Getting level, creates copy of level and starts thread with solving
   *
   * @param originalLevel - level to solve
   * @return boolean - always true, solving runs in a separate thread
   */
  public boolean solveLevel(int originalLevel[][]) {
    // Assumes a non-empty rectangular grid. Both arrays are filled by copying, so the caller's
    // grid is never written.
    this.originalLevel = new int[originalLevel.length][originalLevel[0].length];
    solveLevel = new int[originalLevel.length][originalLevel[0].length];
    for (int i = 0; i < originalLevel.length; i++) {
      for (int j = 0; j < originalLevel[0].length; j++) {
        this.originalLevel[i][j] = originalLevel[i][j];
        solveLevel[i][j] = originalLevel[i][j];
      }
    }
    // Set before the thread starts, so a caller never sees a search that has not begun as ended.
    bSolve = true;
    Thread t = new Thread(this);
    t.start();
    return true;
  }

  @Override
  public void run() {
    solve();
  }

  /**
   * Fills coordinates of entities and starts solving
   */
  private void solve() {
    entities = new ArrayList<RalneDexSolverEntity>();
    for (int i = 0; i < solveLevel.length; i++) {
      for (int j = 0; j < solveLevel[0].length; j++) {
        // Values 2 to 38 are lifted off the board with their start cell, leaving 0 (free) for the
        // search to refill.
        if (solveLevel[i][j] > 1 && solveLevel[i][j] < 39) {
          int entity = solveLevel[i][j];
          solveLevel[i][j] = 0;
          entities.add(new RalneDexSolverEntity(j, i, 0, 0, entity));
        }
      }
    }
    bWin = false;
    // A level without movable pieces has nothing to place, and is never won by a move.
    if (entities.size() > 0)
      trySolve(-1, 0, 0);
    // Stays true until the whole search ends, whether or not a win was found.
    bSolve = false;
  }

  /**
   * Solving method
   *
   * @param x      - X coordinate just before the start of the search
   * @param y      - Y coordinate start search
   * @param entity - which entity to replace
   */
  private void trySolve(int x, int y, int entity) {
    // Depth-first backtracking in row-major order. Each deeper entity restarts its scan from the
    // top, so every arrangement of entities over free cells can be reached.
    while (y < solveLevel.length) {
      x++;
      if (x >= solveLevel[0].length) {
        x = 0;
        y++;
      }
      if (y >= solveLevel.length)
        return;
      if (bWin)
        return;
      if (solveLevel[y][x] == 0) {
        entities.get(entity).setSolveX(x);
        entities.get(entity).setSolveY(y);
        solveLevel[y][x] = entities.get(entity).getEntity();
        // Only a complete arrangement, with every entity placed, is checked.
        if (entity + 1 < entities.size()) {
          trySolve(-1, 0, entity + 1);
        } else {
          // all entities placed, check whether the level is solved
          if (level.winCheckForLevel(solveLevel)) {
            bWin = true;
            return;
          }
        }
        // After a win the cell keeps its entity, so solveLevel holds the solution. Otherwise it is
        // freed for the next candidate cell.
        if (bWin)
          return;
        solveLevel[y][x] = 0;
      }
    }
  }
}
