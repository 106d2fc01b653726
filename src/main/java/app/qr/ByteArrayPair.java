/*
 * Holds references to two byte arrays; the getters return the stored arrays themselves, not
 * copies.
 */
package app.qr;

final class ByteArrayPair {

  private final byte[] first;
  private final byte[] second;

  ByteArrayPair(byte[] first, byte[] second) {
    this.first = first;
    this.second = second;
  }

  public byte[] getFirst() {
    return first;
  }

  public byte[] getSecond() {
    return second;
  }
}
