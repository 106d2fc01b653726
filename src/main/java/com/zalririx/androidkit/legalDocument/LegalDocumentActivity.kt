/*
 * Opens a legal document either outside the app through a view intent on its URL, or in this
 * activity by passing the document's enum name as an extra. In this activity that name picks the
 * toolbar title, and LegalDocumentFragment reads the same extra to choose its content.
 */
package com.zalririx.androidkit.legalDocument

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.zalririx.common.BaseActivity
import com.zalririx.androidkit.R

class LegalDocumentActivity : BaseActivity() {

    companion object {
        /**
         * With inApp false the document is ignored and the URL goes to whatever handles
         * ACTION_VIEW; with inApp true the URL is not used.
         */
        fun createIntent(context: Context, document: LegalDocumentFragment.Document, documentUrl: String, inApp: Boolean): Intent =
            if (!inApp) Intent(Intent.ACTION_VIEW, Uri.parse(documentUrl))
            else Intent(context, LegalDocumentActivity::class.java).apply {
                // The fragment reads this same key, so both spellings must match.
                putExtra("LEGAL_DOCUMENT_NAME_KEY", document.name)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }

        // With no extra, the toolbar keeps whatever title it already had.
        intent?.getStringExtra("LEGAL_DOCUMENT_NAME_KEY")?.let { document ->
            val titleRes = when (document) {
                LegalDocumentFragment.Document.GTC.name -> R.string.AboutMenuGTCTitle
                LegalDocumentFragment.Document.PP.name -> R.string.AboutMenuPrivacyPolicyTitle
                // Any other name falls back to the GTC title.
                LegalDocumentFragment.Document.WRW.name -> R.string.RightOfWithdrawalWaiverDocumentTitle
                else -> R.string.AboutMenuGTCTitle
            }
            findViewById<Toolbar>(R.id.toolbar)?.title = getString(titleRes)
        }

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content_frame, LegalDocumentFragment())
            commit()
        }
    }
}
