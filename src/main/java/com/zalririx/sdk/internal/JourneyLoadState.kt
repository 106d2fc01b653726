package com.zalririx.sdk.internal

/** How far loading a journey has come; JourneyLoadedState carries the loaded one. */
internal abstract class JourneyLoadState
