/*
 * Activity that shows the Easter egg fragment in its content frame, with an up button and a
 * localized toolbar title.
 */
package com.zalririx.about.easteregg.ui

import android.os.Bundle

import com.zalririx.common.R

class EasterEggActivity : BaseEasterEggActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // Only on first creation; after recreation the fragment manager restores the previous
        // fragment, which replacing would discard.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().also {
                it.replace(R.id.content_frame, EasterEggFragment())
                it.commit()
            }
        }
        toolbar.setTitle(
            getString(com.zalririx.common.resources.R.string.EasterEggTitle)
        )
    }
}
