/*
 * Shows how the app works by placing HowItWorkFragment in the common content frame, with an up
 * arrow that just finishes the activity.
 */
package com.zalririx.howitworks.ui

import android.os.Bundle
import com.zalririx.androidkit.howitwork.HowItWorkFragment
import com.zalririx.common.resources.R as AppResourceIds

/** How the app works: hosts HowItWorkFragment in content_frame under the screen's title. */
class HowItWorkActivity : HowItWorksBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(AppResourceIds.string.MenuItemHowItWorksKey)
        // Only on a first start. After recreation the fragment manager has already restored the
        // fragment, and replacing it would discard its restored state.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(com.zalririx.common.R.id.content_frame, HowItWorkFragment()).commit()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
