package app.qr;

import java.util.Arrays;

/**
 * <p>A class which wraps a 2D array of bytes. The default usage is signed. If you want to use it as a
 * unsigned container, it's up to you to do byteValue &amp; 0xff at each location.</p>
 */
public final class ByteMatrix {

  private final byte[][] bytes;
  private final int width;
  private final int height;

  public ByteMatrix(int width, int height) {
    // Row-major: the first index is y, so get and set take (x, y) but access bytes[y][x].
    bytes = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public void fill(byte value) {
    for (byte[] aByte : bytes) {
      Arrays.fill(aByte, value);
    }
  }

  public byte get(int x, int y) {
    return bytes[y][x];
  }

  /**
   * Returns the backing array itself, so writes through it change this matrix.
   */
  public byte[][] getCells() {
    return bytes;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public void set(int x, int y, int value) {
    // Only the low eight bits are kept, so 255 is stored as -1.
    bytes[y][x] = (byte) value;
  }

  public void setBit(int x, int y, boolean value) {
    bytes[y][x] = (byte) (value ? 1 : 0);
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(2 * width * height + 2);
    for (int y = 0; y < height; ++y) {
      byte[] bytesY = bytes[y];
      for (int x = 0; x < width; ++x) {
        // Any value other than 0 or 1 prints as two blanks, so every cell stays two characters
        // wide.
        switch (bytesY[x]) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          default:
            result.append("  ");
            break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }
}
