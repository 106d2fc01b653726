/*
 * Scores a ByteMatrix of 0/1 cells for QR mask choice: long runs, 2x2 same-valued blocks,
 * finder-like 1:1:3:1:1 patterns with light margins, and dark/light imbalance. It also decides
 * which cells each of eight mask patterns flips. All methods are static and only read the matrix.
 */
package app.qr;

/**
 * Penalty scores of a matrix and the mask patterns that can be applied to it.
 */
abstract class MatrixPenalty {

  /**
   * Adds the row-wise and column-wise run penalties only; the other scores come from their own
   * methods.
   */
  static int computePenalty(ByteMatrix matrix) {
    return runPenalty(matrix, true) + runPenalty(matrix, false);
  }

  // Runs of five or more equal cells in a row (or column) cost their length minus two.
  private static int runPenalty(ByteMatrix matrix, boolean horizontally) {

    int penalty = 0;
    // When horizontally, sideLength counts rows and nlines counts cells per row; otherwise the
    // roles swap and l indexes columns.
    int sideLength = horizontally ? matrix.getHeight() : matrix.getWidth();
    int nlines = horizontally ? matrix.getWidth() : matrix.getHeight();
    byte[][] rows = matrix.getCells();

    for (int l = 0; l < sideLength; ++l) {
      // Starting at -1 makes the first cell of each line open a new run, since cells normally hold
      // 0 or 1.
      byte lastValue = -1;
      int works = 0;
      for (int s = 0; s < nlines; ++s) {
        byte value = horizontally ? rows[l][s] : rows[s][l];
        if (value == lastValue) {
          ++works;
        } else {
          // A run of 7 equal cells adds 7 - 2 = 5; runs shorter than five add nothing.
          if (works >= 5) {
            penalty += works - 2;
          }
          works = 1;
          lastValue = value;
        }
      }
      // Flushes a run that reaches the end of the line, which the inner loop never closes.
      if (works >= 5) {
        penalty += works - 2;
      }
    }

    return penalty;
  }

  static int blockPenalty(ByteMatrix matrix) {

    int penalty = 0;
    byte[][] cells = matrix.getCells();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    for (int y = 0; y < height - 1; ++y) {
      byte[] colsY = cells[y];
      for (int x = 0; x < width - 1; ++x) {
        byte value = colsY[x];
        if (value == colsY[x + 1] &&
            value == cells[y + 1][x] &&
            value == cells[y + 1][x + 1]) {
          // Overlapping squares count separately: a solid area 3 wide and 2 tall holds two squares
          // and scores 6.
          penalty += 3;
        }
      }
    }

    return penalty;
  }

  static int finderPenalty(ByteMatrix matrix) {

    int penalty = 0;
    byte[][] rows = matrix.getCells();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    for (int y = 0; y < height; ++y) {
      for (int x = 0; x < width; ++x) {
        byte[] rowsY = rows[y];
        // Needs four light cells just before or just after the seven-cell pattern; the second test
        // repeats this downward.
        if (x + 6 < width &&
            rowsY[x] == 1 &&
            rowsY[x + 1] == 0 &&
            rowsY[x + 2] == 1 &&
            rowsY[x + 3] == 1 &&
            rowsY[x + 4] == 1 &&
            rowsY[x + 5] == 0 &&
            rowsY[x + 6] == 1 &&
            (isLightRange(rowsY, x - 4, x) ||
                isLightRange(rowsY, x + 7, x + 11))) {
          penalty++;
        }
        if (y + 6 < height &&
            rows[y][x] == 1 &&
            rows[y + 1][x] == 0 &&
            rows[y + 2][x] == 1 &&
            rows[y + 3][x] == 1 &&
            rows[y + 4][x] == 1 &&
            rows[y + 5][x] == 0 &&
            rows[y + 6][x] == 1 &&
            (isLightColumn(rows, x, y - 4, y) ||
                isLightColumn(rows, x, y + 7, y + 11))) {
          penalty++;
        }
      }
    }

    // Every match, horizontal or vertical, costs 40.
    return penalty * 40;
  }

  static int balancePenalty(ByteMatrix matrix) {
    byte[][] cells = matrix.getCells();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int numDarkCells = 0;
    for (int y = 0; y < height; ++y) {
      byte[] cellsY = cells[y];
      for (int x = 0; x < width; ++x) {
        if (cellsY[x] == 1) {
          numDarkCells++;
        }
      }
    }
    int numCells = matrix.getHeight() * matrix.getWidth();
    // Counts 5% steps away from half dark, truncated: 60 dark of 100 cells gives |120 - 100| * 10
    // / 100 = 2, so 20. An empty matrix divides by zero.
    int fivePercentVariances = Math.abs(numDarkCells * 2 - numCells) * 10 / numCells;
    return fivePercentVariances * 10;
  }

  // Whether the given mask pattern flips the cell at (x, y).
  static boolean shouldFlip(int maskPattern, int x, int y) {
    // Precedence makes y + x & 0x1 mean (y + x) & 1; patterns outside 0 to 7 throw.
    switch (maskPattern) {
      case 0:
        return (y + x & 0x1) == 0;
      case 1:
        return (y & 0x1) == 0;
      case 2:
        return x % 3 == 0;
      case 3:
        return (y + x) % 3 == 0;
      case 4:
        return ((y / 2) + (x / 3) & 0x1) == 0;
      case 5:
        return y * x % 3 + (y * x & 0x1) == 0;
      case 6:
        return ((y * x & 0x1) + y * x % 3 & 0x1) == 0;
      case 7:
        return ((y + x & 0x1) + y * x % 3 & 0x1) == 0;
      default:
        throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }
  }

  private static boolean isLightRange(byte[] rows, int s, int e) {
    // A window past either edge counts as not light, so that side cannot satisfy the finder check.
    if (s < 0 || rows.length < e) {
      return false;
    }
    for (int x = s; x < e; x++) {
      if (rows[x] == 1) {
        return false;
      }
    }
    return true;
  }

  private static boolean isLightColumn(byte[][] rows, int x, int s, int e) {
    if (s < 0 || rows.length < e) {
      return false;
    }
    for (int y = s; y < e; y++) {
      if (rows[y][x] == 1) {
        return false;
      }
    }
    return true;
  }
}
