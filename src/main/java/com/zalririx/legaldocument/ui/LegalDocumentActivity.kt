/*
 * Loads the address of one legal document and shows it on a Compose screen that starts in a
 * loading state. The document type and category arrive as enum names in the extras that
 * createIntent writes. onCreate reads them and sets the content, then launches a coroutine that
 * looks up the address and replaces uiState with data or an error, which recomposes the screen.
 * The ACTIVE category is looked up in the service info, the PENDING one in the user's pending
 * documents.
 */
package com.zalririx.legaldocument.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.errors.GenericApiErrorDisplay
import app.legaldocument.LegalDocumentScreen
import app.ui.theme.CompanionsTheme
import com.zalririx.common.domain.model.LegalDocumentCategory
import com.zalririx.common.domain.model.LegalDocumentType
import com.zalririx.common.resources.R
import com.zalririx.legaldocument.data.remote.UserLegalApiClient
import com.zalririx.legaldocument.ui.model.LegalDocumentUiModel
import com.zalririx.legaldocument.ui.model.LegalDocumentUiState
import kotlinx.coroutines.launch
import legal.mapping.LegalDocumentTypeMapper
import repository.InfoRepository

/**
 * Shows one legal document in a web view: the version in force (from the service info) or the
 * version the user has still to accept (the user's pending documents).
 */
class LegalDocumentActivity : LegalDocumentActivityBase() {

    lateinit var infoRepository: InfoRepository
    internal lateinit var userLegalApiClient: UserLegalApiClient

    /**
     * Compose snapshot state: each assignment from the coroutine makes the screen recompose with
     * the new value.
     */
    var uiState: LegalDocumentUiState by mutableStateOf(LegalDocumentUiState.Loading)
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras must be present and hold a valid enum name: a missing one throws on the
        // non-null assertion, and an unknown one throws from valueOf.
        val type = LegalDocumentType.valueOf(intent.getStringExtra(EXTRA_TYPE)!!)
        val category = LegalDocumentCategory.valueOf(intent.getStringExtra(EXTRA_CATEGORY)!!)
        setContentView(ComposeView(this).apply {
            setContent {
                CompanionsTheme {
                    LegalDocumentScreen(uiState, onBackPressed = ::finish, onContentReady = {}, webViewClient = WebViewClient())
                }
            }
        })
        lifecycleScope.launch {
            // Every failure ends in the same error state: a failed info result rethrown by
            // getOrThrow, an exception from a call, or first finding no document of the requested
            // type.
            val url = runCatching {
                when (category) {
                    LegalDocumentCategory.ACTIVE -> infoRepository.getInfo().getOrThrow().documents.first { it.type == type }.url
                    // Pending documents are matched by the type's API name, so the enum goes
                    // through the mapper before the comparison.
                    LegalDocumentCategory.PENDING -> LegalDocumentTypeMapper().toApiName(type).let { name ->
                        userLegalApiClient.getPendingDocuments().first { it.type == name }.url
                    }
                }
            }
            uiState = url.fold(
                { LegalDocumentUiState.Data(LegalDocumentUiModel(it, titleOf(type))) },
                { LegalDocumentUiState.Error(GenericApiErrorDisplay()) },
            )
        }
    }

    private fun titleOf(type: LegalDocumentType) = when (type) {
        LegalDocumentType.GTC -> R.string.AboutMenuGTCTitle
        LegalDocumentType.PP -> R.string.AboutMenuPrivacyPolicyTitle
        LegalDocumentType.WRW -> R.string.RightOfWithdrawalWaiverDocumentTitle
    }

    companion object {
        private const val EXTRA_TYPE = "LEGAL_DOCUMENT_TYPE"
        private const val EXTRA_CATEGORY = "LEGAL_DOCUMENT_CATEGORY"

        fun createIntent(context: Context, legalDocumentType: LegalDocumentType, category: LegalDocumentCategory): Intent =
            Intent(context, LegalDocumentActivity::class.java)
                .putExtra(EXTRA_TYPE, legalDocumentType.name)
                .putExtra(EXTRA_CATEGORY, category.name)
    }
}
