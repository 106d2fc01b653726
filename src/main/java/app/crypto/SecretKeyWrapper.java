package app.crypto;

import com.google.crypto.tink.SecretKeyAccess;

/**
 * Holds a copy of secret key bytes. Creating one requires a
 * non-null key access token.
 */
public final class SecretKeyWrapper {
    /**
     * Copied from the caller's array, so later changes to that array do not alter the key.
     */
    private final Bytes key;

    private SecretKeyWrapper(Bytes key) {
        this.key = key;
    }


    /**
     * Creates a new secret key wrapper
     *
     * @param key    the binary raw key
     * @param secret the required key access token
     * @return a new secret key wrapper instance
     */
    public static SecretKeyWrapper of(byte[] key, SecretKeyAccess secret) {
        // The token is only checked for null; its value is never read. A null key still throws in
        // Bytes.wrap.
        if (secret == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }
        return new SecretKeyWrapper(Bytes.wrap(key));
    }


    /**
     * Returns the length of the key
     */
    public int length() {
        return key.length();
    }


}
