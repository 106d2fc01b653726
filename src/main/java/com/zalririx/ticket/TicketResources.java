/*
 * Groups integer drawable ids as public static fields in a nested class, read by name; the outer
 * class cannot be instantiated.
 */
package com.zalririx.ticket;

public final class TicketResources {

  private TicketResources() {}

  public static final class drawable {
    public static int bg_wiggly_waves = 2131165382;
    public static int ic_bike_traveler = 2131165534;
    public static int ic_dog_traveler = 2131165575;
    public static int ic_human_traveler = 2131165598;
    public static int ic_qr_code_invalid = 2131165658;
  }
}
