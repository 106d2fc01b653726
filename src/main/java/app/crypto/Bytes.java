package app.crypto;

import com.google.crypto.tink.subtle.Hex;

import java.util.Arrays;

/**
 * Utility class to safely work with byte arrays
 */
public final class Bytes {

  /**
   * A private copy, so later writes to the caller's array do not change it.
   */
  private final byte[] data;

  private Bytes(byte[] src, int offset, int length) {
    // A negative length fails here with NegativeArraySizeException. A bad offset, or an offset +
    // length past src.length, fails in arraycopy with IndexOutOfBoundsException.
    data = new byte[length];
    System.arraycopy(src, offset, data, 0, length);
  }

  /**
   * Returns a copy of the passed byte array
   */
  public static Bytes wrap(byte[] data) {
    if (data == null) {
      throw new NullPointerException("data must be non-null");
    }
    return wrapRange(data, 0, data.length);
  }

  /**
   * Returns a copy of the passed byte array region
   */
  public static Bytes wrapRange(byte[] src, int offset, int length) {
    if (src == null) {
      throw new NullPointerException("data must be non-null");
    }
    return new Bytes(src, offset, length);
  }


  /**
   * Returns the length of the wrapped byte array
   */
  public int length() {
    return data.length;
  }


  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Bytes)) {
      return false;
    }
    // Equality is by content, so copies of equal bytes compare equal.
    return Arrays.equals(((Bytes) o).data, data);
  }


  @Override
  public int hashCode() {
    return Arrays.hashCode(data);
  }


  @Override
  public String toString() {
    return "Bytes(" + Hex.encode(data) + ")";
  }
}
