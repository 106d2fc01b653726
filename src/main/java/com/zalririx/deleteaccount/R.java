package com.zalririx.deleteaccount;

public final class R {
  private R() {
  }
}
