package com.zalririx.androidkit

/** The object graph's injector of [MainActivity], which BaseInjectActivity calls once a context is available. */
interface MainActivityCallback {
    fun onMainActivity(mainActivity: MainActivity)
}
