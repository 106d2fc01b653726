/*
 * Ticket fare categories, read from and written to JSON as the lowercase strings full, half and
 * child.
 */
package com.zalririx.sdk.api.services.tracking.domain;

public enum TicketFareType {
  @com.google.gson.annotations.SerializedName("full")
  FULL,
  @com.google.gson.annotations.SerializedName("half")
  HALF,
  @com.google.gson.annotations.SerializedName("child")
  CHILD
}
