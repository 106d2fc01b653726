/*
 * Interface that declares no members and extends nothing.
 */
package com.zalririx.sdk.internal;

public interface ModuleMarker {
}
