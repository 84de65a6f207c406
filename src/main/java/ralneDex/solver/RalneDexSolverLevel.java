package ralneDex.solver;

/**
 * Traces light over a grid and checks the targets. Directions are 0 up, 1 right, 2 down, 3 left.
 * Colour 3 is unsplit light, and 1, 2 and 4 are what prisms produce.
 */
public class RalneDexSolverLevel {
  private int[][] originalLevel;
  private int[][] lightLevel;

  /**
   * Copying level in local variable
   *
   * @param originalLevel - level to copy
   */
  public void setOriginalLevel(int[][] originalLevel) {
    // A fresh zeroed lightLevel on every call, so light from an earlier check never carries over.
    this.originalLevel = new int[originalLevel.length][originalLevel[0].length];
    lightLevel = new int[originalLevel.length][originalLevel[0].length];
    for (int i = 0; i < originalLevel.length; i++)
      for (int j = 0; j < originalLevel[0].length; j++) {
        this.originalLevel[i][j] = originalLevel[i][j];
      }
  }

  /**
   * Level check for win
   *
   * @param originalLevel - level to check
   * @return true if win
   */
  public boolean winCheckForLevel(int[][] originalLevel) {
    setOriginalLevel(originalLevel);
    makeLights();
    if (this.originalLevel != null) {
      for (int i = 0; i < this.originalLevel.length; i++) {
        for (int j = 0; j < this.originalLevel[0].length; j++) {
          // Each target needs exactly one value: 42 needs 1, 39 needs 3, 41 needs 2, 40 needs 4.
          // An unlit target (0) fails, and a grid without targets passes.
          if (this.originalLevel[i][j] == 42) {
            if (lightLevel[i][j] != 1) {
              return false;
            }
          } else if (this.originalLevel[i][j] == 39) {
            if (lightLevel[i][j] != 3) {
              return false;
            }
          } else if (this.originalLevel[i][j] == 41) {
            if (lightLevel[i][j] != 2) {
              return false;
            }
          } else if (this.originalLevel[i][j] == 40) {
            if (lightLevel[i][j] != 4) {
              return false;
            }
          }
        }
      }
    } else {
      return true;
    }
    return true;
  }

  /**
   * Create light functions
   */
  private void makeLights() {
    if (originalLevel != null)
      for (int i = 0; i < originalLevel.length; i++)
        for (int j = 0; j < originalLevel[0].length; j++) {
          // Each source emits colour 3 starting from its neighbour: 2 up, 3 right, 4 down, 5 left.
          if (originalLevel[i][j] >= 2 && originalLevel[i][j] <= 5) {
            if (originalLevel[i][j] == 5) {
              // light goes left
              makeLightLine(j - 1, i, 3, 3);
            } else if (originalLevel[i][j] == 3) {
              // light goes right
              makeLightLine(j + 1, i, 3, 1);
            } else if (originalLevel[i][j] == 2) {
              // light goes up
              makeLightLine(j, i - 1, 3, 0);
            } else if (originalLevel[i][j] == 4) {
              // light goes down
              makeLightLine(j, i + 1, 3, 2);
            }
          }
        }
  }

