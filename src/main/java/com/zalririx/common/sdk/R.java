package com.zalririx.common.sdk;

public final class R {
    private R() {}
}
