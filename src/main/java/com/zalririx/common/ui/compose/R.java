package com.zalririx.common.ui.compose;

public final class R {
    private R() {
    }
}
