/*
 * Holds one movable piece for the solver: its cell value, the column and row it started on, and
 * the cell the backtracking search last placed it on. The search overwrites that cell on each try
 * and does not reset it when it backtracks.
 */
package ralneDex.solver;

public class RalneDexSolverEntity {
    private int startX;
    private int startY;
    /**
     * The solver passes 0 here at first. These hold a real cell only after the search has placed
     * the piece.
     */
    private int solveX;
    private int solveY;
    private int entity;

    public RalneDexSolverEntity(int startX, int startY, int solveX, int solveY, int entity) {
        this.startX = startX;
        this.startY = startY;
        this.solveX = solveX;
        this.solveY = solveY;
        this.entity = entity;
    }

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public int getSolveX() {
        return solveX;
    }

    public void setSolveX(int solveX) {
        this.solveX = solveX;
    }

    public int getSolveY() {
        return solveY;
    }

    public void setSolveY(int solveY) {
        this.solveY = solveY;
    }

    public int getEntity() {
        return entity;
    }

    public void setEntity(int entity) {
        this.entity = entity;
    }
}
