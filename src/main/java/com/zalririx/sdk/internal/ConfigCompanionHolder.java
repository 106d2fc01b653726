/*
 * Interface exposing the shared ConfigCompanion.INSTANCE as the constant Companion, annotated with
 * Bk.r_2.
 */
package com.zalririx.sdk.internal;

@Bk.r_2
public interface ConfigCompanionHolder {

    ConfigCompanion Companion = ConfigCompanion.INSTANCE;

}