  /**
   * Create one line from start to obstacle
   *
   * @param x         - X coordinate of start
   * @param y         - Y coordinate of level
   * @param color     - color of line
   * @param direction - direction of line
   */
  private void makeLightLine(int x, int y, int color, int direction) {
    // No bounds check is made, so each path must stop inside the grid, at a wall (1), a source, a
    // rejecting filter, a prism, a splitter or a target, or indexing throws.
    if (originalLevel[y][x] == 1)
      return;
    // Filters 8, 6 and 7 accept colour 3 or their own colour (1, 2, 4), pass it on in their own
    // colour and mark their cell. Any other colour stops here.
    if (originalLevel[y][x] == 8) {
      if (color == 3 || color == 1)
        color = 1;
      else
        return;
      lightLevel[y][x] = color;
    } else if (originalLevel[y][x] == 6) {
      if (color == 3 || color == 2)
        color = 2;
      else
        return;
      lightLevel[y][x] = color;
    } else if (originalLevel[y][x] == 7) {
      if (color == 3 || color == 4)
        color = 4;
      else
        return;
      lightLevel[y][x] = color;
    } else if (originalLevel[y][x] == 9) {
      // Mirror 9 turns down to left, left to down, right to up and up to right. Mirror 10 swaps
      // down with right and left with up.
      if (direction == 2)
        direction = 3;
      else if (direction == 3)
        direction = 2;
      else if (direction == 1)
        direction = 0;
      else if (direction == 0)
        direction = 1;
    } else if (originalLevel[y][x] == 10) {
      if (direction == 2)
        direction = 1;
      else if (direction == 1)
        direction = 2;
      else if (direction == 3)
        direction = 0;
      else if (direction == 0)
        direction = 3;
    } else if (originalLevel[y][x] == 14 && direction == 1) {
      // up
      makeLightLine(x, y - 1, color, 0);
      // down
      makeLightLine(x, y + 1, color, 2);
      return;
    } else if (originalLevel[y][x] == 12 && direction == 3) {
      // up
      makeLightLine(x, y - 1, color, 0);
      // down
      makeLightLine(x, y + 1, color, 2);
      return;
    } else if (originalLevel[y][x] == 11 && direction == 2) {
      // left
      makeLightLine(x - 1, y, color, 3);
      // right
      makeLightLine(x + 1, y, color, 1);
      return;
    } else if (originalLevel[y][x] == 13 && direction == 0) {
      // left
      makeLightLine(x - 1, y, color, 3);
      // right
      makeLightLine(x + 1, y, color, 1);
      return;
    } else if (originalLevel[y][x] >= 11 && originalLevel[y][x] <= 14) {
      // As in the game, a splitter met from a side it does not split stops the light.
      return;
    } else if (originalLevel[y][x] >= 15 && originalLevel[y][x] <= 38) {
      // The incoming path ends here, and makePrism may start new ones.
      makePrism(x, y, color, direction);
      return;
    } else if (originalLevel[y][x] >= 2 && originalLevel[y][x] <= 5) {
      return;
    } else if (originalLevel[y][x] >= 39 && originalLevel[y][x] <= 42) {
      // A target is marked only by its matching colour, and stops the light either way, as in the
      // game.
      if (color == 3 && originalLevel[y][x] == 39)
        lightLevel[y][x] = color;
      else if (color == 1 && originalLevel[y][x] == 42)
        lightLevel[y][x] = color;
      else if (color == 2 && originalLevel[y][x] == 41)
        lightLevel[y][x] = color;
      else if (color == 4 && originalLevel[y][x] == 40)
        lightLevel[y][x] = color;
      return;
    }
    // Reached for empty cells, filters that passed the light and turned mirrors. 14 splits
    // rightward and 12 leftward light up and down. 11 splits downward and 13 upward light left
    // and right.
    if (direction == 3) {
      makeLightLine(x - 1, y, color, direction);
    } else if (direction == 1) {
      makeLightLine(x + 1, y, color, direction);
    } else if (direction == 0) {
      makeLightLine(x, y - 1, color, direction);
    } else if (direction == 2) {
      makeLightLine(x, y + 1, color, direction);
    }
  }

