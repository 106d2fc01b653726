/*
 * Adds the list's hashCode to n and multiplies by n2, wrapping on int overflow.
 */
package com.zalririx.sdk.internal;

import java.util.List;

public abstract class ListHashes {

    public static int combineListHash(List list, int n, int n2) {
        return (n + list.hashCode()) * n2;
    }
}
