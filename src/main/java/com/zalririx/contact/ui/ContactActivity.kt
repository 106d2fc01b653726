/*
 * Opens the contact form on its navigation graph. createIntent packs three extras, onCreate hands
 * all of them to setupGraph before the base onCreate runs, and the up arrow closes the screen.
 */
package com.zalririx.contact.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalririx.android.R

/**
 * The contact screen. Its extras (JOURNEY_ID, ZENDESK_ID, IS_CONTACT_FORM) become the form's
 * arguments.
 */
class ContactActivity : ContactBaseActivity() {
    override val navigationGraphId: Int = R.xml.contact_nav

    override fun onCreate(savedInstanceState: Bundle?) {
        // A null journeyId or zendeskId still leaves its key in the extras, so the map holds, for
        // example, JOURNEY_ID to null. Without extras, setupGraph is not called.
        intent.extras?.let { extras -> setupGraph(extras.keySet().associateWith { extras.get(it) }) }
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Up ends the activity rather than stepping back through the graph.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        fun createIntent(context: Context, journeyId: String? = null, zendeskId: String? = null, isContactForm: Boolean = false): Intent =
            Intent(context, ContactActivity::class.java)
                .putExtra("IS_CONTACT_FORM", isContactForm)
                .putExtra("JOURNEY_ID", journeyId)
                .putExtra("ZENDESK_ID", zendeskId)
    }
}
