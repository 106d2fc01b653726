/*
 * Shows the contact screen. createIntent puts launch options into extras under fixed string keys,
 * and onCreate turns on up navigation, sets the toolbar title and puts a new ContactFormFragment
 * in the content frame.
 */
package com.zalririx.androidkit.zendesk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.zalririx.common.BaseActivity
import com.zalririx.androidkit.R

class ContactActivity : BaseActivity() {

    companion object {
        /**
         * Null ids are stored as null extras, and isContactForm is false unless the caller sets
         * it.
         */
        fun createIntent(
            context: Context,
            journeyId: String? = null,
            zendeskId: String? = null,
            isContactForm: Boolean = false
        ): Intent {
            val intent = Intent(context, ContactActivity::class.java).apply {
                putExtra("IS_CONTACT_FORM", isContactForm)
                putExtra("JOURNEY_ID", journeyId)
                putExtra("ZENDESK_ID", zendeskId)
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.MenuItemContactKey)

        // replace removes any fragment already in content_frame before it adds the new form, so
        // only one form is left there.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content_frame, ContactFormFragment())
        transaction.commit()
    }
}
