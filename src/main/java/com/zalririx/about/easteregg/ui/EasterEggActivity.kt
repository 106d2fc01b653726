package com.zalririx.about.easteregg.ui

import fragments.PaymentTarget

import android.os.Bundle

import com.zalririx.common.R

class EasterEggActivity : BaseEasterEggActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.s(true)
        supportActionBar?.y(true)
        // The fragment is added only on first creation; after recreation, the restored state
        // supplies it, so none is added twice.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().also {
                it.replace(R.id.content_frame, PaymentTarget())
                it.commit()
            }
        }
        getToolbar().setTitle(
            getString(com.zalririx.common.resources.R.string.EasterEggTitle)
        )
    }
}