  /**
   * Splits white light at a prism into three colored lines
   *
   * @param x         - X coordinate of level
   * @param y         - Y coordinate of level
   * @param color     - color of incoming light
   * @param direction - direction of incoming light
   */
  private void makePrism(int x, int y, int color, int direction) {
    // Only colour 3 is split. Coloured light, or light from a direction the sort does not list,
    // emits nothing. Each sort accepts one direction and sends 1, 2 and 4 out of the three sides
    // other than the one the light entered by. For example, sort 15 with light moving down sends 1
    // right, 2 down and 4 left. The six sorts per direction cover all six colour orders.
    int sort = originalLevel[y][x];
    if (color == 3) {
      if (direction == 2) {
        if (sort == 15) {
          makeLightLine(x + 1, y, 1, 1);
          makeLightLine(x, y + 1, 2, 2);
          makeLightLine(x - 1, y, 4, 3);
        } else if (sort == 23) {
          makeLightLine(x + 1, y, 1, 1);
          makeLightLine(x, y + 1, 4, 2);
          makeLightLine(x - 1, y, 2, 3);
        } else if (sort == 31) {
          makeLightLine(x + 1, y, 2, 1);
          makeLightLine(x, y + 1, 1, 2);
          makeLightLine(x - 1, y, 4, 3);
        } else if (sort == 27) {
          makeLightLine(x + 1, y, 2, 1);
          makeLightLine(x, y + 1, 4, 2);
          makeLightLine(x - 1, y, 1, 3);
        } else if (sort == 35) {
          makeLightLine(x + 1, y, 4, 1);
          makeLightLine(x, y + 1, 1, 2);
          makeLightLine(x - 1, y, 2, 3);
        } else if (sort == 19) {
          makeLightLine(x + 1, y, 4, 1);
          makeLightLine(x, y + 1, 2, 2);
          makeLightLine(x - 1, y, 1, 3);
        }
      } else if (direction == 1) {
        if (sort == 18) {
          makeLightLine(x, y - 1, 1, 0);
          makeLightLine(x + 1, y, 2, 1);
          makeLightLine(x, y + 1, 4, 2);
        } else if (sort == 26) {
          makeLightLine(x, y - 1, 1, 0);
          makeLightLine(x + 1, y, 4, 1);
          makeLightLine(x, y + 1, 2, 2);
        } else if (sort == 34) {
          makeLightLine(x, y - 1, 2, 0);
          makeLightLine(x + 1, y, 1, 1);
          makeLightLine(x, y + 1, 4, 2);
        } else if (sort == 30) {
          makeLightLine(x, y - 1, 2, 0);
          makeLightLine(x + 1, y, 4, 1);
          makeLightLine(x, y + 1, 1, 2);
        } else if (sort == 38) {
          makeLightLine(x, y - 1, 4, 0);
          makeLightLine(x + 1, y, 1, 1);
          makeLightLine(x, y + 1, 2, 2);
        } else if (sort == 22) {
          makeLightLine(x, y - 1, 4, 0);
          makeLightLine(x + 1, y, 2, 1);
          makeLightLine(x, y + 1, 1, 2);
        }
      } else if (direction == 0) {
        if (sort == 37) {
          makeLightLine(x, y - 1, 1, 0);
          makeLightLine(x + 1, y, 2, 1);
          makeLightLine(x - 1, y, 4, 3);
        } else if (sort == 33) {
          makeLightLine(x, y - 1, 1, 0);
          makeLightLine(x + 1, y, 4, 1);
          makeLightLine(x - 1, y, 2, 3);
        } else if (sort == 21) {
          makeLightLine(x, y - 1, 2, 0);
          makeLightLine(x + 1, y, 1, 1);
          makeLightLine(x - 1, y, 4, 3);
        } else if (sort == 17) {
          makeLightLine(x, y - 1, 2, 0);
          makeLightLine(x + 1, y, 4, 1);
          makeLightLine(x - 1, y, 1, 3);
        } else if (sort == 29) {
          makeLightLine(x, y - 1, 4, 0);
          makeLightLine(x + 1, y, 1, 1);
          makeLightLine(x - 1, y, 2, 3);
        } else if (sort == 25) {
          makeLightLine(x, y - 1, 4, 0);
          makeLightLine(x + 1, y, 2, 1);
          makeLightLine(x - 1, y, 1, 3);
        }
      } else if (direction == 3) {
        if (sort == 28) {
          makeLightLine(x, y - 1, 1, 0);
          makeLightLine(x, y + 1, 2, 2);
          makeLightLine(x - 1, y, 4, 3);
        } else if (sort == 20) {
          makeLightLine(x, y - 1, 1, 0);
          makeLightLine(x, y + 1, 4, 2);
          makeLightLine(x - 1, y, 2, 3);
        } else if (sort == 24) {
          makeLightLine(x, y - 1, 2, 0);
          makeLightLine(x, y + 1, 1, 2);
          makeLightLine(x - 1, y, 4, 3);
        } else if (sort == 36) {
          makeLightLine(x, y - 1, 2, 0);
          makeLightLine(x, y + 1, 4, 2);
          makeLightLine(x - 1, y, 1, 3);
        } else if (sort == 16) {
          makeLightLine(x, y - 1, 4, 0);
          makeLightLine(x, y + 1, 1, 2);
          makeLightLine(x - 1, y, 2, 3);
        } else if (sort == 32) {
          makeLightLine(x, y - 1, 4, 0);
          makeLightLine(x, y + 1, 2, 2);
          makeLightLine(x - 1, y, 1, 3);
        }
      }

    }
  }
}
