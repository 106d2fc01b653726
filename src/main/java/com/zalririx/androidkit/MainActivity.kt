package com.zalririx.androidkit

/**
 * The app's main screen, which the login and the notifications start. Its travel screen (job 12) waits on the
 * SDK; until then it is the plain activity its Hilt-style base makes.
 */
class MainActivity : BaseInjectActivity()
