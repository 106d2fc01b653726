/*
 * Adds the string's hashCode to n, then multiplies by n2. For example, "a", 1, 31 gives (1 + 97) *
 * 31 = 3038.
 */
package com.zalririx.sdk.internal;

public abstract class StringHashes {

    public static int combineHash(String string, int n, int n2) {
        return (n + string.hashCode()) * n2;
    }
}
