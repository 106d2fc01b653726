/*
 * Shows a single HowItWorkFragment in content_frame under an action bar with an up button, and
 * titles the toolbar from a string resource.
 */
package com.zalririx.androidkit.howitwork

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.zalririx.common.BaseActivity
import com.zalririx.androidkit.R

class HowItWorkActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }
        // The commit is asynchronous, so the fragment attaches after this method returns, not
        // before the toolbar title is set.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content_frame, HowItWorkFragment())
            commit()
        }
        //initialize toolbar in the upper layout here
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.MenuItemHowItWorksKey)
    }
}
