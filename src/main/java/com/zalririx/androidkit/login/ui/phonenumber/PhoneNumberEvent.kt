package com.zalririx.androidkit.login.ui.phonenumber

import app.errors2.ErrorModel

/** The phone number screen's events are the errors its exception handler reports. */
typealias PhoneNumberEvent = ErrorModel
