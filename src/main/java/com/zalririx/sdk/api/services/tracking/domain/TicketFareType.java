package com.zalririx.sdk.api.services.tracking.domain;

/**
 * Each constant carries a lowercase name in its annotation. Keep these in step when adding values.
 */
public enum TicketFareType {
  @l.b.c.z.c_2("full")
  FULL,
  @l.b.c.z.c_2("half")
  HALF,
  @l.b.c.z.c_2("child")
  CHILD
}
