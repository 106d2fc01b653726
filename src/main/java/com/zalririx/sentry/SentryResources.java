/*
 * Holds nothing and cannot be instantiated; its private constructor is its only member.
 */
package com.zalririx.sentry;

public final class SentryResources {

  private SentryResources() {}
}
