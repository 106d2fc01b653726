/*
 * Fetches the user's pending legal documents, shows a prompt worded by which of them changed, and
 * sends their acknowledgement when the user agrees. show stores the fetched list in pending, and
 * acknowledge later sends that list with each document's type and version, so acknowledge depends
 * on show having run. The confirm button follows the agreement switch. A fetch that returns an
 * empty list, or a successful acknowledgement, ends the screen with RESULT_OK.
 */
package com.zalririx.legaldocument.ui

import android.os.Bundle
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.zalririx.common.data.info.model.LegalDocumentResponse
import com.zalririx.common.domain.model.LegalDocumentCategory
import com.zalririx.common.domain.model.LegalDocumentType
import com.zalririx.common.resources.R
import com.zalririx.legaldocument.ResourceIds
import com.zalririx.legaldocument.data.model.LegalDocumentRequest
import com.zalririx.legaldocument.data.remote.UserLegalApiClient
import kotlinx.coroutines.launch
import legal.mapping.LegalDocumentTypeMapper

/**
 * Asks the user to accept the legal documents that changed since they last accepted them: the
 * user's pending documents. Accepting acknowledges them in their versions and ends with RESULT_OK.
 */
class LegalDocumentUpdateActivity : LegalDocumentUpdateActivityBase() {

    internal lateinit var userLegalApiClient: UserLegalApiClient

    /**
     * Empty until the fetch succeeds; acknowledge sends whatever list is stored here when the
     * button is clicked.
     */
    private var pending: List<LegalDocumentResponse> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.layout.activity_legal_document_update)
        val button = findViewById<Button>(ResourceIds.Id.button)!!
        // Each change of the switch sets the button's enabled state to match it.
        findViewById<CompoundButton>(ResourceIds.Id.tacSwitch)!!.setOnCheckedChangeListener { _, checked -> button.isEnabled = checked }
        button.setOnClickListener { acknowledge() }
        lifecycleScope.launch {
            runCatching { userLegalApiClient.getPendingDocuments() }
                .onSuccess(::show)
                .onFailure { Toast.makeText(this@LegalDocumentUpdateActivity, R.string.GenericAPIError, Toast.LENGTH_LONG).show() }
        }
    }

    private fun show(documents: List<LegalDocumentResponse>) {
        pending = documents
        // Nothing to accept counts as accepted: the screen closes with RESULT_OK without showing
        // the prompt.
        if (documents.isEmpty()) {
            setResult(RESULT_OK)
            finish()
            return
        }
        val types = documents.map { LegalDocumentTypeMapper().fromApiName(it.type) }
        val terms = types.contains(LegalDocumentType.GTC)
        val privacy = types.contains(LegalDocumentType.PP)
        findViewById<TextView>(ResourceIds.Id.gtcUpdatedTitle)!!.setText(
            when {
                terms && privacy -> R.string.DocumentUpdateTermsAndConditionsAndPrivacyPolicyChanged
                terms -> R.string.DocumentUpdateTermsAndConditionsChanged
                else -> R.string.DocumentUpdatePrivacyPolicy
            },
        )
        findViewById<TextView>(ResourceIds.Id.tacTerms)!!.apply {
            setText(if (terms) R.string.DocumentUpdateAgreeTermsAndConditions else R.string.DocumentUpdateAgreePrivacyPolicy)
            setOnClickListener {
                // Tapping the terms line opens the pending version of the first fetched document,
                // whatever its type.
                startActivity(LegalDocumentActivity.createIntent(this@LegalDocumentUpdateActivity, types.first(), LegalDocumentCategory.PENDING))
            }
        }
    }

    private fun acknowledge() {
        lifecycleScope.launch {
            runCatching { userLegalApiClient.updateAcknowledgedDocuments(pending.map { LegalDocumentRequest(it.type, it.version) }) }
                .onSuccess {
                    setResult(RESULT_OK)
                    finish()
                }
                .onFailure { Toast.makeText(this@LegalDocumentUpdateActivity, R.string.AcceptingTermsError, Toast.LENGTH_LONG).show() }
        }
    }
}
