/*
 * Shows AboutZalririxFragment inside the content frame, with an up button in the action bar and
 * the company title on the toolbar.
 */
package com.zalririx.androidkit.about.aboutfairtiq

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.zalririx.common.BaseActivity
import com.zalririx.androidkit.R

class AboutZalririxActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeButtonEnabled(true)

    // Using replace rather than add leaves only this fragment in content_frame.
    supportFragmentManager.beginTransaction().apply {
      replace(R.id.content_frame, AboutZalririxFragment())
      commit()
    }

    findViewById<Toolbar>(R.id.toolbar).apply {
      title = getString(R.string.AboutMenuCompanyTitle)
    }
  }
}
